/*
 * Collects recent error-level logcat output in the background, groups it by process id, and sends
 * it to the server. doInBackground first sends any pending action logs through checkSession. It
 * then checks a preference flag keyed by version: when the flag is unset it only clears logcat and
 * sets it, otherwise readLogcat fills logsByPid and sendLogs uploads one LogInfo per pid. doUpload
 * and upload repeat these steps, and parseLine holds the same per-line parsing that readLogcat
 * does inline.
 */
package com.meltavex.mobile.android.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadLogTask extends AsyncTask implements
		LogCommands {
	
	private Context context;
	
	public UploadLogTask(Context context) {
		this.context = context;
	}
	
	/**
	 * Maps a pid string to its LogInfo. A new pid is admitted while the size is at most maxTags,
	 * so up to 9 entries fit: with 8 entries a ninth is added, and with 9 no more are added.
	 */
	private Hashtable logsByPid = new Hashtable();
	
	private static int maxTags = 8;
	
	/**
	 * A message is appended while a list holds at most 15, so each LogInfo keeps up to 16
	 * messages.
	 */
	private static int maxLinesPerTag = 15;

	private String doUpload() {
		checkSession();

		SharedPreferences prefs = context
				.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

		if (!prefs.getBoolean(Variables.versionName + "_log", false)) {
			clearLogcat();
			prefs.edit().putBoolean(Variables.versionName + "_log", true)
					.commit();
		} else {
			readLogcat();
			this.sendLogs();
		}
		return null;
	}

	/**
	 * For a time-format line such as "E/Tag( 1234): text", the pid is "1234", taken from between
	 * the parentheses, and the message is "text", taken from after "):".
	 */
	private void parseLine(String line) {
		if (line.contains(")")) {
			String pid = line
					.substring(line.indexOf('(') + 1,
							line.indexOf(')'))
					.trim();
			String message = line.substring(line.indexOf("):") + 2)
					.trim();
			if (!logsByPid.containsKey(pid)) {
				// Only a line that contains the app package can open a new pid entry; later lines
				// from that pid are kept whatever their text.
				if (logsByPid.size() <= maxTags
						&& line.contains("com.meltavex.mobile.android")) {
					Pattern p = Pattern
							.compile("\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}");
					Matcher m = p.matcher(line);
					String time = "";
					if (m.find()) {
						time = m.group();
					}
					LogInfo info = new LogInfo();
					info.setPid(pid);
					info.setTime(time);
					info.getMessages().add(message);
					logsByPid.put(pid, info);
				}
			} else {
				LogInfo info = (LogInfo) logsByPid.get(pid);
				if (info.getMessages().size() <= maxLinesPerTag) {
					info.getMessages().add(message);
					logsByPid.put(pid, info);
				}
			}
		}
	}

	private void upload() {
		checkSession();

		SharedPreferences prefs = context
				.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

		if (!prefs.getBoolean(Variables.versionName + "_log", false)) {
			clearLogcat();
			prefs.edit().putBoolean(Variables.versionName + "_log", true)
					.commit();
		} else {
			readLogcat();
			this.sendLogs();
		}
	}
	
	/**
	 * Sends pending action logs only when some exist. The callback empties them only when the
	 * reply is a JsonObject with result 1, so unsent logs remain for the next call.
	 */
	private void checkSession() {
		INetResponse callback = new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, JsonValue json) {
				if ((json instanceof JsonObject)) {
					JsonObject obj = (JsonObject) json;
					if ((int) obj.getLong("result") == 1) {
						Methods.clearActionLogs();
					}
				}
			}
		};
		if (!Methods.isActionLogEmpty()) {
			ServiceProvider.logAction(Methods.actionLogsToJson(), callback, false);
		}
	}

	private void readLogcat() {
		Process proccess = null;
		BufferedReader br = null;
		try {
			String line = "";
			Runtime runcat = Runtime.getRuntime();
			// Option 1 makes logcat dump the current error-level lines and exit, so readLine
			// reaches the end of the stream.
			proccess = runcat.exec(buildLogcatArgs(1));
			br = new BufferedReader(new InputStreamReader(
					proccess.getInputStream()));
			while ((line = br.readLine()) != null) {
				clearLogcat();
				if (line.contains(")")) {
					String pid = line
							.substring(line.indexOf('(') + 1,
									line.indexOf(')'))
							.trim();
					String message = line.substring(line.indexOf("):") + 2)
							.trim();
					if (!logsByPid.containsKey(pid)) {
						if (logsByPid.size() <= maxTags
								&& line.contains("com.meltavex.mobile.android")) {
							Pattern p = Pattern
									.compile("\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}");
							Matcher m = p.matcher(line);
							String time = "";
							if (m.find()) {
								time = m.group();
							}
							LogInfo info = new LogInfo();
							info.setPid(pid);
							info.setTime(time);
							info.getMessages().add(message);
							logsByPid.put(pid, info);
						}
					} else {
						LogInfo info = (LogInfo) logsByPid.get(pid);
						if (info.getMessages().size() <= maxLinesPerTag) {
							info.getMessages().add(message);
							logsByPid.put(pid, info);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the reader and the process streams and ignores any close failure; the process
			// is destroyed even if closing threw.
			try {
				if (br != null) {
					br.close();
				}
				if (proccess != null) {
					proccess.getOutputStream().close();
					proccess.getErrorStream().close();
				}
			} catch (Exception e) {
			}
			if (proccess != null) {
				proccess.destroy();
			}
		}

	}
	/**
	 * 输入0清屏，1读logcat内容.
	 */
	private static String[] buildLogcatArgs(int option) {
		// Option 0 gives "logcat -c", which clears the buffer. Option 1 gives "logcat -d -v time
		// *:E", a timestamped dump of lines at error level and above. Any other value gives just
		// "logcat".
		ArrayList commands = new ArrayList();
		commands.add("logcat");
		switch (option) {
		case 0:
			commands.add("-c");
			break;
		case 1:
			commands.add("-d");
			commands.add("-v");
			commands.add("time");
			commands.add("*:E");
			break;
		}
		String[] tmpArr = new String[commands.size()];
		return (String[]) commands.toArray(tmpArr);
	}

	private static void clearLogcat() {
		try {
			// Waits for the clear to finish before destroying the process; any failure is
			// swallowed.
			Process proccess = Runtime.getRuntime().exec(buildLogcatArgs(0));
			proccess.waitFor();
			proccess.destroy();
		} catch (Exception e) {

		}

	}

	private void sendLogs() {
		// Does nothing when no pid was collected; otherwise it copies the current table values
		// into an array for the request.
		if (logsByPid != null && logsByPid.size() > 0) {
			LogInfo[] logArray = new LogInfo[logsByPid.size()];
			logsByPid.values().toArray(logArray);
			ServiceProvider.uploadLogs(logArray, new INetResponse() {
				@Override
				public final void onResponse(INetRequest request, JsonValue json) {
					if ((json == null) || (!(json instanceof JsonObject)))
						return;
					JsonObject obj = (JsonObject) json;
					boolean success = Methods.checkResponse(request,
							obj);
					if (success) {
						long result = obj.getLong("result");
					}
				}
			});
		}
	}

	private static String extractTimestamp(String line) {
		String time = "";
		Pattern p = Pattern.compile("\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}");
		Matcher m = p.matcher(line);

		if (m.find()) {
			time = m.group();
		}

		return time;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		checkSession();

		SharedPreferences prefs = context
				.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

		// The flag key depends on Variables.versionName; uploads start only from the run after the
		// first clear.
		if (!prefs.getBoolean(Variables.versionName + "_log", false)) {
			// 首次运行只清空logcat并记录标志
			clearLogcat();
			prefs.edit().putBoolean(Variables.versionName + "_log", true)
					.commit();
		} else {
			readLogcat();
			this.sendLogs();
		}
		return null;
	}
   



}
