package com.iflytek.player;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.speech.SpeechConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The synthesized PCM of one text, kept for playing and replaying; when a path is given the whole
 * PCM is also written to that file once the last piece has arrived (appended when append is set).
 */
public class PcmSaver extends PcmBuffer
{
	private final boolean append;
	private final String filePath;

	public PcmSaver(Context context, SpeechConfig config, boolean append, String filePath)
	{
		super(config.getRate());
		this.append = append;
		this.filePath = filePath;
	}

	public void setText(String text)
	{
		this.textLength = TextUtils.isEmpty(text) ? 1 : text.length();
	}

	public void save(ArrayList buffer, int percent, int beginPos, int endPos) throws IOException
	{
		for (Object data : buffer)
			add((byte[]) data, percent, beginPos, endPos);
		if (complete && !TextUtils.isEmpty(filePath))
		{
			FileOutputStream out = new FileOutputStream(filePath, append);
			try
			{
				synchronized (this)
				{
					for (AudioChunk chunk : chunks)
						out.write(chunk.data);
				}
			}
			finally
			{
				out.close();
			}
		}
	}

	/** bufferType 0 plays from the first piece; any other waits for the whole text. */
	public synchronized boolean isReady(int bufferType)
	{
		return bufferType == 0 ? !chunks.isEmpty() : complete;
	}

	/** Nothing more will arrive: playback ends after what is there. */
	public synchronized void close()
	{
		complete = true;
	}
}
