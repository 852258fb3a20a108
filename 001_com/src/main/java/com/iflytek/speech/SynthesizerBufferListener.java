/*
 * Receives synthesized audio buffers with a progress percent and the text span they cover, then
 * end or error.
 */
package com.iflytek.speech;

import java.util.ArrayList;

public interface SynthesizerBufferListener 
{
	public void onBufferReceived(ArrayList buffer, int percent
			, int textBeginPos, int textEndPos);

	public void onEnd();

	public void onError(SpeechError error);

}
