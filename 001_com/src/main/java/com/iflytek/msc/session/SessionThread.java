/*
 * Runs one recognition session on a worker thread, driven by the volatile state. startSession
 * stores the inputs and starts run, which checks the network, logs in, opens an MscSession and
 * then loops until the state is exiting. On each pass it reads one microphone chunk while
 * recording and writes every pending chunk to the engine. Once the state is stoprecord it closes
 * the audio, then polls for results every 50 ms until the engine reports the last one. stop,
 * cancel and the endpoint replies only change state, which run rereads between steps.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.iflytek.msc.MSC;
import com.iflytek.msc.network.Logger;
import com.iflytek.msc.network.MscUtil;
import com.iflytek.msc.network.NetworkState;
import com.iflytek.msc.network.ResultParser;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One recognition session on its own thread: records from the microphone (or takes the audio
 * queue it was given), feeds the engine, and passes results to the listener. It ends with
 * onError (null error when it succeeded), or onStop when it was cancelled.
 */
public class SessionThread implements Runnable
{
	/**
	 * idle before start and after run ends, begin until the microphone runs or the given audio is
	 * ready, stoprecord asks run to close the audio, waitresult while results are polled, exiting
	 * ends the loop.
	 */
	public enum State { idle, begin, recording, stoprecord, waitresult, exiting }

	public static final int DOWNFLOW_DEFAULT = 0;
	public static final int UPFLOW_DEFAULT = 0;

	/**
	 * Written by stop and cancel on the caller's thread and read by run on the worker, so it is
	 * volatile; writes go through the synchronized setState except the final reset to idle in run.
	 */
	protected volatile State state = State.idle;
	/**
	 * Decides between onStop and onError at the end, and the "user abort" hint passed to the
	 * engine.
	 */
	protected volatile boolean cancelled = false;
	protected Context context;
	protected MscSession speechSession = new MscSession();
	protected String sessionParams = null;
	protected String sessionGrammar = null;
	protected String sessionExtra = null;
	protected long startTime = 0;
	/**
	 * Limit in ms used twice: for getting a session from startTime, and for waiting on results
	 * after the last audio.
	 */
	protected long interval = 20000;
	protected SpeechError error = null;

	private RecognizerListener listener = null;
	/**
	 * queue keeps every chunk of the session for the caller through getQueue, while pending holds
	 * only the chunks not yet written to the engine and is drained by run.
	 */
	private ConcurrentLinkedQueue<byte[]> queue;
	private ConcurrentLinkedQueue<byte[]> pending;
	private AudioRecord recorder = null;

	public SessionThread(Context context)
	{
		this.context = context;
		this.queue = new ConcurrentLinkedQueue<byte[]>();
		this.pending = new ConcurrentLinkedQueue<byte[]>();
	}

	public SessionThread(ConcurrentLinkedQueue queue, Context context)
	{
		this.context = context;
		this.queue = queue;
		// The given chunks are copied into pending so run writes them; a non-empty pending at
		// begin marks a session without microphone.
		this.pending = new ConcurrentLinkedQueue<byte[]>(queue);
	}

	/** scene is the recognition scene ("sms", "asr", ...), grammar the asr grammar. */
	public void startSession(String params, String grammar, String scene, RecognizerListener listener)
	{
		this.sessionParams = params;
		this.sessionGrammar = grammar;
		this.sessionExtra = scene;
		this.listener = listener;
		start();
	}

	public void start()
	{
		setState(State.begin);
		new Thread(this).start();
	}

	/** Ends the recording, and the results of what was said still come; with no recording running it ends the session. */
	public void stop()
	{
		// Any state other than recording, including begin and waitresult, goes to cancel, so the
		// listener then gets onStop and no further results.
		if (this.state == State.recording)
			setState(State.stoprecord);
		else
			cancel();
	}

	public void cancel()
	{
		this.cancelled = true;
		setState(State.exiting);
	}

	public ConcurrentLinkedQueue getQueue()
	{
		return this.queue;
	}

	/**
	 * Synchronized so a cancel cannot be overwritten between the check and the write; beginSession
	 * takes the same lock for its begin-to-recording step.
	 */
	protected synchronized void setState(State state)
	{
		// exiting is final
		if (this.state != State.exiting)
			this.state = state;
	}

	protected boolean isRecordSession()
	{
		// beginSession reads this before run drains pending, so it still reflects whether audio
		// was given.
		return this.pending.isEmpty();
	}

	protected void checkTimeout(long start, long interval) throws SpeechError
	{
		// Example: with startTime 1000 and interval 20000, the call throws once elapsedRealtime
		// passes 21000.
		if (SystemClock.elapsedRealtime() - start > interval)
			throw new SpeechError(2, 30000);
	}

