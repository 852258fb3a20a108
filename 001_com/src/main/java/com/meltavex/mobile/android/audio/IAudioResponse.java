package com.meltavex.mobile.android.audio;

/**
 * Whoever a recording's file is written for.
 */
public interface IAudioResponse {
}
