package com.iflytek.msc.session;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechEngine;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

/**
 * Readies the engine before a session: SpeechEngine's login fails silently (e.g. no network at
 * start), so it is retried here with the same parameters.
 */
class SessionSetup
{
	static void prepare(Context context, SpeechConfig config) throws SpeechError, IOException
	{
		if (!MscSession.isLoggedIn())
			MscSession.init(context, SpeechEngine.getConfigParams());
	}
}
