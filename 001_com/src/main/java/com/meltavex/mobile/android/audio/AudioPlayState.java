package com.meltavex.mobile.android.audio;

/**
 * A clip is playing: starting a recording ends it first, as when idle.
 */
public class AudioPlayState extends AudioPauseState {
}
