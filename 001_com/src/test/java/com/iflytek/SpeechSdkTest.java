/*
 * Runs the speech SDK's recognition, silence, synthesis, upload and config-loading paths under
 * Robolectric, faking audio through the recorder and track shadows. Four tests start a job whose
 * callbacks append strings to events. They then pump the main looper through waitFor until the
 * closing string appears, and compare the whole list, which checks both the events and their
 * order. The config test instead polls for a newer config and its saved file.
 */
package com.iflytek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.iflytek.msc.network.NativeLoader;
import com.iflytek.speech.AudioRecognizer;
import com.iflytek.speech.RecognitionCallback;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechEngine;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.config.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** The speech SDK's jobs through its own Java code and the engine stand-in (com.iflytek.msc.MSC). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SpeechSdkTest {
    /**
     * Passed to every SDK factory call below.
     */
    private static final String APPID = "appid=test";
    private Application app;
    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time.
     */
    private final ArrayList<Object> events = new ArrayList<Object>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants both permissions so permission checks against the application pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper until the session has told its end (or 10 s have passed). */
    private void waitFor(Object last) throws InterruptedException {
        // After 10 s the loop simply returns, and the following assertEquals reports the missing
        // events.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(last) && System.currentTimeMillis() < end) {
            // Runs the callbacks posted to the main looper. The sleep gives background threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void recognitionGivesTheParsedResultThenEnds() throws Exception {
        // the microphone hears 1 s of a loud tone, then silence
        final AtomicInteger read = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // getAndAdd returns the count before this read, so a read that starts below 32000
                // bytes is entirely loud. 32000 bytes are 16000 16-bit samples, one second at
                // 16000 samples a second.
                boolean loud = read.getAndAdd(size) < 32000;
                // Writes one 16-bit little-endian sample per byte pair, low byte first, with
                // amplitude 6000, and skips a lone trailing byte.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short v = (short) (loud ? 6000 * Math.sin(i / 10.0) : 0);
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                // Every read is reported as full.
                return size;
            }
        });
        SpeechEngine.getInstance(app, APPID).startListening(new RecognizerListener() {
            public void onBeginOfSpeech() { events.add("begin"); }
            public void onEndOfSpeech() { events.add("endOfSpeech"); }
            public void onAudio(byte[] data, int level) { }
            public void onResults(ArrayList results, boolean isLast) {
                events.add(((RecognizerResult) results.get(0)).text + (isLast ? "|last" : ""));
            }
            public void onStop() { events.add("stop"); }
            // A null error marks a clean end, hence the "end:null" awaited below.
            public void onError(SpeechError error) { events.add("end:" + error); }
        }, null, null, "sms");
        waitFor("end:null");
        // One final result, and onStop is never called on this path.
        assertEquals("[begin, endOfSpeech, 你好|last, end:null]", events.toString());
    }

    @Test
    public void recognitionOfSilenceEndsWithNoSpeechError() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes nothing and still reports a full read.
                return size;
            }
        });
        SpeechEngine.getInstance(app, APPID).startListening(new RecognizerListener() {
            public void onBeginOfSpeech() { }
            public void onEndOfSpeech() { }
            public void onAudio(byte[] data, int level) { }
            public void onResults(ArrayList results, boolean isLast) { events.add("result"); }
            public void onStop() { }
            public void onError(SpeechError error) {
                events.add(error.getErrorType() + ":" + error.getOperation());
                // "end" is added after the error so that waitFor stops only once the error is
                // recorded.
                events.add("end");
            }
        }, null, null, "sms");
        waitFor("end");
        // No "result" entry: the silent session gives no results.
        assertEquals("[11:RETRY, end]", events.toString());
    }

    @Test
    public void synthesisPlaysThePcmAndEnds() throws Exception {
        final AtomicInteger written = new AtomicInteger();
        // Counts the bytes of every chunk written to an AudioTrack.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.addAndGet(data.length));
        SynthesizerPlayer.createSynthesizerPlayer(app, APPID).playText("你好吗", null, new SynthesizerPlayerListener() {
            public void onBufferPercent(int percent, int beginPos, int endPos) { }
            public void onPlayBegin() { events.add("play"); }
            public void onPlayPaused() { }
            public void onPlayResumed() { }
            public void onPlayPercent(int percent, int beginPos, int endPos) { }
            public void onEnd(SpeechError error) { events.add("end:" + error); }
        });
        // the engine has posted all three pieces to the main looper; the player gets the first alone
        Thread.sleep(500);
        // runOneTask runs only the head of the queue, unlike idle, which would deliver all pieces
        // at once.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(300);
        waitFor("end:null");
        assertEquals("[play, end:null]", events.toString());
        // three characters of 100 ms each at 16 kHz, 16 bit
        assertEquals(3 * 1600 * 2, written.get());
    }

    @Test
    public void uploadGivesTheEngineIdThenEnds() throws Exception {
        AudioRecognizer.getInstance(app, APPID).recognizeBytes("张三\n李四".getBytes("utf-8"), null, "contact", new RecognitionCallback() {
            public void onBegin() { events.add("begin"); }
            // Records the returned text and whether info starts with "contact_". onEnd's "cancel"
            // must not appear on this path.
            public void onResult(String text, String info) { events.add(text + ":" + info.startsWith("contact_")); }
            public void onError(SpeechError error) { events.add("end:" + error); }
            public void onEnd() { events.add("cancel"); }
        });
        waitFor("end:null");
        assertEquals("[begin, contact:true, end:null]", events.toString());
    }

    @Test
    public void configManagerTakesANewerDownloadedConfigAndSavesIt() throws Exception {
        File dir = new File(app.getCacheDir(), "cloud");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "config.json"));
        out.write("{\"version\":\"2.0\",\"lstexts\":[{\"text\":\"请稍等\"}]}".getBytes("utf-8"));
        out.close();
        // Set only while the manager is built and loads. It is cleared in finally so later tests
        // do not see it.
        System.setProperty("msc.standin.dir", dir.getPath());
        try {
            ConfigManager manager = new ConfigManager(app, APPID);
            // getLibDir's result must end with a separator for this path to name a file inside
            // that directory.
            File saved = new File(NativeLoader.getLibDir(app) + "config.json");
            long end = System.currentTimeMillis() + 10000;
            // the config is taken before it is written to disk, so both are awaited
            while ((manager.getConfig().getVersion().equals("0.0") || !saved.exists()) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // The first text of group 0 comes from lstexts[0].text in the written file.
            assertEquals("请稍等", manager.getConfig().getTexts(0)[0]);
            // the next start reads the saved file
            assertTrue(saved.exists());
        } finally {
            System.clearProperty("msc.standin.dir");
        }
    }
}
