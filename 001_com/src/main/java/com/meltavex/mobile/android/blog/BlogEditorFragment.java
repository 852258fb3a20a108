/*
 * Runs a blog-post editor screen with a title field, a content field, an emoticon grid, voice
 * input, draft storage and submission. onCreateView sets the activity and inflates the layout,
 * then initViews wires every widget, restores any draft from the "blog_edit" preferences and
 * starts a thread that redraws the emoticon grid. While the fragment is resumed, a handler saves
 * the draft every 30 seconds; onPause stops both that loop and the redraw thread. submitBlog
 * checks the text, sends it through ServiceProvider.addBlog, and on success clears the draft and
 * finishes the activity. The back key either closes the emoticon panel or asks whether to keep or
 * drop the draft.
 */
package com.meltavex.mobile.android.blog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BlogEditorFragment extends BaseSecondFragment {

	private LinearLayout rootView;

	EditText titleEdit;

	EditText contentEdit;

	TextView wordCountView;

	GridView emotionGrid;

	ImageButton emotionToggle;

	LinearLayout emotionPanel;

	/**
	 * Whether the emoticon panel is visible. Every path that hides the panel resets this flag so
	 * the panel, the flag and the toggle icon stay in step.
	 */
	boolean emotionPanelShown = false;

	InputMethodManager inputMethodManager;

	ProgressDialog progressDialog;

	/**
	 * Set in onCreate and onConfigurationChanged. onSizeChanged only resizes the emoticon panel
	 * while this is false.
	 */
	boolean landscape = false;

	/**
	 * Caret positions saved when a field loses focus and restored when it regains focus or is
	 * clicked. They are also updated after voice input, emoticon insertion and every content edit.
	 */
	int titleSelection, contentSelection;

	/**
	 * Soft limit on content length. Typing past it is allowed, but the counter turns red and
	 * submitBlog refuses to send. For example, 20001 characters blocks submission with a toast.
	 */
	static int maxLength = 20000;

	Activity activity;

	private ImageButton voiceButton;

	RecognizerDialogListener recognizerListener = new RecognizerDialogListener() {

		@SuppressWarnings("unchecked")
		@Override
		public final void onResult(ArrayList list) {
			// Joins each result's text with the values of its semanteme maps, in list order.
			StringBuilder result = new StringBuilder();
			for (RecognizerResult r : (ArrayList<RecognizerResult>) list) {
				result.append(r.text);
				Iterator<HashMap<String, String>> it = r.semanteme.iterator();
				while (it.hasNext()) {
					HashMap<String, String> map = it.next();
					for (String l : map.values()) {
						result.append(l);
					}
				}
			}
			// The text goes only to whichever field has focus. If neither field has focus, it is
			// dropped.
			if (titleEdit.hasFocus()) {
				titleEdit.append(result);
				// Moves the caret to the end so the remembered selection matches what was
				// appended.
				titleEdit.setSelection(titleEdit.length());
				titleSelection = titleEdit.getSelectionEnd();
			} else if (contentEdit.hasFocus()) {
				contentEdit.append(result);
				contentEdit.setSelection(contentEdit.length());
				contentSelection = contentEdit.getSelectionEnd();
			}

		}

		@Override
		public final void onEnd() {
		}

	};

	/**
	 * Message 1 saves the draft and then re-posts itself 30 s later, which forms a loop. onResume
	 * starts it; onPause and a successful submission remove the pending message.
	 */
	Handler autoSaveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				saveCurrentDraft();
				autoSaveHandler.sendEmptyMessageDelayed(1, 30 * 1000);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Volatile so that writes from the UI thread in onPause and onResume are seen by the redraw
	 * thread.
	 */
	volatile boolean running = true;

	/**
	 * Redraws the emoticon grid every 150 ms through postInvalidate, which may be called off the
	 * UI thread. Exceptions are swallowed, so the loop ends only when running becomes false.
	 */
	private final Thread refreshLoop = new Thread() {

		public void run() {

			while (running) {
				try {
					emotionGrid.postInvalidate();
					sleep(150);
					Thread.yield();
				} catch (Exception e) {

				}
			}
		}

	};
	/**
	 * The thread currently running refreshLoop. onResume replaces it once it has ended.
	 */
	private Thread refreshThread = refreshLoop;

	/**
	 * Must run after activity and rootView are assigned, because it reads preferences and builds
	 * dialogs from the activity.
	 */
	public void initViews() {

		emotionGrid = (GridView) rootView.findViewById(R.id.emotion_grid);
		emotionToggle = (ImageButton) rootView
				.findViewById(R.id.opt_menu_emotion);
		emotionPanel = (LinearLayout) rootView.findViewById(R.id.emotion_panel);

		voiceButton = (ImageButton) rootView.findViewById(R.id.opt_menu_photo);
		wordCountView = (TextView) rootView.findViewById(R.id.word_count);
		// The buttons and the counter cannot take focus, so tapping them leaves focus on the edit
		// field that voice results and emoticons depend on.
		voiceButton.setFocusable(false);
		voiceButton.setFocusableInTouchMode(false);
		emotionToggle.setFocusable(false);
		emotionToggle.setFocusableInTouchMode(false);
		wordCountView.setFocusable(false);
		wordCountView.setFocusableInTouchMode(false);
		CheckBox allowType = (CheckBox) rootView
				.findViewById(R.id.opt_menu_blog_visible);
		// INVISIBLE hides the checkbox but keeps its space in the layout.
		allowType.setVisibility(View.INVISIBLE);

		// title edit
		titleEdit = (EditText) rootView.findViewById(R.id.blog_title_edit);
		titleEdit
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					public void onFocusChange(View v, boolean hasFocus) {
						// Emoticons and the length limit apply only to content, so a focused title
						// disables the toggle, hides the counter and closes an open panel.
						if (hasFocus) {
							titleEdit.setSelection(titleSelection);

							emotionToggle
									.setImageResource(R.drawable.publisher_emoji_button);
							emotionToggle.setEnabled(false);
							wordCountView.setVisibility(View.GONE);

							if (emotionPanelShown) {
								emotionToggle
										.setImageResource(R.drawable.publisher_emoji_button);
								emotionToggle.setEnabled(false);
								emotionPanel.setVisibility(View.GONE);
								emotionPanelShown = false;
							}

						} else {
							titleSelection = titleEdit.getSelectionEnd();
						}
					}
				});
		titleEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				titleEdit.setSelection(titleSelection);

				emotionToggle
						.setImageResource(R.drawable.publisher_emoji_button);
				emotionToggle.setEnabled(false);
				if (emotionPanelShown) {
					emotionToggle
							.setImageResource(R.drawable.publisher_emoji_button);
					emotionToggle.setEnabled(false);
					emotionPanel.setVisibility(View.GONE);
					emotionPanelShown = false;
				}

			}
		});

		// content edit
		contentEdit = (EditText) rootView
				.findViewById(R.id.blog_content_edit);

		contentEdit
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					public void onFocusChange(View v, boolean hasFocus) {
						// A focused content field enables the emoticon toggle, restores the caret
						// and shows the counter.
						if (hasFocus) {
							emotionToggle
									.setImageResource(R.drawable.publisher_keyboard_button);
							emotionToggle.setEnabled(true);
							contentEdit.setSelection(contentSelection);
							wordCountView.setVisibility(View.VISIBLE);

							if (emotionPanelShown) {
								emotionToggle
										.setImageResource(R.drawable.publisher_keyboard_button);
								emotionToggle.setEnabled(true);
								emotionPanel.setVisibility(View.GONE);
								emotionPanelShown = false;
							}
						} else {
							contentSelection = contentEdit.getSelectionEnd();
						}
					}
				});

		contentEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				emotionToggle
						.setImageResource(R.drawable.publisher_keyboard_button);
				emotionToggle.setEnabled(true);
				contentEdit.setSelection(contentSelection);
				if (emotionPanelShown) {
					emotionToggle
							.setImageResource(R.drawable.publisher_keyboard_button);
					emotionPanel.setVisibility(View.GONE);
					emotionToggle.setEnabled(true);
					emotionPanelShown = false;
				}
			}
		});

		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > maxLength) {
					wordCountView.setTextColor(0xffff0000);
				} else {
					wordCountView.setTextColor(Color.GRAY);
				}
				// Records the caret after every edit so that later focus changes restore it.
				contentSelection = contentEdit.getSelectionEnd();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the full text length against the limit, for example "120 / 20000".
				wordCountView.setText((s.length()) + " / " + maxLength);
			}

		});

		contentEdit.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				// Closes an open panel and toggles the soft keyboard. Returning false lets the
				// default long-click handling go on.
				if (emotionPanelShown) {
					emotionPanel.setVisibility(View.GONE);
					emotionToggle
							.setImageResource(R.drawable.publisher_keyboard_button);
					emotionPanelShown = false;
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});

		// Initial counter value. A restored draft overwrites it below.
		wordCountView.setText("0 / " + maxLength);

		// 恢复文本
		SharedPreferences prefs = activity.getSharedPreferences(
				"blog_edit", Context.MODE_PRIVATE);
		// Draft keys carry the Variables.userId prefix, so only a draft saved under the same
		// value is restored. Null means nothing was saved. An empty string restores as empty text
		// with the caret at 0.
		String title = prefs.getString(Variables.userId + "blog_title", null);
		if (title != null) {
			titleEdit.setText(title);
			titleSelection = title.length();
		}
		String content = prefs.getString(Variables.userId + "blog_content", null);
		if (content != null) {
			// Stored text is turned into emoticon spans for display, while the counter and caret
			// use the stored string's length.
			contentEdit.setText(EmotionTools.toEmotionString(content));
			wordCountView.setText(content.length() + " / " + maxLength);
			contentSelection = content.length();
		}

		// 表情切换控制
		emotionToggle.setOnClickListener((new OnClickListener() {
			public void onClick(View v) {
				// Opening hides the keyboard before showing the panel and sets the grid adapter
				// again. Closing returns focus to the content field and toggles the keyboard.
				if (!emotionPanelShown) {
					inputMethodManager.hideSoftInputFromWindow(
							contentEdit.getWindowToken(), 0);
					emotionPanel.setVisibility(View.VISIBLE);
					emotionToggle.setImageResource(R.drawable.emotion_base);
					emotionGrid.setAdapter(EmotionTools
							.getAdapter(BlogEditorFragment.this.activity));
					emotionPanelShown = true;
				} else {
					emotionPanel.setVisibility(View.GONE);
					emotionToggle
							.setImageResource(R.drawable.publisher_keyboard_button);
					emotionPanelShown = false;
					contentEdit.requestFocus();
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}));

		// 表情选择显示
		emotionGrid.setAdapter(EmotionTools.getAdapter(activity));
		emotionGrid.setSelection(0);
		emotionGrid
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView adapterview, View view,
							int position, long startId) {
						// Inserts the tapped item's tag at the selection start and stores the
						// caret after it. For example, a caret at 5 and a 4-character tag gives 9.
						int editPos = contentEdit.getSelectionStart();
						SpannableString emotionStr = EmotionTools
								.toEmotionString((String) view.getTag());
						contentEdit.getText().insert(editPos, emotionStr);
						contentSelection = editPos + emotionStr.length();
					}
				});

		// 语音

		voiceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new dialog is built on each click, recording at 16 kHz, and it delivers
				// results to recognizerListener.
				RecognizerDialog recognizerDialog = new RecognizerDialog(
						activity, "appid=YOUR_APP_ID");
				recognizerDialog.setListener(recognizerListener);
				recognizerDialog.setRate(SpeechConfig.RATE.rate16k);
				recognizerDialog.setParameter("sms", null, null);
				recognizerDialog.show();

			}

		});

		// Assigned near the end of initViews. The earlier listeners use it only when they fire
		// later, and onViewCreated uses it after initViews returns.
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// 刷新表情panel
		refreshThread.start();
		// 正在发送dialog
		progressDialog = new ProgressDialog(activity);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog
				.setMessage(Variables.applicationContext.getResources().getString(
						R.string.sending));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		
		// The root view is made focusable so it can receive the back key. The same handler is also
		// set on both edit fields.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.setOnKeyListener(new OnBackClickListener());;
		titleEdit.setOnKeyListener(new OnBackClickListener());;
		contentEdit.setOnKeyListener(new OnBackClickListener());;
		// 设置 emotion panel 高度适应
		FlipperLayout layout = (FlipperLayout) rootView
				.findViewById(R.id.second_flipper);
		layout.setOnSizeChanged(new FlipperLayout.OnSizeChanged() {

			@Override
			public final void onSizeChanged(int h) {
				// The panel height is the screen height minus the new layout height h and the
				// status bar. For example, 2073600 pixels / 1080 width = 1920, and 1920 - 1100 -
				// 60 gives 760. It is applied only when above 10 and in portrait.
				Rect r = new Rect();
				activity.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(r);
				int statusBarHeight = r.top;

				int screenHeight = (Variables.screenPixelCount / Variables.screenWidth)
						- h - statusBarHeight;
				if (screenHeight > 10 && !landscape) {
					emotionPanel.setLayoutParams(new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, screenHeight));
				}
			}

		});

	}

	/**
	 * 保存当前草稿
	 */
	private void saveCurrentDraft() {
		// The title is trimmed and its line breaks become spaces, so "My\nday " is saved as "My
		// day". The content is only trimmed.
		String content = contentEdit.getText().toString().trim();
		String title = titleEdit.getText().toString().trim()
				.replace('\r', ' ').replace('\n', ' ');
		saveDraft(title, content);
	}

	/**
	 * Writes empty strings rather than removing the keys, so the next restore sets empty fields.
	 */
	private void clearDraft() {
		saveDraft("", "");
	}

	/**
	 * submit blog
	 */
	private void submitBlog() {
		// On success it shows a toast, clears the stored draft, stops autosave and finishes with a
		// slide-out animation. A session error shows the default toast. The progress dialog is
		// dismissed for every response, including non-object ones.
		INetResponse response = new INetResponse() {

			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject process = (JsonObject) response;
					if (Methods.checkResponse(request, process)) {
						Methods.showToast(
								Variables.applicationContext.getResources().getString(
										R.string.blog_success_submit), true);
						saveDraft(null, null);
						autoSaveHandler.removeMessages(1);
						activity.finish();
						activity.overridePendingTransition(
								R.anim.hold_on_activity,
								R.anim.right_out_activity);
					} else if (Methods.isSessionError(process)) {
						Methods.showDefaultToast();
					}

				}
				dismissProgress();
			}

		};

		String content = contentEdit.getText().toString().trim();
		String title = titleEdit.getText().toString().trim().replace('\r', ' ')
				.replace('\n', ' ');

		// Checks run in order: empty title, then empty content, then content over maxLength. The
		// first failure shows a toast and focuses its field.
		if (title != null && title.length() == 0) {
			Methods.showToast(Variables.applicationContext.getResources().getString(
					R.string.blog_alert_no_title), true);
			titleEdit.requestFocus();
		} else if (content != null && content.length() == 0) {
			Methods.showToast(Variables.applicationContext.getResources().getString(
					R.string.main_new_blog_alert_no_content), true);
			contentEdit.requestFocus();
		} else if (content.length() > maxLength) {
			Methods.showToast(Variables.applicationContext.getResources().getString(
					R.string.blog_alert_exceed_word_count), true);
			contentEdit.requestFocus();
		} else {
			if (progressDialog != null && !progressDialog.isShowing())
				progressDialog.show();
			// Only the content goes through removeNestedParens before sending; the title is sent
			// as edited.
			ServiceProvider.addBlog(title,
					EmotionTools.removeNestedParens(content), response);
		}
	}

	private void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing())
			progressDialog.show();
	}

	/**
	 * Exceptions from dismiss are swallowed, so a dialog whose window is gone does not break the
	 * response handler.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}

		}
	}

	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		// 头部右侧按钮
		BaseFlipperHead.Mode mode = null;
		OnClickListener clickListener = null;
		// 头部右侧按钮
		clickListener = submitListener;
		// Builds a type 1 header with the blog title and a visible check icon on the right that
		// triggers submitBlog.
		mode = new BaseFlipperHead.ModeBuilder()
				.setType(1)
				.setTitle(Variables.applicationContext.getResources().getString(R.string.blog))
				.setRightDrawable(getResources().getDrawable(R.drawable.head_right_check))
				.setRightClickListener(clickListener).setRightVisible(true).build();
		return mode;
	}

	public final void onFlipperModeChanged() {

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity is stored before initViews, which needs it for preferences, dialogs and the
		// input service.
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		rootView = (LinearLayout) inflater.inflate(
				R.layout.fragment_blog_editor, container, false);

		initViews();
		return rootView;
	}

	private OnClickListener submitListener = new OnClickListener() {

		public void onClick(View v) {
			submitBlog();
		}
	};

	/**
	 * "Save draft" stores the current text, while the other button clears the stored draft. Both
	 * set RESULT_CANCELED and finish with the same animation.
	 */
	public final void showDiscardDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(Variables.applicationContext.getResources().getString(
				R.string.blog_draft));
		dialog.setMessage(Variables.applicationContext.getResources().getString(
				R.string.blog_draft_save_message));
		dialog.setPositiveButton(
				Variables.applicationContext.getResources().getString(
						R.string.settings_setting_back_title_savedraft),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveCurrentDraft();
						getActivity().setResult(Activity.RESULT_CANCELED);
						activity.finish();
						activity.overridePendingTransition(
								R.anim.hold_on_activity,
								R.anim.right_out_activity);
					}
				});
		dialog.setNegativeButton(
				Variables.applicationContext.getResources().getString(
						R.string.cancel_blog),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearDraft();
						getActivity().setResult(Activity.RESULT_CANCELED);
						activity.finish();
						activity.overridePendingTransition(
								R.anim.hold_on_activity,
								R.anim.right_out_activity);
					}
				});
		dialog.create().show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			landscape = true;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Gives the title focus at its saved caret and asks for the keyboard with flag 1, which is
		// SHOW_IMPLICIT.
		contentEdit.clearFocus();
		titleEdit.requestFocus();
		titleEdit.setSelection(titleSelection);
		inputMethodManager.showSoftInput(titleEdit, 1);
	}

	/**
	 * 保存草稿
	 */
	public final void saveDraft(String title, String content) {
		// Null and empty values are both stored as "", so the keys exist afterwards. commit writes
		// synchronously before returning.
		SharedPreferences settings = activity.getSharedPreferences(
				"blog_edit", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		if (TextUtils.isEmpty(title)) {
			editor.putString(Variables.userId + "blog_title", "");
		} else {
			editor.putString(Variables.userId + "blog_title", title);
		}
		if (TextUtils.isEmpty(content)) {
			editor.putString(Variables.userId + "blog_content", "");
		} else {
			editor.putString(Variables.userId + "blog_content", content);
		}
		editor.commit();
	}

	/**
	 * 设置 emotion panel 高度
	 * 
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Uses fixed heights: 140 dp in landscape and 260 dp in portrait, for example 280 px and
		// 520 px at density 2. Any other orientation leaves the height at 0.
		int screenHeight = 0;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			landscape = true;
			screenHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 140, activity
							.getResources().getDisplayMetrics());

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			landscape = false;
			screenHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 260, activity
							.getResources().getDisplayMetrics());
		}
		emotionPanel.getLayoutParams().height = screenHeight;
		emotionPanel.requestLayout();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Removing the pending message first keeps repeated resumes from running two save loops.
		autoSaveHandler.removeMessages(1);
		autoSaveHandler.sendEmptyMessageDelayed(1, 30 * 1000);
		// Re-arms the flag that onPause cleared, so the redraw loop keeps running.
		running = true;
		if (!refreshThread.isAlive()) {
			// A finished thread cannot be started again, so its loop runs on a new one.
			refreshThread = new Thread(refreshLoop);
			refreshThread.start();
		}

		// An open panel is closed on resume and focus moves to the content field.
		if (emotionPanelShown) {
			emotionPanel.setVisibility(View.GONE);
			emotionToggle.setImageResource(R.drawable.publisher_keyboard_button);
			emotionPanelShown = false;
			contentEdit.requestFocus();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		autoSaveHandler.removeMessages(1);
		// The redraw thread ends after its current sleep.
		running = false;
	}

	@Override
	public final void onDestroyView() {
		// Drops the dialog and detaches the grid adapter before the view goes. Failures are
		// printed, not thrown.
		if (progressDialog != null) {
			progressDialog = null;
		}
		try {
			emotionGrid.setAdapter(null);
			emotionGrid = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	public class OnBackClickListener implements OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Only a back key press is consumed: it closes an open panel, or otherwise shows the
			// draft dialog. Other keys return false and are handled normally.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_BACK) {
				if (emotionPanelShown) {
					emotionPanel.setVisibility(View.GONE);
					emotionToggle
							.setImageResource(R.drawable.publisher_keyboard_button);
					emotionPanelShown = false;
				} else {
					showDiscardDialog();
				}
					return true;
				}
			return false;

		}
	}
}
