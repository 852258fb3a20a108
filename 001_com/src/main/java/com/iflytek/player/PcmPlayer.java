/*
 * Plays a PcmBuffer on a PlayerThread and relays its events to the AudioFeeder on the main thread
 * through handler. pause, resume and stop only change the volatile state field. play first stops
 * any earlier playback and waits up to 500 ms for its thread, then swaps in the new source and
 * feeder and starts a new thread.
 */
package com.iflytek.player;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

/**
 * Plays a PcmBuffer through an AudioTrack on a PlayerThread; the thread's messages reach the
 * AudioFeeder on the main thread.
 */
public class PcmPlayer
{
	public enum PlayState { PLAYING, BUFFERING, PAUSED, STOPED }

	public interface AudioFeeder
	{
		void onPause();

		void onResume();

		void onProgress(int percent, int beginPos, int endPos);

		void onComplete();

		void onError(SpeechError error);
	}

	final Context context;
	volatile PlayState state = PlayState.STOPED;
	PcmBuffer source = null;
	AudioTrack audioTrack = null;
	int position = 0;
	private AudioFeeder feeder = null;
	private PlayerThread thread = null;

	/**
	 * Codes: 0 error in obj, 1 pause, 2 resume, 3 progress with percent in arg1, begin in arg2 and
	 * end taken from position, 4 complete. Messages that arrive before any play are dropped.
	 */
	final Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (feeder == null)
				return;
			switch (msg.what)
			{
			case 0:
				feeder.onError((SpeechError) msg.obj);
				break;
			case 1:
				feeder.onPause();
				break;
			case 2:
				feeder.onResume();
				break;
			case 3:
				feeder.onProgress(msg.arg1, msg.arg2, position);
				break;
			case 4:
				feeder.onComplete();
				break;
			}
		}
	};

	public PcmPlayer(Context context)
	{
		this.context = context;
	}

	public void play(PcmBuffer source, AudioFeeder feeder)
	{
		stop();
		if (thread != null)
		{
			try
			{
				thread.join(500L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		this.source = source;
		this.feeder = feeder;
		state = PlayState.PLAYING;
		thread = new PlayerThread(this);
		thread.start();
	}

	public void pause()
	{
		// Only playing or buffering playback can pause, and only paused playback resumes.
		if (state == PlayState.PLAYING || state == PlayState.BUFFERING)
			state = PlayState.PAUSED;
	}

	public void resume()
	{
		if (state == PlayState.PAUSED)
			state = PlayState.PLAYING;
	}

	public void stop()
	{
		state = PlayState.STOPED;
	}

	public PlayState getState()
	{
		return state;
	}
}
