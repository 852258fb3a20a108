/*
 * Plays queued voice files on its own thread. Callers add PlayRequest objects with enqueue, and
 * run takes them one at a time, opens each file with an RROgg decoder, streams decoded 16-bit
 * samples into an AudioTrack and posts the request's start and finish callbacks to its Handler.
 * The playing flag works as the shared switch: stopCurrent, pause and cancel clear it to end the
 * current track, and cancel also ends the thread. While a track plays, changes in ear state are
 * reported to AudioControl's Handler.
 */
package com.meltavex.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Player extends Thread {

    /**
     * Public so that Recorder can poll it: it is non-null while a file is open, and recording does
     * not start until it is null.
     */
    public RROgg decoder;
    private boolean playing = false;
    private boolean cancelled = false;
    private AudioTrack audioTrack;
    private short[] pcmBuffer = new short[1600];
    private List requestQueue;
    private String currentPath;
    /**
     * Monitor that pause waits on; run notifies it each time a request ends, whether the file
     * opened or not.
     */
    private Object pauseLock = new Object();
    private boolean paused;
    private boolean flag;

    private void logPath(String path) {
    }

    /**
     * Repeats the opening steps that run performs inline. It closes any earlier decoder, opens the
     * file and returns false when the decoder reports -1 channels; otherwise it builds and starts
     * a stereo or mono AudioTrack at the file's sample rate.
     */
    private boolean openDecoder(String path) {
        boolean opened = true;
        if (decoder != null) {
            decoder.close();
            decoder = null;
        }

        decoder = new RROgg();
        decoder.readOpen(VarComponent.audioDirectory + path);

        int sample = decoder.getSample();
        int chn = decoder.getChannels();
        if (chn == -1) {
            opened = false;
        } else {
            decoder.getMode();
            if (chn == 2) {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        sample, AudioFormat.CHANNEL_OUT_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioParams
                                .getPlayBufferSize(sample),
                        AudioTrack.MODE_STREAM);
            } else {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        sample, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioParams
                                .getPlayBufferSizeMono(sample),
                        AudioTrack.MODE_STREAM);
            }
            playing = opened;
            audioTrack.play();
        }
        return opened;
    }

    private void releaseTrack() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    private boolean isCancelled() {
        synchronized (this) {
            return cancelled;
        }
    }

    /**
     * Callers must hold this object's monitor, because notify throws IllegalMonitorStateException
     * otherwise; enqueue, resumePlayback and cancel all call it inside synchronized (this).
     */
    private void wakeUp() {
        notify();
    }

    private void clearQueue() {
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = Collections.synchronizedList(new LinkedList());
            }
            requestQueue.clear();
            stopCurrent();
        }
    }

    /**
     * Only an add to an empty queue sends a notify, because run waits only when it finds the queue
     * empty; later adds are picked up on its following passes.
     */
    public final void enqueue(Player$PlayRequest request) {
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = Collections.synchronizedList(new LinkedList());
            }
            if (requestQueue.size() > 0) {
                requestQueue.add(request);
            } else {
                requestQueue.add(request);
                wakeUp();
            }
        }
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void resumePlayback() {
        synchronized (this) {
            playing = true;
            wakeUp();
        }
    }

    /**
     * If a track is playing, clears the flag and blocks the caller until run notifies pauseLock
     * after closing that track; if nothing is playing, it returns at once.
     */
    public final void pause() {
        synchronized (pauseLock) {
            if (playing) {
                playing = false;
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets cancelled so that the run loop exits after its current pass, and wakes the loop in case
     * it is waiting on an empty queue.
     */
    public final void cancel() {
        Variables.recordedVoicePath = "";
        synchronized (this) {
            playing = false;
            cancelled = true;
            wakeUp();
        }
    }

    /**
     * Drops all pending requests and clears playing, which ends the current track's write loop at
     * its next check.
     */
    public final void stopCurrent() {
        if (requestQueue != null) {
            requestQueue.clear();
        }
        playing = false;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        Player$PlayRequest request;
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = Collections.synchronizedList(new LinkedList());
            }
        }


        // Each pass handles at most one request. A pass woken while the queue is empty, as by
        // cancel or resumePlayback, finds null and loops back to the cancelled check.
        while (!isCancelled()) {
            synchronized (this) {
                try {
                    if (requestQueue.size() == 0) {
                        wait();
                    }
                } catch (InterruptedException e) {
                }
            }

            // Locks the synchronized list itself so that the emptiness test and remove(0) happen
            // as one step.
            synchronized (requestQueue) {
                request = requestQueue.isEmpty() ? null
                        : (Player$PlayRequest) requestQueue.remove(0);
            }

            boolean opened;
            if (request != null) {
                String path = request.path;
                if (decoder != null) {
                    decoder.close();
                    decoder = null;
                }

                decoder = new RROgg();
                decoder.readOpen(VarComponent.audioDirectory + path);
                int sample = decoder.getSample();
                int chn = decoder.getChannels();
                // A channel count of -1 means readOpen failed, so no AudioTrack is built for this
                // request.
                if (chn == -1) {
                    opened = false;
                } else {
                    decoder.getMode();
                    if (chn == 2) {
                        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                sample, AudioFormat.CHANNEL_OUT_STEREO,
                                AudioFormat.ENCODING_PCM_16BIT,
                                AudioParams.getPlayBufferSize(sample),
                                AudioTrack.MODE_STREAM);
                    } else {
                        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                sample, AudioFormat.CHANNEL_OUT_MONO,
                                AudioFormat.ENCODING_PCM_16BIT,
                                AudioParams.getPlayBufferSizeMono(sample),
                                AudioTrack.MODE_STREAM);
                    }
                    playing = true;
                    audioTrack.play();
                    opened = true;
                }

                // A failed open still notifies pauseLock so that a waiting pause call returns, and
                // neither callback is posted.
                if (!opened) {
                    playing = false;
                    synchronized (pauseLock) {
                        pauseLock.notify();
                    }

                    if (decoder != null) {
                        decoder.close();
                        decoder = null;
                    }
                    continue;
                }
                if ((request.handler != null) && (request.onStart != null)) {
                    request.handler.post(new Player$1(this, request));
                }
                // Runs until another thread clears playing or the decoder runs out. Each pass
                // checks ear state first and then writes one block.
                while ((playing) && (decoder != null)) {
                    // Message 2 is sent when ChatContentFragment.earStateChange turns true and
                    // message 1 when it turns false; flag holds the last state reported, so each
                    // change sends one message.
                    if (!flag && ChatContentFragment.earStateChange) {
                        flag = true;
                        if (AudioControl.getInstance().getHandler() != null) {
                            AudioControl.getInstance().getHandler().sendEmptyMessage(2);
                        }
                    } else if (flag && !ChatContentFragment.earStateChange) {
                        flag = false;
                        if (AudioControl.getInstance().getHandler() != null) {
                            AudioControl.getInstance().getHandler().sendEmptyMessage(1);
                        }
                    }
                    // read returns the number of samples it filled, at most the 1600 that fit in
                    // pcmBuffer; a return of 0 ends the track after a 500 ms sleep.
                    int bf = decoder.read(pcmBuffer);
                    if (bf > 0) {
                        audioTrack.write(pcmBuffer, 0, bf);
                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        playing = false;
                        decoder.close();
                        decoder = null;
                    }
                }

                if (decoder != null) {
                    decoder.close();
                    decoder = null;
                }

                // Releases any pause call that is waiting for this track to end.
                synchronized (pauseLock) {
                    pauseLock.notify();
                }

                // onFinish is posted whether the track ran out or was stopped.
                if ((request.handler != null) && (request.onFinish != null)) {
                    request.handler.post(new Player$2(this, request));
                }
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                }
            }
        }
    }
}
