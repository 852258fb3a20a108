/*
 * Loads the native msc library once per process. When needed, it first extracts the library from
 * the app asset "lib/msc.jet" into files/msclib/libmsc.so. A SharedPreferences flag keyed by the
 * SDK version string records that extraction was done for that version. A version change or a
 * missing file therefore triggers a fresh copy. Failures surface as unchecked throws through
 * sneakyThrow.
 */
package com.iflytek.msc.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.Version;
import com.iflytek.msc.MSC;
import com.iflytek.resource.MscSetting;
import com.iflytek.speech.SpeechError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class NativeLoader
{
	private static boolean loaded = false;
	private static String cachedDir = "";

	public static void loadNativeLibrary(Context context)
	{
		try
		{
			synchronized (NativeLoader.class)
			{
				// The class lock and the loaded flag make repeat or concurrent calls skip both
				// extraction and System.load.
				if (!loaded)
				{
					if (context == null)
						throw new SpeechError(22, 30000);
					SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
					boolean bool = sharedPreferences.getBoolean(Version.getVersion(), false);
					String str = getLibDir(context) + "libmsc.so";
					File file = new File(str);
					// Copies when this version has not been extracted or the file was removed; the
					// file is recreated empty first because copyAsset opens it in append mode.
					if ((!bool) || (!file.exists()))
					{
						if (file.exists())
							file.delete();
						file.createNewFile();

						copyAsset(context, "lib/msc.jet", str);
						SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
						editor.putBoolean(Version.getVersion(), true);
						editor.commit();
					}
					// After loading, passes MscSetting.b to the native debug log before marking
					// the library loaded.
					System.load(str);
					MSC.DebugLog(MscSetting.b);
					loaded = true;
				}
			}
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	private static void copyAsset(Context context, String assetName, String destPath)
	{
		try
		{
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try
			{
				inputStream = context.getAssets().open(assetName);
				outputStream = new FileOutputStream(destPath, true);

				byte[] buffer = new byte[2048];
				int read;
				while ((read = inputStream.read(buffer)) > 0)
					outputStream.write(buffer, 0, read);
			}
			finally
			{
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			}
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Stores the directory in a static field on the first call, which also creates it; later calls
	 * return the stored path and do not use context.
	 */
	public static String getLibDir(Context context)
	{
		String str;
		if (!TextUtils.isEmpty(cachedDir))
		{
			str = cachedDir;
		}
		else
		{
			str = context.getFilesDir().getAbsolutePath();
			if (!str.endsWith("/"))
				str = str + "/";
			str = str + "msclib/";

			File file = new File(str);
			if (!file.exists())
				file.mkdirs();
			cachedDir = str;
		}
		return str;
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
