/*
 * Holds the process-wide recognition setup. The constructor stores the application context and
 * config string and initialises MscSession, and the static recognizer field records the one active
 * SessionThread. startListening runs a SessionThread and recognizePcm runs a RecordThread fed by a
 * caller-given PCM queue. Each refuses to start while recognizer is set, and otherwise hands the
 * thread an owning RecognizerListenerProxy that clears the field on stop or error. destroy
 * releases MscSession only when no session is active.
 */
package com.iflytek.speech;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.network.Logger;
import com.iflytek.msc.session.MscSession;
import com.iflytek.msc.session.RecordThread;
import com.iflytek.msc.session.SessionThread;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 语音识别引擎，包含接口
 */
public class SpeechEngine 
{
	/**
	 * Per-object monitor held by the constructor and most public methods around their reads and
	 * writes of recognizer and pcmQueue.
	 */
	private Object lock = new Object();
	private static SpeechEngine instance = null;
	protected Context context = null;

	/**
	 * Static, so it is shared by every instance; non-null means a session is running, and only
	 * RecognizerListenerProxy resets it to null.
	 */
	static volatile SessionThread recognizer = null;

	/**
	 * Written only by RecognizerListenerProxy.onError: the failed session's queue, or null when
	 * the error is null.
	 */
	protected ConcurrentLinkedQueue pcmQueue = null;
	/**
	 * Static, so each construction overwrites the value getConfigParams returns.
	 */
	private static String configParams = "";

	protected SpeechEngine(Context context, String params)
	{
		// 避免外部可能传空
		synchronized (lock) 
		{
			if (context != null) 
			{
				this.context = context.getApplicationContext();
			} 
			else 
			{
				this.context = null;
			}
			configParams = params;
			// initMsc reads this.context and configParams, not its argument, so both fields must
			// be set before this call.
			initMsc(context);
		}
	}

	private void initMsc(Context context)
	{
		synchronized (this) 
		{
			long beginTime = SystemClock.elapsedRealtime();
			try 
			{
				// Failures are only printed, so construction completes even if MscSession cannot
				// start.
				MscSession.init(this.context, configParams);
			} 
			catch (SpeechError e) 
			{
				e.printStackTrace();
			}
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
			Logger.log("-----MSC init request time:" + (SystemClock.elapsedRealtime() - beginTime));
		}
	}

	/**
	 * 创建ISR对象
	 * @param context 进程上下文
	 * @param params 配置参数
	 * @return SpeechEngine的唯一实例
	 */
	public static SpeechEngine getInstance(Context context, String params)
	{
		// Later calls return the existing engine and ignore their context and params.
		if(null == instance)
		{
			instance = new SpeechEngine(context, params);
		}
		return instance;
	}

	public static String getConfigParams()
	{
		return configParams;
	}

	/**
	 * 获取下行流量字节数
	 * @param isGetCacheResults 为true时从MSC会话统计中读取
	 * @return 下行字节数
	 */
	public int getDownflowBytes(boolean isGetCacheResults)
	{
		synchronized (lock) 
		{
			if (isGetCacheResults) 
			{
				return MscSession.getFlowBytes("downflow\ufffd\ufffd");
			} 
			else 
			{
				return SessionThread.DOWNFLOW_DEFAULT;
			}
		}
	}

	/**
	 * 停止识别音频数据
	 */
	public void stopRecognizing() 
	{
		synchronized (lock) 
		{
			// Read once into a local so the null check and the stop call see the same thread.
			SessionThread current = recognizer;
			if (current != null) 
			{
				current.stop();
			}
		}
	}

	/**
	 * 设置识别音调
	 * @param pitch 音调值
	 */
	public void setPitch(int pitch)
	{
		SpeechConfig.setRecognizerPitch(pitch);
	}

	/**
	 * 设置识别采样率
	 * @param rate
	 */
	public void setSampleRate(SpeechConfig.RATE rate)
	{
		SpeechConfig.setRecognizerSampleRate(rate);
	}

