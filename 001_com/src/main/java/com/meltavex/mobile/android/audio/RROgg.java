// STAND-IN: the native Ogg/Speex library "rroggz" cannot be had, so the methods that were native
// are plain Java here. A "written" stream is 8 kHz mono PCM kept at 8 bits a sample (the high byte)
// and read back the same way; the real codec's files are not readable by this stand-in.
package com.meltavex.mobile.android.audio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * JNI wrapper over the "rroggz" library. Player uses an instance for reading (readOpen/read) and
 * Recorder uses one for writing (writeOpen/write).
 */
class RROgg {

    private static boolean libraryLoaded = false;
    private static final int unusedSize = 8;

    /**
     * Loads the library on first construction. Loading a library that is already loaded is a no-op
     * in Java.
     */
    RROgg() {
        if (!libraryLoaded) {
            loadLibrary();
            libraryLoaded = true;
        }
    }

    private static void loadNativeLibrary() {
        try {
            System.loadLibrary("rroggz");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches Throwable, so a missing library is only logged. Later native calls then throw
     * UnsatisfiedLinkError.
     */
    public final void loadLibrary() {
        try {
            System.loadLibrary("rroggz");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private InputStream in;
    private int channels = -1;

    public int getCodec(byte[] codecName) {
        byte[] name = "spx ".getBytes();
        System.arraycopy(name, 0, codecName, 0, Math.min(name.length, codecName.length));
        return 0;
    }

    public void close() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
        }
        in = null;
        channels = -1;
    }

    public int getMode() {
        return 0;
    }

    /** 1 once a stream is open, -1 when the last readOpen failed. */
    public int getChannels() {
        return channels;
    }

    public int getSample() {
        return 8000;
    }

    /**
     * Fills mWaveData from the open file; 0 at its end.
     */
    public int read(short[] mWaveData) {
        if (in == null) {
            return 0;
        }
        byte[] b = new byte[mWaveData.length];
        int n;
        try {
            n = in.read(b);
        } catch (IOException e) {
            n = -1;
        }
        for (int i = 0; i < n; i++) {
            mWaveData[i] = (short) (b[i] << 8);
        }
        return Math.max(n, 0);
    }

    public int readOpen(String filename) {
        close();
        try {
            in = new FileInputStream(filename);
            channels = 1;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Encodes pcmLen samples of pcmData1 from offset into encodedBuf and returns the byte count.
     */
    public int write(short[] pcmData1, int offset, int pcmLen,
            byte[] encodedBuf, int idx1, boolean unused) {
        int n = Math.min(pcmLen, encodedBuf.length);
        for (int i = 0; i < n; i++) {
            encodedBuf[i] = (byte) (pcmData1[offset + i] >> 8);
        }
        return n;
    }

    public int writeOpen(int channel, int sampleRate, int bitrate,
            int unused) {
        channels = channel;
        return 0;
    }

}
