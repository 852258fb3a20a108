/*
 * Keeps two shared SpeechConfig instances, one read for recognition and one for synthesis, each
 * holding a sample rate and a pitch. The static setters change the fields of these instances in
 * place, so a caller that took an instance earlier, as PcmSaver does with getRate, sees whatever
 * was set before that read. Voice name, speed, volume and background sound are plain statics,
 * shared by every synthesis session.
 */
package com.iflytek.speech;

/**
 * Audio settings: one instance for recognition and one for synthesis (rate and pitch), and the
 * synthesis voice settings shared by every session.
 */
public class SpeechConfig
{
	public enum RATE
	{
		/**
		 * Each value is the rate in Hz that getRate returns; for example rate22k gives 22050.
		 */
		rate8k(8000), rate11k(11000), rate16k(16000), rate22k(22050);

		private final int value;

		RATE(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}

	/**
	 * Both instances are created once and never replaced; only their fields change.
	 */
	private static final SpeechConfig recognizer = new SpeechConfig();
	private static final SpeechConfig synthesizer = new SpeechConfig();

	/**
	 * These defaults stay until a setter runs; being static, they are not tied to either instance.
	 */
	private static String voiceName = "xiaoyan";
	private static int speed = 50;
	private static int volume = 50;
	private static String backgroundSound = "";

	private RATE rate = RATE.rate16k;
	private int pitch = 50;

	public int getRate()
	{
		return rate.getValue();
	}

	public static SpeechConfig getConfig()
	{
		return recognizer;
	}

	public static SpeechConfig getSynthConfig()
	{
		return synthesizer;
	}

	public static int getRecognizeRate()
	{
		return recognizer.getRate();
	}

	/**
	 * Reads the recognition instance, the same as getRecognizeRate.
	 */
	public static int getSampleRate()
	{
		return recognizer.getRate();
	}

	public static void setRecognizerSampleRate(RATE rate)
	{
		recognizer.rate = rate;
	}

	public static void setRecognizerPitch(int pitch)
	{
		recognizer.pitch = pitch;
	}

	public static int getSynthesizeRate()
	{
		return synthesizer.getRate();
	}

	public static void setSynthSampleRate(RATE rate)
	{
		synthesizer.rate = rate;
	}

	public static void setSynthPitch(int pitch)
	{
		synthesizer.pitch = pitch;
	}

	/**
	 * Returns the synthesis instance's pitch, not the one setRecognizerPitch writes.
	 */
	public static int getPitch()
	{
		return synthesizer.pitch;
	}

	public static String getVoiceName()
	{
		return voiceName;
	}

	public static void setVoiceName(String name)
	{
		voiceName = name;
	}

	public static int getSpeed()
	{
		return speed;
	}

	public static void setSpeed(int value)
	{
		speed = value;
	}

	public static int getVolume()
	{
		return volume;
	}

	public static void setVolume(int value)
	{
		volume = value;
	}

	public static String getBackgroundSound()
	{
		return backgroundSound;
	}

	public static void setBackgroundSound(String sound)
	{
		backgroundSound = sound;
	}
}
