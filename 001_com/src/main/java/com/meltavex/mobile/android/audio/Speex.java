/*
 * Declares native codec methods backed by a library loaded in the static block; a load failure is
 * only printed, so the class still initializes and the error appears at the first native call.
 */
package com.meltavex.mobile.android.audio;

class Speex {

    private static final int defaultQuality = 4;
    private void init() {
        try {
            System.loadLibrary("RRspeex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.open(defaultQuality);
    }

    static {
        loadLibrary();
    }

    private static void loadLibrary() {
        try {
            System.loadLibrary("RRspeex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public native int open(int quality);

    public native int getFrameSize();

    public native int decode(byte[] data, short[] lin, int size);

    public native int encode(short[] lin, int offset, byte[] encoded, int size);

    public native void close();

}
