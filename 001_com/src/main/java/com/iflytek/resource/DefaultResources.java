package com.iflytek.resource;

/**
 * What the dialogs show until a downloaded AdConfig gives its own: waiting texts for recognition
 * (direction 0) and synthesis (1), and no ad link.
 */
public class DefaultResources
{
	public static String[] getDefaultTexts(int direction)
	{
		return direction == 0 ? new String[] { "正在识别，请稍候…" } : new String[] { "正在合成，请稍候…" };
	}

	public static String getDefaultLink(int index)
	{
		return "";
	}
}
