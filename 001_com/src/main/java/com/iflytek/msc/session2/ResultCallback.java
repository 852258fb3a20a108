package com.iflytek.msc.session2;

import com.iflytek.speech.SpeechError;

/**
 * Passes a task's events to the caller's listener. Only the owning callback frees the manager's
 * task slot, when the task ends.
 */
class ResultCallback implements ResultListener
{
	final SessionManager manager;
	private final ResultListener listener;
	private final boolean ownsTask;

	ResultCallback(SessionManager manager, ResultListener listener, boolean ownsTask)
	{
		this.manager = manager;
		this.listener = listener;
		this.ownsTask = ownsTask;
	}

	@Override
	public void onResult(byte[] data)
	{
		if (listener != null)
			listener.onResult(data);
	}

	@Override
	public void onError(SpeechError error)
	{
		if (ownsTask)
			SessionManager.worker = null;
		if (listener != null)
			listener.onError(error);
	}

	@Override
	public void onEnd()
	{
		if (ownsTask)
			SessionManager.worker = null;
		if (listener != null)
			listener.onEnd();
	}
}
