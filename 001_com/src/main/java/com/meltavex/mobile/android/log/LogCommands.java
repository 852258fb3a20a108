package com.meltavex.mobile.android.log;

/** Marks a task that runs logcat commands (see {@link UploadLogTask}). */
public interface LogCommands {
}
