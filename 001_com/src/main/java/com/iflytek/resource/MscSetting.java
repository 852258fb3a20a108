package com.iflytek.resource;

/**
 * SDK switches: b debug log (logcat and engine), c session log files under /sdcard/msc, d show
 * errors in the dialogs (otherwise they close), f check the network before a session.
 */
public class MscSetting
{
	public static boolean b = false;
	public static boolean c = false;
	public static boolean d = true;
	public static boolean f = true;
}
