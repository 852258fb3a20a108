/*
 * Builds the app's settings screen from a preference XML resource and wires each entry to a
 * handler in onCreate. Most state is kept in a private SharedPreferences file named "setting"
 * rather than left to the framework: checkbox states, the chosen notification sound URI and the
 * exit-cleanup flag are read there to set the initial UI and written back on change. Some entries
 * start other work: a ringtone picker whose result comes back through onActivityResult, an update
 * check whose network response is turned into a toast or dialog on the UI thread, a web feedback
 * page, a brightness dialog and a background image-cache clear. Screen brightness from
 * BrightnessSetting is applied to the window both on creation and on every resume.
 */
package com.meltavex.mobile.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.desktop.DesktopService;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class SettingView extends PreferenceActivity{

	/**
	 * Key strings below must match the preference keys in R.xml.preferences for findPreference to
	 * return an entry, and several double as keys in the "setting" preferences file.
	 */
	private static final String TAG = "SettingView";
	private static String clearCacheKey = "bt_clear";
	private static String onExitCleanCacheKey = "bt_on_exit_clean_cache";
	private static String ringChooserKey = "bt_ring_chooser";
	private static String showNewsfeedPhotoKey = "bt_show_newsfeed_photo";
	private static String aboutKey = "bt_about";
	private static String upgradeKey = "bt_upgrade";
	private static String helpKey = "bt_help";
	private static String feedbackKey = "bt_feedback";
	private static String backlightKey = "bt_backlight";
	private static String notifyKey = "bt_notify";
	private static String notifyReceiveKey = "bt_notify_receive";
	private static String notifyVibrateKey = "bt_notify_vibrate";
	private static String notifyLedKey = "bt_notify_led";
	private static String notifySoundKey = "bt_notify_sound";
	private static String notifySyncKey = "bt_notify_sync"; 
	private static String notifySleepModeKey = "bt_notify_sleep_mode";
	/**
	 * Holds the user's picked sound as a URI string; its absence means the default notification
	 * sound is in use.
	 */
	private static String notifySoundUriKey = "bt_notify_sound_uri";
	private static String logoutKey = "bt_logout";

	/**
	 * Opened in onCreate on the "setting" file; every handler below reads and writes through this
	 * one instance.
	 */
	SharedPreferences preferences;
	BrightnessSetting brightnessSetting;
	/**
	 * Set only by the clear-cache click and dismissed by ClearPicDaoAsyncTask; the update check
	 * uses its own local dialog instead.
	 */
	ProgressDialog progressDialog;
	/**
	 * Help dialog, built on the first help click and reused afterwards.
	 */
	Dialog dialog;

	/**
	 * Kept as a field so the clear task can disable it once clearing is done.
	 */
	Preference clearPreference = null;
	private Preference ringChooserPreference = null;
	private String pendingText;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Handles the ringtone picker started with request code 0 from the ring chooser click;
		// neither request nor result code is checked, so any result carrying data is treated as a
		// pick.
		if (data != null && ringChooserPreference != null) {
			ringChooserPreference.setSummary(Variables.applicationContext.getResources().getString(R.string.do_not_play_sound));
			final Uri uri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			final String name = data.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE);

			// A null picked URI removes the stored URI and changes the summary to the
			// default-sound text.
			if (uri != null) {
				// Saved to the same "setting" file and key that onCreate and the picker click
				// read, so the choice is shown again next time.
				SharedPreferences.Editor editor = getSharedPreferences("setting", MODE_PRIVATE).edit();
				editor.putString(notifySoundUriKey, uri.toString());
				editor.commit();
				// Example: picking a tone whose title is "Chime" stores its URI and shows "Chime"
				// as the summary.
				ringChooserPreference.setSummary(RingtoneManager.getRingtone(this, uri).getTitle(this));
			} else {
				getSharedPreferences("setting", MODE_PRIVATE).edit().remove(notifySoundUriKey).commit();
				ringChooserPreference.setSummary(Variables.applicationContext.getResources().getString(R.string.default_sound));
			}
		}
		// Passed on to the superclass after handling, whatever the data.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The theme has to be set before super.onCreate so the preference views are created
			// with it.
			this.setTheme(16973931);
		}
		super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
		brightnessSetting = new BrightnessSetting(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Applies the saved brightness to this window only; onResume repeats it after returning
        // from elsewhere.
        params.screenBrightness = brightnessSetting.getBrightness();
        getWindow().setAttributes(params);

		// Preferences must be loaded from XML before any findPreference call below, or each lookup
		// returns null and its handler is skipped.
		addPreferencesFromResource(R.xml.preferences);
		
		clearPreference = findPreference(clearCacheKey);
		if (null != clearPreference) {
			clearPreference
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							progressDialog = new ProgressDialog(SettingView.this);
							progressDialog.setMessage(Variables.applicationContext.getResources().getString(R.string.clearing));
							progressDialog.show();
							// The cache is cleared off the UI thread; the task's onPostExecute
							// dismisses this dialog.
							new ClearPicDaoAsyncTask()
									.execute((Void) null);
							return true;
						}
					});
		}
		Preference logoutPre = findPreference(logoutKey);
		if(logoutPre != null){
			logoutPre.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					new AlertDialog.Builder(SettingView.this).setTitle(Variables.applicationContext.getResources().getString(R.string.sure_logout))
						.setPositiveButton(Variables.applicationContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The activity is finished before logout starts, so the settings
								// screen is not left behind afterwards.
								finish();
								DesktopService daService = new DesktopService(SettingView.this);
								daService.logout(null);
							}
							
						})
						.setNegativeButton(Variables.applicationContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setOnKeyListener(new DialogInterface.OnKeyListener(){

							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								// Back closes the confirmation without logging out; any other key
								// falls through to default handling.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									return true;
								}
								return false;
							}
						
						})
						.create()
						.show();
					return true;
				}
			});
		}
		Preference onExitCleanCache = findPreference(onExitCleanCacheKey);
		if (null != onExitCleanCache) {
			final CheckBoxPreference checkbox = (CheckBoxPreference)onExitCleanCache;
			// Initial state comes from the "setting" file, unchecked when absent, not from the
			// framework's own stored value.
			checkbox.setChecked(preferences.getBoolean(onExitCleanCacheKey, false));
			(checkbox).setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						if (newValue instanceof Boolean) {
							Boolean flag = (Boolean)newValue;
							checkbox.setChecked(flag);
							preferences.edit().putBoolean(onExitCleanCacheKey, flag).commit();
						}
						// Returning false stops the framework from applying the change itself, so
						// the checkbox is set by hand above and only the "setting" file records
						// the value.
						return false;
					}

			});
		}
		ringChooserPreference = findPreference(ringChooserKey);
		if (null != ringChooserPreference) {
			// Summary starts as the stored sound's title if one was picked, else the system
			// default notification sound's title when that can be resolved; otherwise the XML
			// summary stays.
			String  notifySoundUri = preferences.getString(notifySoundUriKey, null);
			if (!TextUtils.isEmpty(notifySoundUri)) {
				Uri uri = Uri.parse(notifySoundUri);
				android.media.Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
				// getRingtone can return null for a URI that no longer resolves, leaving the
				// summary unchanged.
				if (ringtone != null) {
					ringChooserPreference.setSummary(ringtone.getTitle(this));
				}
			} else {
				Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);

				if (uri != null) {
					if (RingtoneManager.getRingtone(this, uri) != null) {
						String title = RingtoneManager.getRingtone(this, uri).getTitle(this);
						if (!TextUtils.isEmpty(title)) {
							ringChooserPreference.setSummary(RingtoneManager.getRingtone(this, uri).getTitle(this));
						}
					}
				}
			}
			ringChooserPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					// TYPE_ALL lets the user pick from every ringtone category, not only
					// notification sounds.
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
					String uriString = preferences.getString(notifySoundUriKey, null);
					if (!TextUtils.isEmpty(uriString)) {
						// The picker opens with the current choice marked: the stored URI if any,
						// else the system default.
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uriString));
					} else {
						Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(SettingView.this, RingtoneManager.TYPE_NOTIFICATION);
						if (defaultUri != null) {
							intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, defaultUri);
						} 
					}
					// Request code 0; the result is handled in onActivityResult.
					startActivityForResult(intent, 0);
					return false;
				}

			});
		}

		CheckBoxPreference checkBoxPreference = (CheckBoxPreference)findPreference(showNewsfeedPhotoKey);
		if (null != checkBoxPreference) {
			checkBoxPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					if (newValue instanceof Boolean) {
						// Updates the shared global flag right away; returning true lets the
						// framework store the checkbox state as well.
						Variables.showImages = (Boolean)newValue;
					}
					return true;
				}

			});
		}
		Preference aboutPreference = findPreference(aboutKey);

		if (null != aboutPreference) {
			// Appends the version name to the summary loaded from XML, separated by a space.
			aboutPreference.setSummary(aboutPreference.getSummary() + " " + this.getResources().getString(R.string.version_name));
			aboutPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					// A fresh layout is inflated on each click, so the version name is appended to
					// it only once per dialog.
					View view = LayoutInflater.from(SettingView.this)
							.inflate(R.layout.setting_about, null);
					TextView vTextView = (TextView)view.findViewById(R.id.textview_about);
					String text = vTextView.getText() + " " + getResources().getString(R.string.version_name);
					vTextView.setText(text);
					new AlertDialog.Builder(SettingView.this)
							.setIcon(R.drawable.app_icon)
							.setTitle("关于")
							.setView(view)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.show();
					return true;
				}
			});
		}
		// Local dialog shared by the update click and the response callback; unrelated to the
		// progressDialog field.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(Variables.applicationContext.getResources().getString(R.string.checkingupdate));
		progressDialog.setOnCancelListener(new OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the wait cancels every pending request in the HTTP provider, not only
				// the update check.
				HttpProviderWrapper.getInstance().cancelAll();
			}
			
		});
		// Handles the update-check reply; responses that are not JSON objects are not handled.
		final INetResponse pollEndResponse = new INetResponse() {
			@Override
  			public final void onResponse(final INetRequest request, final JsonValue response) {
				if((response instanceof JsonObject)){
					// The callback is not assumed to be on the UI thread, so dismissing the dialog
					// and building any UI are posted there.
					runOnUiThread(new Runnable(){
						public void run() {
							progressDialog.dismiss();
							JsonObject jsonValue = (JsonObject) response;
							// Only replies that pass Methods.checkResponse are shown; "type" picks
							// how "info" is presented.
							if (Methods.checkResponse(request, jsonValue)) {
								long type = jsonValue.getNum("type");
								String resultInfo = jsonValue.getString("info");
								final String url = jsonValue.getString("url");
								
								String leftKey = Variables.applicationContext.getResources().getString(R.string.ok);
								String rightKey = Variables.applicationContext.getResources().getString(R.string.cancel);
								String title = "";
								
								JsonObject configInfo = jsonValue.getJsonObject("configInfo");
								
								// configInfo is optional: without it the buttons read OK and
								// Cancel and the title stays empty; with it, a null or empty
								// button label falls back to the same text.
								if (configInfo != null) {
									
									leftKey = configInfo.getString("leftKey");
									if (leftKey == null || leftKey.equals("")) {
										leftKey = Variables.applicationContext.getResources().getString(R.string.ok);
									}
									
									rightKey = configInfo.getString("rightKey");
									if (rightKey == null || rightKey.equals("")) {
										rightKey = Variables.applicationContext.getResources().getString(R.string.cancel);
									}
									
									title = configInfo.getString("title");
								}
								
								// Example: type 2 with a non-empty "url" shows a two-button dialog
								// whose positive button opens that URL; a value other than 0, 1 or
								// 2 shows nothing.
								switch ((int) type) {
								case 0:// toast
									Methods.showToast(resultInfo, false);
									break;
								case 1:// alert
		                            new AlertDialog.Builder(SettingView.this)
	                                .setTitle(title)
	                                .setMessage(resultInfo)
	                                .setPositiveButton(leftKey, new DialogInterface.OnClickListener() {
	                                            public void onClick(DialogInterface dialog, int whichButton) {
	                                                // An empty or missing URL makes the button just
	                                                // close the dialog.
	                                                if(url==null||url.equals("")){
	                                                	
	                                                }else{
	                                                	Methods.openUrl(url, SettingView.this);
	                                                }
	                                            }
	                                        })
	                                .show();
	                    			break;
								case 2:// confirm
                            		new AlertDialog.Builder(SettingView.this)
	                                .setTitle(title)
	                                .setMessage(resultInfo)
	                                .setPositiveButton(leftKey, new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog, int whichButton) {
	                                    	if(url==null||url.equals("")){
	                                        	
	                                        }else{
	                                        	Methods.openUrl(url, SettingView.this);
	                                        }
	                                    }
	                                })
	                                .setNegativeButton(rightKey, null)
	                                .show();
									break;
								default:
									break;
								}
							}
						}
					});
				}
			}
		};
		Preference update = findPreference(upgradeKey);

		if (null != update) {
			update.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					progressDialog.show();
					// Starts the update request with the response handler above; the progress
					// dialog stays until a JSON object reply arrives or the user cancels it.
					ServiceProvider.getUpdateInfo(0, pollEndResponse ,"", false);
					return true;
				}
			});
		}

		Preference help = findPreference(helpKey);

		if (null != help) {
			help.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The layout is inflated on every click, but only the first one is attached,
					// because later clicks reuse the cached dialog.
					View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.help_dialog, null);
					if (dialog == null) {
						dialog = new AlertDialog.Builder(SettingView.this)
								.setIcon(R.drawable.v5_0_1_menu_icon_help)
								.setTitle(Variables.applicationContext.getResources().getString(R.string.help))
								.setView(view)
								.setPositiveButton(Variables.applicationContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create();
					}
					dialog.show();
					return true;
				}
			});
		}

		Preference feedback = findPreference(feedbackKey);

		if (null != feedback) {
			feedback.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The query carries the session ticket, device model, SDK level and release
					// joined by '-', the app version, and fixed stage and device values.
					StringBuilder urlBuilder  = new StringBuilder("http://3g.example/ep.do?c=8000097");
					urlBuilder.append("&sid=");
					urlBuilder.append(Variables.ticket);
					urlBuilder.append("&mode=");
					urlBuilder.append(Build.MODEL);
					urlBuilder.append("-");
					urlBuilder.append(Build.VERSION.SDK);
					urlBuilder.append("-");
					urlBuilder.append(Build.VERSION.RELEASE);
					urlBuilder.append("&ver=");
					urlBuilder.append(Variables.versionName);
					urlBuilder.append("&stage=client");
					urlBuilder.append("&device=android");
					// The web fragment reads its title texts and page address from this bundle.
					Bundle bundle = new Bundle();
					bundle.putString("titleLeft", Variables.applicationContext.getResources().getString(R.string.back));
					bundle.putString("titleMiddle",  Variables.applicationContext.getResources().getString(R.string.setting_feedback));
					bundle.putString("url", urlBuilder.toString());
					TerminalIndependenceActivity.startFragmentWithArgs(SettingView.this, BaseWebViewFragment.class,bundle, true, false, -1);
					return true;
				}
			});
		}

		Preference backlight = findPreference(backlightKey);

		if (null != backlight) {
			backlight.setOnPreferenceClickListener(new OnPreferenceClickListener() {

				public boolean onPreferenceClick(Preference preference) {
					// A new brightness dialog is built on each click; onResume applies its value
					// to the window.
					brightnessSetting.createDialog().show();
					return true;
				}

			});
		}
		CheckBoxPreference notify = (CheckBoxPreference)findPreference(notifyKey);

		if (null != notify) {
			// All notification checkboxes default to checked when the "setting" file has no value
			// yet.
			notify.setChecked(preferences.getBoolean(notifyKey, true));
			notify.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The new value is assumed to be a Boolean, as CheckBoxPreference delivers;
					// returning true lets the checkbox take the new state.
					preferences.edit().putBoolean(notifyKey, 
							((Boolean) newValue).booleanValue()).commit();
					if(!(Boolean) newValue){
						// Only turning notifications off is logged with this action code; turning
						// them on is not.
						Methods.incrementActionLog("10128");
					}
					return true;
				}
			});
		}
		CheckBoxPreference notifyReceive = (CheckBoxPreference)findPreference(notifyReceiveKey);

		if (null != notifyReceive) {
			// Same pattern for each notification option: read with default true, write to the
			// "setting" file on change, let the framework update the checkbox.
			notifyReceive.setChecked(preferences.getBoolean(notifyReceiveKey, true));
			notifyReceive.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preferences.edit().putBoolean(notifyReceiveKey, 
							((Boolean) newValue).booleanValue()).commit();
					
					return true;
				}
			});
		}
		CheckBoxPreference notifyVibrate = (CheckBoxPreference)findPreference(notifyVibrateKey);

		if (null != notifyVibrate) {
			notifyVibrate.setChecked(preferences.getBoolean(notifyVibrateKey, true));
			notifyVibrate.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preferences.edit().putBoolean(notifyVibrateKey, 
							((Boolean) newValue).booleanValue()).commit();
					return true;
				}
			});
		}
		CheckBoxPreference notifyLed = (CheckBoxPreference)findPreference(notifyLedKey);

		if (null != notifyLed) {
			notifyLed.setChecked(preferences.getBoolean(notifyLedKey, true));
			notifyLed.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preferences.edit().putBoolean(notifyLedKey, 
							((Boolean) newValue).booleanValue()).commit();
					return true;
				}
			});
		}
		CheckBoxPreference notifySound = (CheckBoxPreference)findPreference(notifySoundKey);

		if (null != notifySound) {
			notifySound.setChecked(preferences.getBoolean(notifySoundKey, true));
			notifySound.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preferences.edit().putBoolean(notifySoundKey, 
							((Boolean) newValue).booleanValue()).commit();
					return true;
				}
			});
		}
		CheckBoxPreference notifySync = (CheckBoxPreference)findPreference(notifySyncKey);

		if (null != notifySync) {
			notifySync.setChecked(preferences.getBoolean(notifySyncKey, true));
			notifySync.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preferences.edit().putBoolean(notifySyncKey, 
							((Boolean) newValue).booleanValue()).commit();
					return true;
				}
			});
		}
		CheckBoxPreference notifySleepMode = (CheckBoxPreference)findPreference(notifySleepModeKey);

		if (null != notifySleepMode) {
			// Sleep mode also defaults to on when nothing is stored yet.
			notifySleepMode.setChecked(preferences.getBoolean(notifySleepModeKey, true));
			notifySleepMode.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preferences.edit().putBoolean(notifySleepModeKey, 
							((Boolean) newValue).booleanValue()).commit();
					return true;
				}
			});
		}
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Brightness may have changed while away, for example through the backlight dialog, so it
		// is read and applied again on each resume.
		params.screenBrightness = brightnessSetting.getBrightness();
		getWindow().setAttributes(params);

	}
	/**
	 * Clears cached images off the UI thread, then ends the clear-cache flow on the UI thread.
	 */
	private class ClearPicDaoAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; both the in-memory image caches and the stored pictures are
			// cleared.
			return clearPicCache();
		}

		@Override
		protected void onPostExecute(Void voids) {
			// onPostExecute runs on the UI thread, so the dialog and preference can be changed
			// here.
			finishClearing();
		}

		private Void clearPicCache() {
			// Memory caches are cleared first, then the persistent picture store through the DAO
			// factory.
			ImagePool.clearAllCaches();
			try {
				((PicDAO) DAOFactory.getInstance().getDAO(DAOTYPE.PIC))
						.clearPicStore(SettingView.this);
			} catch (NotFoundDAOException e) {
				// A missing DAO is only printed; the task still completes and the UI is updated as
				// if clearing finished.
				e.printStackTrace();
			}
			return null;
		}

		private void finishClearing() {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// The clear option stays disabled only for this activity instance; a newly created
			// screen enables it again.
			clearPreference.setEnabled(false);
		}
	}
}
