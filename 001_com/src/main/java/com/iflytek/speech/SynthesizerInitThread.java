/*
 * Runs MscCore.init with the engine's context and the static appId on its own thread. Failures are
 * printed and not reported back to the engine.
 */
package com.iflytek.speech;

import java.io.IOException;

import com.iflytek.msc.tts.MscCore;

class SynthesizerInitThread extends Thread 
{
	final SynthesizerEngine outer;

	SynthesizerInitThread(SynthesizerEngine outer)
	{
		super();
		this.outer = outer;
	}

	@Override
	public void run()
	{
		try
		{
			MscCore.init(outer.context, SynthesizerEngine.appId);
		}
		catch (SpeechError e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
