/*
 * Shows an agreement dialog until the user accepts it; the flag "eula_state" in the "MY_PREF"
 * preferences stays false until then. Agreeing stores true, so the dialog is not shown again.
 * Refusing or cancelling finishes the activity without storing anything. showEulaIfNeeded returns
 * true only when it has shown the dialog.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.meltavex.mobile.android.R;

public class Eula {

	private static String eulaStateKey = "eula_state";

	private static boolean showEulaIfNeeded(final Activity activity) {
		final SharedPreferences sharedPreferences = activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
		// A missing key counts as not agreed.
		if (!sharedPreferences.getBoolean(eulaStateKey, false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.eula_title));
			builder.setMessage(activity.getString(R.string.eula_text));
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.eula_agree, new DialogInterface.OnClickListener() {		
				final public void onClick(DialogInterface dialog, int which) { 
					Editor editor = sharedPreferences.edit();
					editor.putBoolean(eulaStateKey, true);
					editor.commit();
				}
			});
			builder.setNegativeButton(R.string.eula_refuse,new DialogInterface.OnClickListener() {
				final public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				final public void onCancel(DialogInterface dialog) {
					activity.finish();
				}
			});

			builder.create().show();
			return true;
		}
		return false;
	}
}
