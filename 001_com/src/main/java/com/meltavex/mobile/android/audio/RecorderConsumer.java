/*
 * Collects encoded voice chunks from a recorder and, on its own thread, joins them into one file
 * and reports the outcome to a RecordImpl listener. onAudioData is the producer: it appends copies
 * of chunks to a synchronized list and, when it gets length -1, records the play time, sets
 * recordFinished and notifies the lock. run is the consumer: it waits on the lock until
 * recordFinished, swaps the list for a fresh one, writes the bytes if the model still needs
 * sending, then reports cancel, timeout or success and clears the state. setVoiceModel and
 * setRecordImpl must be called before the end marker arrives, because that path uses both without
 * null checks.
 */
package com.meltavex.mobile.android.audio;

import com.meltavex.mobile.android.service.VarComponent;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.chat.utils.RecordImpl;
import com.meltavex.mobile.android.utils.Variables;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecorderConsumer extends Thread {
    /**
     * Single shared instance, created when the class loads; the thread is not started here.
     */
    private static RecorderConsumer sInstance = new RecorderConsumer();

    /**
     * Monitor for the chunk-list handoff and the finish flags; run waits on it, and onAudioData
     * and setRunning notify it.
     */
    private final Object lock = new Object();
    private File audioFile;
    private BufferedOutputStream outputStream;
    RecordImpl recordImpl;
    private String filePath;
    /**
     * Chunks in arrival order, stored as RecorderConsumer$SpxData; run replaces it with a new list
     * for each finished recording, so chunks that arrive later go into the new list.
     */
    private List spxDataList;
    /**
     * Loop condition for run; setRunning(false) plus a notify lets the thread leave its wait and
     * exit.
     */
    private boolean running = true;
    /**
     * Volatile because run reads it outside the lock to decide whether to wait.
     */
    private volatile boolean recordFinished = false;
    // set as soon as audio data has arrived
    private volatile boolean audioReceived = false;
    private IAudioResponse audioResponse;

    /**
     * Model for the current recording; onAudioData sets its play time and its send and cancel
     * flags, and run fills in its data before reporting.
     */
    private UploadVoiceModel voiceModel;

    public RecorderConsumer() {
        recordImpl = null;
        recording = false;
        spxDataList = Collections.synchronizedList(new LinkedList());
    }

    private static RecorderConsumer getInstance() {
        return sInstance;
    }

    private void setFilePath(IAudioResponse response, String filePath) {
        this.filePath = filePath;
    }

    /**
     * Creates the audio directory if needed, then writes all buffered chunks, in order, as one
     * file named path and stores the same bytes in the voice model. If the file already exists,
     * nothing is written. recordedVoicePath is set in the finally block, so it is updated even
     * when the write throws.
     */
    private void saveToFile(String path) {
        String dir = VarComponent.audioDirectory;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        audioFile = new File(dir, path);
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile();
                this.outputStream = new BufferedOutputStream(
                        new FileOutputStream(audioFile));
                Iterator i = spxDataList.iterator();
                ByteArrayOutputStream sw = new ByteArrayOutputStream();
                while (i.hasNext()) {
                    RecorderConsumer$SpxData sdata = ((RecorderConsumer$SpxData) i.next());
                    sw.write(sdata.data);
                }
                this.outputStream.write(sw.toByteArray());
                this.voiceModel.data = sw.toByteArray();
                sw.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Variables.recordedVoicePath = filePath;
                if (this.outputStream != null)
                    try {
                        this.outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Changes the loop flag and wakes a waiting run, so the new value takes effect at once instead
     * of after the next recording.
     */
    private void setRunning(boolean run) {
        this.running = run;
        synchronized (lock) {
            lock.notify();
        }
    }

    private void resetDataList() {
        spxDataList = Collections.synchronizedList(new LinkedList());
    }

    /**
     * Posts the success callback to the main thread and clears recording, so the next chunk posts
     * a new start notice; does nothing while no listener is set.
     */
    private void postRecordFinish(UploadVoiceModel model) {
        if (recordImpl != null) {
            ChatContentFragment.mainHandler.post(new RecorderConsumer$2(this, model));
            recording = false;
        }
    }

    /**
     * Whether a start notice has been posted for the current recording; after construction, only
     * postRecordFinish clears it.
     */
    private boolean recording;

    /**
     * Posts the start notice only once per recording; the recording flag guards it.
     */
    private void startRecording() {
        if (!recording) {
            if (recordImpl != null)
                ChatContentFragment.mainHandler.post(new RecorderConsumer$1(this));
            recording = true;
        }
    }

    public final void setVoiceModel(UploadVoiceModel data) {
        this.voiceModel = data;
    }

    public final void setRecordImpl(RecordImpl r) {
        this.recordImpl = r;
    }

    /**
     * Receives one encoded chunk, or the end marker when length is -1; duration is the elapsed
     * time in milliseconds.
     */
    public final void onAudioData(byte[] data, int length, long duration) {
        // The first call of a recording posts the start notice, the same way startRecording does.
        if (!recording) {
            if (recordImpl != null)
                ChatContentFragment.mainHandler.post(new RecorderConsumer$1(this));
            recording = true;
        }
        synchronized (lock) {
            audioReceived = true;
            // End marker: play time is whole seconds capped at 60, so 4500 ms gives 4 and 75000 ms
            // gives 60.
            if (length == -1) {
                if (duration >= 60000L) {
                    this.voiceModel.playTime = 60;
                } else {
                    this.voiceModel.playTime = (int) (duration / 1000L);
                }
                recordFinished = true;
                // Recordings under one second are discarded: sending is switched off, the chunks
                // are cleared and the listener is told of a cancel.
                if (duration < 1000L) {
                    this.voiceModel.needSend = false;
                    this.spxDataList.clear();
                    recordImpl.onRecordCancel();
                } else {
                    // A model already marked not to send is cancelled here; the notify still wakes
                    // run, which then skips the write because needSend is false.
                    if (!this.voiceModel.needSend) {
                        this.spxDataList.clear();
                        recordImpl.onRecordCancel();
                    }
                    lock.notify();
                }
            } else {
                // Chunks are kept only up to 60000 ms; later ones are dropped and the model is
                // marked cancelled, which run reports as a timeout.
                if (duration <= 60000L) {

                    RecorderConsumer$SpxData data1 = new RecorderConsumer$SpxData(this);
                    data1.length = length;
                    data1.data = new byte[length];
                    data1.path = filePath;
                    // Copies exactly length bytes, so the stored chunk does not depend on the
                    // caller's array.
                    System.arraycopy(data, 0, data1.data, 0, length);
                    this.spxDataList.add(data1);
                    // onSpeakStart fires for every kept chunk once one second has passed, not just
                    // once.
                    if (duration >= 1000L) {
                        recordImpl.onSpeakStart();
                    }
                } else {
                    this.voiceModel.cancelled = true;
                }
            }
        }

    }
    @Override
    public void run() {
        while (running) {

            if (recordFinished) {
                List takeData;
                boolean writeFailed = false;
                // Swapping the list under the lock lets onAudioData keep adding to a fresh list
                // while the old list is written without holding the lock.
                synchronized (lock) {
                    takeData = spxDataList;
                    resetDataList();
                }
                // Same write as saveToFile, but it takes the chunks from the swapped-out list and
                // the name from the model's fileName; if that file already exists, nothing is
                // written.
                if (voiceModel.needSend) {
                    String path = voiceModel.fileName;
                    String dir = VarComponent.audioDirectory;
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    audioFile = new File(dir, path);
                    if (!audioFile.exists()) {
                        try {
                            audioFile.createNewFile();
                            this.outputStream = new BufferedOutputStream(
                                    new FileOutputStream(audioFile));
                            Iterator i = takeData.iterator();
                            ByteArrayOutputStream sw = new ByteArrayOutputStream();
                            while (i.hasNext()) {
                                RecorderConsumer$SpxData sdata = ((RecorderConsumer$SpxData) i.next());
                                sw.write(sdata.data);
                            }
                            this.outputStream.write(sw.toByteArray());
                            this.voiceModel.data = sw.toByteArray();
                            sw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed write turns the reported outcome into a cancel below.
                            writeFailed = true;
                        } finally {
                            Variables.recordedVoicePath = filePath;
                            if (this.outputStream != null)
                                try {
                                    this.outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                    }
                }
                // These listener callbacks run on this worker thread, not on the main thread.
                if (writeFailed) {
                    recordImpl.onRecordCancel();
                } else if (voiceModel.cancelled) {
                    recordImpl.onRecordTimeout(voiceModel);
                }else{
                    recordImpl.onRecordSuccess(voiceModel);
                }
                // Clears the finished recording's state so the next end marker starts a fresh
                // cycle.
                synchronized (lock) {
                    filePath = "/sdcard/test.spx";
                    takeData.clear();
                    recordFinished = false;
                    audioReceived = false;
                }
            } else {
                synchronized (lock) {
                    try {
                        // Checked again under the lock: an end marker set before the lock was
                        // taken is already visible here, so the thread does not wait past it.
                        if (!recordFinished) {
                            lock.wait();
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    private static void doNothing() {
        return;
    }

    private boolean isRunning() {
        return running;
    }

    /**
     * Read under the lock so the value is consistent with the changes made inside onAudioData and
     * run.
     */
    private boolean isAudioReceived() {
        synchronized (lock) {
            return audioReceived;
        }
    }

    /**
     * Drops buffered chunks and clears the flags; the listener and model are left as they are.
     */
    private void reset() {
        synchronized (lock) {
            filePath = "/sdcard/test.spx";
            spxDataList.clear();
            recordFinished = false;
            audioReceived = false;
        }
    }
}
