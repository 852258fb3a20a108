package com.iflytek.player;

import java.util.ArrayList;

/**
 * PCM pieces as they arrive, each with the text span it speaks, read back by the player. It is
 * finished when the last piece has arrived (or it was closed) and all were read.
 */
public class PcmBuffer
{
	public static class AudioChunk
	{
		public final byte[] data;
		public final int beginPos;
		public final int endPos;

		AudioChunk(byte[] data, int beginPos, int endPos)
		{
			this.data = data;
			this.beginPos = beginPos;
			this.endPos = endPos;
		}
	}

	protected final ArrayList<AudioChunk> chunks = new ArrayList<AudioChunk>();
	protected int sampleRate;
	protected int textLength = 1;
	protected int percent = 0;
	protected boolean complete = false;
	private int readChunk = 0;
	private int readOffset = 0;

	PcmBuffer(int sampleRate)
	{
		this.sampleRate = sampleRate;
	}

	public int getSampleRate()
	{
		return sampleRate;
	}

	synchronized void add(byte[] data, int percent, int beginPos, int endPos)
	{
		chunks.add(new AudioChunk(data, beginPos, endPos));
		this.percent = percent;
		// the percent is the engine's latest when the piece is delivered, so the text position tells the last piece
		if (endPos >= textLength)
			complete = true;
	}

	/** Playback starts again from the first piece. */
	public synchronized void beginPlay()
	{
		readChunk = 0;
		readOffset = 0;
	}

	public synchronized boolean hasPlayableData()
	{
		return readChunk < chunks.size();
	}

	public synchronized boolean isFinished()
	{
		return complete && !hasPlayableData();
	}

	/** Percent of the text played so far. */
	public synchronized int getProgress()
	{
		AudioChunk chunk = getCurrentChunk();
		return chunk == null ? percent : Math.min(100, chunk.endPos * 100 / textLength);
	}

	public synchronized AudioChunk getCurrentChunk()
	{
		return hasPlayableData() ? chunks.get(readChunk) : null;
	}

	/** Writes up to size bytes of the current piece to the track. */
	public void writeTrack(android.media.AudioTrack track, int size)
	{
		AudioChunk chunk;
		int offset;
		synchronized (this)
		{
			chunk = getCurrentChunk();
			offset = readOffset;
			if (chunk == null)
				return;
			size = Math.min(size, chunk.data.length - offset);
			readOffset += size;
			if (readOffset >= chunk.data.length)
			{
				readChunk++;
				readOffset = 0;
			}
		}
		track.write(chunk.data, offset, size);
	}
}
