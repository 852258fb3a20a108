/*
 * Shows a dialog with an auto-brightness checkbox and a seek bar, and applies the user's choice
 * both to the system setting and to this activity's window. Dragging the bar changes only the
 * window brightness live. Releasing it writes the system value and stores a window level in the
 * "setting" preferences, which the checkbox restores when auto mode is turned off. Reads go
 * through isAutoBrightness and getSystemBrightness, which return false or -1 when the setting is
 * missing. The dialog view is built lazily in getView and sets the seekBar field that the
 * listeners use.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.meltavex.mobile.android.R;

public final class BrightnessSetting {

	private static final String TAG = "BrightnessSetting";
	final Activity activity;
	SeekBar seekBar;

	/**
	 * Floor for the system brightness written on release, on the 0 to 255 scale, so a release at
	 * progress 10 stores 15.
	 */
	private static final int minBrightness = 15;

	public BrightnessSetting(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A negative value such as -1 makes the window follow the system brightness again, while 0 to
	 * 1 overrides it for this window only.
	 */
	private void setWindowBrightness(float brightness) {
		LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.screenBrightness = brightness;
		activity.getWindow().setAttributes(layoutParams);
	}

	/**
	 * Writes nothing in automatic mode, so a value chosen while auto is on never reaches the
	 * system setting.
	 */
	private void setSystemBrightness(int brigntness) {

		if (!isAutoBrightness()) {
			new StringBuilder().append("@setSystemBrightness ").append(brigntness).toString();
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brigntness);
		}
	}

	private void setAutoBrightness(boolean checked) {

		if (checked) {
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}

	private void saveBrightness(float brightness) {
		final SharedPreferences pref = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
		pref.edit().putFloat("brightness", brightness).commit();
	}

	private View contentView;

	private View getView() {

		// A view can have only one parent, so a new view is inflated when the previous one is
		// still attached to an earlier dialog; otherwise the cached view is reused with its
		// listeners.
		if (contentView == null || contentView.getParent() != null) {

			contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.brightness_setting, null);

			final CheckBox autoBrightness = (CheckBox)contentView.findViewById(R.id.auto_brightness);
			seekBar = (SeekBar)contentView.findViewById(R.id.seekbar);

			if (isAutoBrightness()) {
				autoBrightness.setChecked(true);
				seekBar.setEnabled(false);
			} else {
				autoBrightness.setChecked(false);
				seekBar.setEnabled(true);
			}

			autoBrightness
			.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,boolean checked) {
					seekBar.setEnabled(!checked);
					setAutoBrightness(checked);
					if (checked) {
						setWindowBrightness(-1);
					} else {
						setWindowBrightness(getSavedBrightness());
					}
				}
			});


			// 0 to 255
			// + 0.5 作用是四舍五入
			seekBar.setProgress((int) (0.5 + 255 * getSystemBrightness()));

			seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {
					setSystemBrightness(Math.max(seekBar.getProgress(), minBrightness));
					// Uses the same mapping as the live preview below, so the saved level matches
					// what the window showed at release.
					saveBrightness(Math.max((seekBar.getProgress() + 1) / 255f, 1f / 17));
				}

				public void onStartTrackingTouch(SeekBar seekBar) {}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Maps progress to a window level with a floor of 1/17, about 0.059: progress
					// 0 gives 1/255, which is raised to 0.059, and progress 254 gives 1.0.
					setWindowBrightness(Math.max((progress + 1) / 255f, 1f/ 17));
				}
			});
		}
		return contentView;
	}

	final boolean isAutoBrightness() {

		try {
			return Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System
					.getInt(activity.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (SettingNotFoundException e) {
			return false;
		}
	}

	final float getSystemBrightness() {

		try {
			float brightness = Settings.System.getInt(
					activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS) / 255f;
			// A stored 0 is reported as -1, the same value used when the setting is missing.
			return brightness == 0 ? -1 : brightness;
		} catch (SettingNotFoundException e) {
			Log.w(TAG, e);
			return -1;
		}
	}

	private float getWindowBrightness() {
		LayoutParams layoutParams = activity.getWindow().getAttributes();
		// A value of 0 or below means the window has no override, so the system level is returned
		// instead.
		return layoutParams.screenBrightness <= 0 ? getSystemBrightness(): layoutParams.screenBrightness;
	}

	private float getSavedBrightness() {
		final SharedPreferences pref = activity.getSharedPreferences("setting",Context.MODE_PRIVATE);
		// On first use the current window level is stored as the default, so turning auto mode off
		// has a level to restore.
		if (!pref.contains("brightness")) {
			Editor editor = pref.edit();
			editor.putFloat("brightness", getWindowBrightness()).commit();
		}
		return pref.getFloat("brightness", -1);
	}

	public final float getBrightness() {
		// Returns -1 in automatic mode to tell callers that no fixed level applies.
		return isAutoBrightness()? -1 : getSystemBrightness();
	}


	public final AlertDialog createDialog() {
		return new AlertDialog.Builder(activity)
		.setTitle(R.string.friend_choice_screen_brightness)
		.setView(getView())
		.create();
	}

}