	void beginSession() throws SpeechError, InterruptedException
	{
		boolean longSpeech = isRecordSession();
		// A false return is retried every 50 ms until the interval runs out, while a failing
		// engine code throws at once.
		while ((this.state != State.exiting) && (!this.speechSession.sessionBegin(this.context, this.sessionParams, this.sessionGrammar, this.sessionExtra, longSpeech)))
		{
			Thread.sleep(50L);
			checkTimeout(this.startTime, this.interval);
		}
		if (!longSpeech)
		{
			// the given audio is written and then ended, with no microphone
			setState(State.stoprecord);
			return;
		}
		int rate = SpeechConfig.getRecognizeRate();
		// At least rate/5 bytes, which is 100 ms of 16-bit mono: at 16000 Hz that is 3200 bytes,
		// the size record reads.
		int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), rate / 5);
		this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		if (this.recorder.getState() != AudioRecord.STATE_INITIALIZED)
			throw new SpeechError(16, 30000);
		this.recorder.startRecording();
		// Only begin moves to recording, so a cancel that came while the microphone was opening is
		// kept.
		synchronized (this)
		{
			if (this.state == State.begin)
				this.state = State.recording;
		}
	}

	private void record() throws SpeechError
	{
		// 100 ms of audio per read
		byte[] data = new byte[SpeechConfig.getRecognizeRate() / 5];
		int read = this.recorder.read(data, 0, data.length);
		// A negative read is an AudioRecord error code and becomes the error's second value.
		if (read < 0)
			throw new SpeechError(16, read);
		if (read == 0)
			return;
		byte[] chunk = new byte[read];
		System.arraycopy(data, 0, chunk, 0, read);
		this.queue.add(chunk);
		this.pending.add(chunk);
		// Example: 3200 bytes of 1600 samples averaging amplitude 1500 give sum 2400000, and
		// 2400000*2/3200/300 = 5.
		long sum = 0;
		for (int i = 0; i + 1 < read; i += 2)
			sum += Math.abs((short) ((chunk[i] & 0xFF) | (chunk[i + 1] << 8)));
		// level 0..30 of the mean amplitude
		this.listener.onAudio(chunk, (int) Math.min(30, sum * 2 / Math.max(1, read) / 300));
	}

	private void stopRecord()
	{
		if (this.recorder != null)
		{
			this.recorder.stop();
			this.recorder.release();
			this.recorder = null;
			// Sent only when a recorder was running, so a session on given audio never gets
			// onEndOfSpeech.
			this.listener.onEndOfSpeech();
		}
	}

	private boolean deliverResult(byte[] data, boolean last)
	{
		ArrayList results;
		// With sub=iat the data becomes one text result with semantics, and the parser's
		// lastSegment flag can also mark it last; other subjects give a list of candidates.
		if ("iat".equals(MscUtil.getParamValue(this.speechSession.params, "sub=")))
		{
			RecognizerResult result = new RecognizerResult();
			result.text = ResultParser.parseJsonText(data, "utf-8");
			ResultParser.parseSemantics(result, data, "utf-8");
			results = new ArrayList();
			results.add(result);
			last = last || ResultParser.lastSegment;
		}
		else
		{
			results = ResultParser.parseJsonCandidates(data, "utf-8");
		}
		this.listener.onResults(results, last);
		return true;
	}

	@Override
	public void run()
	{
		try
		{
			if (this.state != State.exiting)
				NetworkState.checkNetworkAvailable(this.context);
			if (this.state != State.exiting)
				SessionSetup.prepare(this.context, SpeechConfig.getConfig());
			// Set after the login, so login time does not count against the session timeout.
			this.startTime = SystemClock.elapsedRealtime();
			if (this.state != State.exiting)
				beginSession();
			if (this.state != State.exiting)
				this.listener.onBeginOfSpeech();
			boolean lastWritten = false;
			boolean gotResult = false;
			int[] status = new int[1];
			while (this.state != State.exiting)
			{
				if (this.state == State.recording)
					record();
				byte[] data;
				// The endpoint reply of each write can end the audio: AFTER_SPEECH requests
				// stoprecord, handled just below, and TIMEOUT means no speech came before
				// vad_timeout.
				while (!lastWritten && (data = this.pending.poll()) != null)
				{
					int ep = this.speechSession.audioWrite(data, false);
					if (ep == MSC.EP_TIMEOUT)
						throw new SpeechError(11, 30000);
					if (ep == MSC.EP_AFTER_SPEECH)
						setState(State.stoprecord);
				}
				if (this.state == State.stoprecord)
				{
					stopRecord();
					// An empty write marked last tells the engine the audio is complete; results
					// are polled only after it.
					this.speechSession.audioWrite(new byte[0], true);
					lastWritten = true;
					setState(State.waitresult);
					// the time to the first result counts from here
					this.startTime = SystemClock.elapsedRealtime();
				}
				if (lastWritten)
				{
					byte[] result = this.speechSession.getResult(status);
					// A result polled after a cancel is dropped rather than delivered.
					if (result != null && this.state != State.exiting)
						gotResult = deliverResult(result, status[0] == MSC.RESULT_COMPLETE);
					if (status[0] == MSC.RESULT_COMPLETE)
						break;
					Thread.sleep(50L);
					checkTimeout(this.startTime, this.interval);
				}
			}
			// Finishing with nothing delivered fails with error 10, for example when the engine
			// answers complete with no data after silence.
			if (this.state != State.exiting && !gotResult)
				throw new SpeechError(10, 30000);
		}
		catch (SpeechError e)
		{
			this.error = e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.error = new SpeechError(e);
		}
		finally
		{
			Logger.log("onSessionEnd");
			// Releases a recorder still open after an error; stopRecord has already cleared it on
			// the normal path.
			if (this.recorder != null)
			{
				this.recorder.release();
				this.recorder = null;
			}
			this.speechSession.sessionEnd(this.cancelled ? "user abort" : "");
			// cancelled is read before state is reset, and state is assigned directly because
			// setState would not leave exiting.
			boolean wasCancelled = this.cancelled;
			this.state = State.idle;
			if (wasCancelled)
				this.listener.onStop();
			else
				this.listener.onError(this.error);
		}
	}
}
