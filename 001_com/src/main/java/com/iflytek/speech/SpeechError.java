package com.iflytek.speech;

/**
 * A failed speech operation: an error type (the SDK's own numbers, e.g. 1 no network, 10 no
 * match, 19 busy) and the engine's error code (30000 when the SDK itself raised it).
 */
public class SpeechError extends Exception
{
	/** What the UI offers after the error. */
	public enum Operation { CANCEL, RETRY, MORE, NETSET }

	private static final long serialVersionUID = 1L;

	private final int errorType;
	private final int errorCode;

	public SpeechError(int errorType, int errorCode)
	{
		super(describe(errorType) + " (" + errorCode + ")");
		this.errorType = errorType;
		this.errorCode = errorCode;
	}

	public SpeechError(Exception cause)
	{
		this(0, 30000);
		initCause(cause);
	}

	public int getErrorType()
	{
		return errorType;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public Operation getOperation()
	{
		switch (errorType)
		{
		case 1:
			return Operation.NETSET;
		case 7:
		case 12:
		case 13:
		case 19:
		case 22:
			return Operation.CANCEL;
		case 10:
		case 11:
			return Operation.RETRY;
		default:
			return Operation.MORE;
		}
	}

	@Override
	public String toString()
	{
		return getMessage();
	}

	private static String describe(int type)
	{
		switch (type)
		{
		case 1: return "网络连接不可用";
		case 2: return "网络连接超时";
		case 5: return "服务器没有返回数据";
		case 7: return "参数错误";
		case 10: return "没有匹配的识别结果";
		case 11: return "没有检测到语音";
		case 12: return "不支持的编码";
		case 13: return "没有数据";
		case 14: return "读写数据出错";
		case 15: return "播放出错";
		case 16: return "录音出错";
		case 19: return "引擎忙";
		case 22: return "上下文为空";
		default: return "未知错误";
		}
	}
}
