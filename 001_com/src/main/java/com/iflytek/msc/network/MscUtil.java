/*
 * Static helpers for the SDK's comma-separated parameter strings, big-endian integer decoding, and
 * reading or writing byte files, including copying a MemoryFile to disk. The parameter readers all
 * go through getParamValue. The file helpers print the stack trace on failure and report it
 * through a null or false result instead of throwing.
 */
package com.iflytek.msc.network;

import android.os.MemoryFile;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MscUtil
{
	/**
	 * For max greater than min the result lies in [min, max): randomInt(1, 5) computes 1 + (int)(4
	 * * r) with r below 1, giving 1 to 4.
	 */
	public static int randomInt(int min, int max)
	{
		return min + (int)((max - min) * Math.random());
	}

	/**
	 * A missing, empty or unparsable value leaves the default in place.
	 */
	public static int getIntParam(String params, String key, int defaultValue)
	{
		int i = defaultValue;

		String str = getParamValue(params, key);
		try
		{
			if (!TextUtils.isEmpty(str))
				i = Integer.parseInt(str);
		}
		catch (Exception exception)
		{
		}
		return i;
	}

	/**
	 * Only an exact "false" or "0" yields false; a missing value or any other text yields true.
	 */
	public static boolean getBoolParam(String params, String key, boolean defaultValue)
	{
		boolean bool = true;
		String str = getParamValue(params, key);
		if ((!TextUtils.isEmpty(str)) && (!str.equals("true")) && (!str.equals("1")) && ((str.equals("false")) || (str.equals("0"))))
			bool = false;
		return bool;
	}

	/**
	 * Reads data[0] to data[3] as a big-endian int, so {0, 0, 1, 2} gives 258.
	 */
	public static int bytesToInt(byte[] data, int offset)
	{
		int i = (data[3] & 0xFF | data[2] << 8 & 0xFF00 | data[1] << 16 & 0xFF0000 | 0xFF000000 & data[0] << 24);

		return i;
	}

	/**
	 * Commas in params become '&' before encoding. With append, the "?"-prefixed result goes at
	 * the end of text. Without append, it is inserted before every "\">" only when text holds link
	 * markup; otherwise text is returned unchanged, as it is when text or params is empty.
	 */
	public static String appendEncodedParam(String text, String params, boolean append)
	{
		String result = text;

		if ((!TextUtils.isEmpty(result)) && (!TextUtils.isEmpty(params)))
		{
			params = params.replace(",", "&");
			String encoded = BytesEncoder.encode(params.getBytes());
			String query = "?" + encoded;
			if ((!append) && (result.contains("<a href=")) && (result.contains("\">")))
				result = result.replaceAll("\">", query + "\">");
			else if (append)
				result = result + query;
		}
		return result;
	}

	/**
	 * Returns the text after key in the first comma-separated part that starts with key, so key
	 * must include its separator: for "rate=16000,vad=1", key "rate=" gives "16000" while key
	 * "rate" gives "=16000".
	 */
	public static String getParamValue(String params, String key)
	{
		if ((TextUtils.isEmpty(params)) || (TextUtils.isEmpty(key)))
			return null;

		if (!params.contains(key))
			return null;
		String[] parts = params.split(",");
		for (int i = 0; i < parts.length; i++)
			if (parts[i].startsWith(key))
				return parts[i].substring(key.length());

		return null;
	}

	public static byte[] readFileBytes(String path)
	{
		FileInputStream inputStream = null;
		byte[] data = null;
		try
		{
			inputStream = new FileInputStream(path);
			// The buffer is sized from available() and filled by a single read; if opening the
			// file fails, null is returned.
			data = new byte[inputStream.available()];
			inputStream.read(data);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException closeException)
				{
					closeException.printStackTrace();
				}
			}
		}

		return data;
	}

	public static boolean writeBytesToFile(byte[] data, String path)
	{
		boolean bool = false;
		FileOutputStream outputStream = null;
		try
		{
			File file = new File(path);
			if (file.exists())
				file.delete();
			outputStream = new FileOutputStream(path);
			outputStream.write(data);
			bool = true;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			if (outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch (Exception closeException)
				{
				}
			}
		}
		return bool;
	}

	/**
	 * Copies the first length bytes of memoryFile in 1024-byte chunks, creating parent directories
	 * first; length 2500 copies 1024, 1024, then 452 bytes. Returns false for a null file, an
	 * empty path or any exception.
	 */
	public static boolean saveMemoryFile(MemoryFile memoryFile, long length, String filePath)
	{
		boolean bool = false;
		if ((memoryFile != null) && (!TextUtils.isEmpty(filePath)))
		{
			FileOutputStream fileOutputStream = null;
			try
			{
				File file = new File(filePath);
				if (file.exists())
					file.delete();
				File parentFile = file.getParentFile();
                if(!parentFile.exists()){
                    parentFile.mkdirs();
                }
				fileOutputStream = new FileOutputStream(filePath);
				byte[] buffer = new byte[1024];
				int offset = 0;
				while (offset < length)
				{
					int count = length - offset > 1024L ? 1024 : (int)(length - offset);
					memoryFile.readBytes(buffer, offset, 0, count);
					fileOutputStream.write(buffer, 0, count);
					offset += count;
				}
				bool = true;
				return bool;
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			finally
			{
				if (fileOutputStream != null)
                {
                    try {
                        fileOutputStream.close();
                    } catch (Exception closeException) {

                    }
                }
			}

		}else{
            return bool;
        }
		return bool;
	}
}
