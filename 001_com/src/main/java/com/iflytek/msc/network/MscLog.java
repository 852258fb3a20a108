/*
 * Collects timestamped debug lines and latency markers in a shared static list and writes them,
 * along with recorded audio, to files under /sdcard/msc/record/. Every public method returns at
 * once unless MscSetting.c is set. A session starts with beginSession, which clears the list and
 * stamps the start time. The log, logLine and latency methods append to the list. writeLogFile and
 * saveRecording write it to disk without clearing it.
 */
package com.iflytek.msc.network;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.DeviceIdProvider;
import com.iflytek.resource.MscSetting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MscLog
{
	/**
	 * Shared by all callers with no locking; only beginSession empties it.
	 */
	public static ArrayList<String> logLines = new ArrayList();
	/**
	 * Zero means no first-data measurement is pending.
	 */
	private static long beginTime = 0L;

	/**
	 * Creates both directories if needed and an empty file named from prefix, time and user info,
	 * then returns its path. Spaces, '|' and ':' become '_', so prefix "record_" at 14:03:05 gives
	 * "record_14_03_05_" followed by the user info and ".log" or ".pcm".
	 */
	private static String createLogFile(Context context, boolean isAudio, String prefix)
			throws IOException
	{
		File dir = new File("/sdcard/msc/");
		if (!dir.exists()){
			dir.mkdirs();
		}
		dir = new File("/sdcard/msc/record/");
		if (!dir.exists()){
			dir.mkdirs();
		}
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		String str = "/sdcard/msc/record/" + prefix + format.format(date) + "_" + DeviceIdProvider.getUserInfo(context);
		if (isAudio)
			str = str + ".pcm";
		else
			str = str + ".log";
		str = str.replace(' ', '_').replace("|", "_").replace(":", "_");
		File file = new File(str);
		file.createNewFile();
		return str;
	}

	public static void beginSession()
	{
		if (!MscSetting.c)
			return;
		logLines.clear();
		MscLog.beginTime = SystemClock.elapsedRealtime();
	}

	public static void logResultLatency(long costMillis)
	{
		if (!MscSetting.c)
			return;

		logLines.add("=========================================================");
		String str = "[  " + costMillis + "ms  ]  from record end to first result arrive cost";
		logLines.add(str);
		logLines.add("=========================================================");
	}

	public static void writeLogFile(Context context, String prefix)
	{
		if (!MscSetting.c)
			return;
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try
		{
			fileWriter = new FileWriter(createLogFile(context, false, prefix), true);
			bufferedWriter = new BufferedWriter(fileWriter);
			// A newline is written before each line, so the file starts with a blank line and has
			// no trailing newline.
			for (int i = 0; i < logLines.size(); i++)
			{
				bufferedWriter.newLine();

				bufferedWriter.write(logLines.get(i));
			}
			bufferedWriter.close();
			fileWriter.close();
		}
		catch (FileNotFoundException fileNotFoundException)
		{
			fileNotFoundException.printStackTrace();
		}
		catch (IOException ioException)
		{
			ioException.printStackTrace();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			try
			{
				// Closing the buffered writer also closes the file writer it wraps, so only one of
				// them needs closing.
				if (bufferedWriter != null)
					bufferedWriter.close();
				else if (fileWriter != null)
					fileWriter.close();
			}
			catch (Exception closeException)
			{
				closeException.printStackTrace();
			}
		}
	}

	public static void log(String tag, String message)
	{
		if (!MscSetting.c)
			return;
		String str = "[" + timestamp() + "] " + tag + message;
		logLines.add(str);
	}

	public static void logLine(String message, boolean withSeparator)
	{
		if (!MscSetting.c)
			return;
		if (withSeparator)
			logLines.add("=========================================================");
		String str = "[" + timestamp() + "] " + message;
		logLines.add(str);
	}

	/**
	 * Writes the queued audio chunks in queue order as raw bytes to a .pcm file, then writes the
	 * text log to a separate .log file with the same prefix.
	 */
	public static void saveRecording(ConcurrentLinkedQueue<byte[]> queue, Context context)
	{
		if (!MscSetting.c)
			return;
		FileOutputStream outputStream = null;
		try
		{
			outputStream = new FileOutputStream(createLogFile(context, true,"record_"));
			Iterator iterator = queue.iterator();
			while (iterator.hasNext())
			{
				byte[] data = (byte[])iterator.next();
				outputStream.write(data);
			}
			outputStream.close();
		}
		catch (FileNotFoundException fileNotFoundException)
		{
			fileNotFoundException.printStackTrace();
		}
		catch (IOException ioException)
		{
			ioException.printStackTrace();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			if (outputStream != null)
				try
				{
					outputStream.close();
				}
				catch (Exception closeException)
				{
					closeException.printStackTrace();
				}
		}
		writeLogFile(context, "record_");
	}

	public static void logFirstDataLatency()
	{
		if (!MscSetting.c)
			return;
		// Reports once per beginSession: the start time is reset to zero after measuring, so later
		// calls return without logging.
		if (0L == MscLog.beginTime)
			return;
		long l = SystemClock.elapsedRealtime() - MscLog.beginTime;
		MscLog.beginTime = 0L;

		logLines.add("=========================================================");
		String str = "[  " + l + "ms  ]  from begin to first data arrived cost";
		logLines.add(str);
		logLines.add("=========================================================");
	}

	/**
	 * Builds a new formatter on each call; the output has millisecond precision but no date.
	 */
	private static String timestamp()
	{
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
		return format.format(date);
	}
}
