package com.meltavex.mobile.android.audio;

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

    public native int getCodec(byte[] codecName);

    public native void close();

    public native int getMode();

    public native int getChannels();

    public native int getSample();

    public native int open(int channel, int sampleRate, int bitrate,
            String aacFileName, int unusedZero);

    public native int open1(int channel, int sampleRate, int bitrate,
            String aacFileName, int unusedZero);

    /**
     * Player treats a return of 0 or less as the end of the stream.
     */
    public native int read(short[] mWaveData);

    public native int readOpen(String filename);

    public native int write(short[] pcmData1, int pcmLen, int unusedInvalidValue,
            byte[] encodedBuf, int idx1, boolean unused);

    public native int write1(short[] pcmData, int pcmData1, int unusedInvalidValue1, boolean unused1);

    public native int writeOpen(int channel, int sampleRate, int bitrate,
            int unused);

}