	/**
	 * 开始录音识别
	 * @param listener
	 * @param paramsOnce 一次性参数设置
	 * @param retryParams
	 * @param asrAudioPath 音频保存路径
	 */
	public void startListening(RecognizerListener listener, 
			String paramsOnce, String retryParams, String asrAudioPath)
	{
		synchronized (lock) 
		{
			// Busy: the error reaches the new listener through a non-owning proxy, leaving the
			// running session and recognizer untouched.
			if (recognizer != null)
			{
				RecognizerListenerProxy proxy = new RecognizerListenerProxy(this, listener, false);
				proxy.onError(new SpeechError(19, 30000));
			} 
			else 
			{
				// Assigned before startSession, so if the session ends or fails right away, the
				// owning proxy's reset to null is not overwritten afterwards.
				recognizer = new SessionThread(context);
				RecognizerListenerProxy listenerProxy = new RecognizerListenerProxy(this, listener, true);
				recognizer.startSession(paramsOnce, retryParams, asrAudioPath, listenerProxy);
				Logger.log("startListening mIsr = " + recognizer);
			}
		}
	}

	/**
	 * 识别PCM音频
	 * @param listener
	 * @param pcmAudioQueue PCM音频数据队列
	 * @param paramsTemp 一次性参数设置
	 * @param retryParams
	 * @param asrAudioPath 音频保存路径
	 */
	public boolean recognizePcm(RecognizerListener listener, ConcurrentLinkedQueue pcmAudioQueue, 
			String paramsTemp, String retryParams, String asrAudioPath)
	{
		synchronized (lock) 
		{
			if (recognizer != null)
			{
				RecognizerListenerProxy proxy = new RecognizerListenerProxy(this, listener, false);
				proxy.onError(new SpeechError(19, 30000));
			} 
			else 
			{
				// RecordThread is stored in the SessionThread field, so stop, cancel and the proxy
				// treat it like any other session.
				recognizer = new RecordThread(pcmAudioQueue, context);
				RecognizerListenerProxy listenerProxy = new RecognizerListenerProxy(this, listener, true);
				recognizer.startSession(paramsTemp, retryParams, asrAudioPath, listenerProxy);
				Logger.log("recognizePcm mIsr = " + recognizer);
			}
		}

		// True in both branches; a busy engine is reported only through the listener.
		return true;
	}
	
	/**
	 * 获取上行流量字节数
	 * @param isGetCacheResults 为true时从MSC会话统计中读取
	 * @return 上行字节数
	 */
	public int getUpflowBytes(boolean isGetCacheResults) 
	{
		synchronized (lock) 
		{
			if (isGetCacheResults) 
			{
				return MscSession.getFlowBytes("upflow\ufffd\ufffd");
			} 
			else 
			{
				return SessionThread.UPFLOW_DEFAULT;
			}
		}	
	}
	
	/**
	 * 取消当前识别
	 */
	public void cancelRecognizing() 
	{
		synchronized (lock) 
		{
			SessionThread current = recognizer;
			if (current != null) 
			{
				current.cancel();
			}
		}
	}
	
	public ConcurrentLinkedQueue getPcmQueue()
	{
		synchronized (lock) 
		{
			return pcmQueue;
		}
	}

	/**
	 * 清除缓存，释放引用资源
	 * @return destroyed 是否真正的释放实例
	 */
	public boolean destroy()
	{
		//如果识别正在进行中，返回false
		synchronized (this) 
		{
			synchronized (lock)
			{
				Logger.log("destory mIsr = " + recognizer);
				boolean destroyed = true;
				
				if(recognizer != null)
				{
					destroyed = false;
				}
				else if (instance != null)
				{
					// With MscSession released and instance cleared, the next getInstance builds
					// and initialises a new engine.
					MscSession.destroy();
					instance = null;
				}
				
				return destroyed;
			}
		}
	}

	/**
	 * 获取设置的语音采样率
	 * @return 采样率
	 */
	public int getSampleRateValue()
	{
		return SpeechConfig.getSampleRate();
	}

	@Override
	protected void finalize() throws Throwable 
	{
		// At collection, MscSession is released only if this object is still the singleton and no
		// session is active at that moment.
		if (instance == this)
		{
			this.destroy();
		}
		super.finalize();
	}

}
