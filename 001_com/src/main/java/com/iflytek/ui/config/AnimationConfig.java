package com.iflytek.ui.config;

/** The animation of a downloaded AdConfig: its link and its data. */
public class AnimationConfig
{
	private final String link;
	private final byte[] data;

	public AnimationConfig(String link, byte[] data)
	{
		this.link = link;
		this.data = data;
	}

	public boolean isAvailable()
	{
		return data != null && data.length > 0;
	}
}
