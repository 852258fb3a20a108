/*
 * Captures microphone audio at 8000 Hz mono on its own thread and hands encoded blocks to a
 * RecorderConsumer. The thread idles until resumeRecording sets the recording flag. It then waits
 * for the Player to close its decoder, opens a fresh AudioRecord and RROgg encoder, and encodes
 * each 1600 samples as they fill. When stopRecording clears the flag, it flushes the rest, sends a
 * length of -1 to mark the end and goes back to waiting; shutdown ends the thread.
 */
package com.meltavex.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.meltavex.mobile.android.chat.AudioChatMic;

public class Recorder extends Thread {

	private boolean recording = false;
	private boolean waiting = true;
	private AudioRecord audioRecord;
	private RROgg encoder;
	private short[] pcmBuffer = new short[1600];
	private byte[] encodedBuffer;
	private volatile boolean stopped;
	private RecorderConsumer consumer;
	private long startTime;
	private long endTime;
	private Object unusedLock;

	public Recorder(RecorderConsumer consumer) {
		stopped = false;
		unusedLock = new Object();
		this.consumer = consumer;
	}

	private void setRecording(boolean recording) {
		synchronized (this) {
			this.recording = recording;
		}
	}

	/**
	 * Sums the squares of the first 160 buffer entries, divides by bufferedSize and takes the
	 * square root. With 160 samples of 2000 that gives sqrt(160 * 4000000 / 160) = 2000, which is
	 * level 2. A result of 0 leaves AudioChatMic's level unchanged, and each product fits in an
	 * int because 32768 squared is 2^30.
	 */
	private static void updateVolumeLevel(short[] pcmBuffer, int bufferedSize) {
		double x = 0.0;
		int k = 0;
		while (k < 160) {
			x += pcmBuffer[k] * pcmBuffer[k];
			k++;
		}
		x /= bufferedSize;
		int level = (int) Math.sqrt(x);
		if ((level > 0) && (level <= 1000)) {
			AudioChatMic.setVolumeLevel(1);
		} else if ((level > 1000) && (level <= 3000)) {
			AudioChatMic.setVolumeLevel(2);
		} else if ((level > 3000) && (level <= 8000)) {
			AudioChatMic.setVolumeLevel(3);
		} else if ((level > 8000) && (level <= 15000)) {
			AudioChatMic.setVolumeLevel(4);
		} else if ((level > 15000) && (level <= 32768)) {
			AudioChatMic.setVolumeLevel(5);
		}
	}

	private void initRecorder() {
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				AudioParams.getRecordBufferSizeMono(8000));
		encodedBuffer = new byte[1600];
		encoder = new RROgg();
		encoder.loadLibrary();

		while (AudioControl.getInstance().getPlayer().decoder != null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		encoder.writeOpen(4, 8000, 1, 2);

		byte[] mediaCodecName = new byte[4];
		encoder.getCodec(mediaCodecName);

		audioRecord.startRecording();
	}

	private void releaseRecorder() {
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
		}
	}

	private boolean isWaiting() {
		synchronized (this) {
			return waiting;
		}
	}

	private boolean isStopped() {
		synchronized (this) {
			return stopped;
		}
	}

	public final boolean isRecording() {
		synchronized (this) {
			return recording;
		}
	}

	public final void stopRecording() {
		synchronized (this) {
			recording = false;
		}
	}

	public final void resumeRecording() {
		synchronized (this) {
			waiting = false;
			recording = true;
			notify();
		}
	}

	/**
	 * Wakes run with stopped set. A run waiting at that moment still makes one pass with no
	 * samples and sends only the -1 end marker before the next check breaks out.
	 */
	public final void shutdown() {
		synchronized (this) {
			stopRecording();
			stopped = true;
			notify();
		}
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		int bufferedSize;
		do {
			if (isStopped()) {
				break;
			}

			synchronized (this) {
				try {
					if (!isStopped()) {
						while (!recording && !stopped) {
							waiting = true;
							wait();
						}
						// AudioControl's Handler is used here without a null check, so it must be
						// set before recording is resumed.
						AudioControl.getInstance().getHandler()
								.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
				}
			}
			// Elapsed times passed to the consumer count from this point, so they include the wait
			// for the player below.
			startTime = System.currentTimeMillis();
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					AudioParams.getRecordBufferSizeMono(8000));
			encodedBuffer = new byte[1600];
			encoder = new RROgg();
			encoder.loadLibrary();

			// Recording starts only after the Player has closed its decoder, checked every 50 ms.
			while (AudioControl.getInstance().getPlayer().decoder != null) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			encoder.writeOpen(4, 8000, 1, 2);

			byte[] mediaCodecName = new byte[4];
			encoder.getCodec(mediaCodecName);

			audioRecord.startRecording();
			bufferedSize = 0;
			while (isRecording()) {
				// Reads at most 160 samples and never past the end of the 1600-sample buffer: with
				// 1500 buffered, min(160, 100) = 100.
				int bufferRead = audioRecord.read(pcmBuffer, bufferedSize,
						Math.min(160, 1600 - bufferedSize));
				// A read of 0 or a negative error code is skipped, and the read is tried again
				// while recording continues.
				if (bufferRead <= 0) {
					continue;
				}
				bufferedSize += bufferRead;
				updateVolumeLevel(pcmBuffer, bufferRead);

				if (bufferedSize >= 1600) {
					int encodedPnt = encoder.write(pcmBuffer, 0, bufferedSize,
							encodedBuffer, bufferedSize + 1024, false);
					endTime = System.currentTimeMillis();
					consumer.onAudioData(encodedBuffer, encodedPnt, endTime
							- startTime);
					bufferedSize = 0;
				}
			}

			if (bufferedSize > 0) {
				int encodedPnt = encoder.write(pcmBuffer, 0, bufferedSize,
						encodedBuffer, bufferedSize + 1024, false);
				endTime = System.currentTimeMillis();
				consumer.onAudioData(encodedBuffer, encodedPnt, endTime
						- startTime);
			}

			encoder.close();
			endTime = System.currentTimeMillis();
			// A length of -1 tells the consumer that the session has ended.
			consumer.onAudioData(encodedBuffer, -1, endTime - startTime);
			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();
			}
		} while (true);
	}
}
