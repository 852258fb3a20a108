package com.iflytek.ui.config;

import android.content.Context;

import com.iflytek.msc.session2.ResultListener;
import com.iflytek.msc.session2.SessionManager;
import com.iflytek.msc.network.Logger;
import com.iflytek.msc.network.MscUtil;
import com.iflytek.msc.network.NativeLoader;
import com.iflytek.speech.SpeechError;

import java.io.File;

public class ConfigManager implements ResultListener
{
	private static ConfigManager instance = null;
	private Context 			 context  = null;
	private AdConfig 			 config   = null;
	private String               appId    = "";
	
	public ConfigManager(Context ctx, String appId)
	{
		context = ctx;
		this.appId = appId;
		
		//读取本地配置，本地没有配置文件则使用默认参数
		String localFile = NativeLoader.getLibDir(context) + "config.json";
		if (new File(localFile).exists())
			config = new AdConfig(MscUtil.readFileBytes(localFile));
		else
			config = new AdConfig(context);
		
		//启动时下载最新配置
		String sParams = "sub=iad,dtt=config,ver=" + config.getVersion();
		// The request carries the current version, and the reply arrives through onResult or
		// onError of this instance.
		SessionManager.getInstance(context, null, null, this.appId).download(this, sParams);
	}
	
	public static ConfigManager getOrCreateInstance(Context ctx, String appId)
	{
		// Later calls return the first instance and ignore their ctx and appId.
		if (null == instance)
		{
			instance = new ConfigManager(ctx, appId);
		}
		return instance;
	}
	
	/**
	 * Returns null until getOrCreateInstance has run.
	 */
	public static ConfigManager getInstance()
	{
		return instance;
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
	}

	@Override
	public void onEnd() 
	{
	}

	@Override
	public void onError(SpeechError err)
	{
		if (null != err)
		{
			//配置下载失败
			Logger.log("MscConfig Error = " + err.toString());
		}
	}

	@Override
	public void onResult(byte[] data)
	{
		//检测到更新的配置版本
		AdConfig newConfig = new AdConfig(data);
		// Only a different version replaces the current config and overwrites the saved file, so a
		// download of the same version changes nothing.
		// A download that parses only to the default version is not taken as a new config.
		if (!newConfig.getVersion().equals(config.getVersion())
				&& !newConfig.getVersion().equals(new AdConfig(context).getVersion()))
		{
			config = newConfig;
			MscUtil.writeBytesToFile(data, NativeLoader.getLibDir(context) + "config.json");
		}
	}
	
	public AdConfig getConfig() 
	{
		return config;
	}
	
}
