/*
 * Fullscreen activity that shows one screen at a time inside a LinearLayout container found in its
 * inflated root layout. onCreate sets the window flags, inflates the root, prepares the shared
 * Toast and then calls initViews, which finds the container, adds a ViewFlipper that fills it and
 * builds a progress dialog. showScreen and the two next methods use that container, so they work
 * only after onCreate. showScreen swaps the container's contents for a screen's root layout,
 * records that screen in the one-element screens array and fires its show listener. onDestroy
 * empties and drops the root, the container and the flipper.
 */
package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ViewFlipper;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

public class SSO_BaseActivity extends Activity {



	private static int titleModeVisible = 1;

	private static int titleModeNeedBack = 2;

	private static int currentMode;

	/**
	 * 当前显示的Screen
	 */
	private SSO_BaseScreen[] screens;

	private ArrayList screenList;

	private ArrayList screenStack;

	private ArrayList detachedScreens;

	/**
	 * Activity结束时清空的Screen实例
	 */
	private ArrayList attachedScreens;

	/**
	 * 根布局
	 */
	private LinearLayout rootView = null;

	private LayoutInflater inflater;

	/**
	 * 管理标题、内容区域的容器
	 */
	private LinearLayout mainLayout;

	/**
	 * 标题区域
	 */
	private SSO_BaseTitleLayout titleLayout;

	/**
	 * 内容区域
	 */
	private ViewFlipper viewFlipper;

	private int currentOrientation;

	private Button nextButton;

	private boolean switching;

	private ProgressDialog progressDialog;

	private MenuInflater mMenuInflater;

	/**
	 * attachedScreens has to be non-null from here on, because onDestroy loops over it and clears
	 * it without a null check.
	 */
	public SSO_BaseActivity() {
		new ArrayList();
		new ArrayList();
		new ArrayList();
		attachedScreens = new ArrayList();
	}

	/**
	 * A null screen is ignored. Otherwise the container is emptied, which also takes out the
	 * ViewFlipper added in initViews. The screen's root layout is then added with weight 1 so that
	 * it fills the free space.
	 */
	protected final void showScreen(SSO_BaseScreen screen) {
		if (screen != null) {
			mainLayout.removeAllViews();

			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			params.weight = 1;

			mainLayout.addView(screen.getRootLayout(), params);

			// The array is replaced, not appended to, so getCurrentScreen and notifyShow at index
			// 0 only ever see the latest screen.
			screens = new SSO_BaseScreen[1];
			screens[0] = screen;

			// The listener runs only after the screen's root layout has been added to the
			// container.
			if (screen.getShowListener() != null) {
				screen.getShowListener().onShow();
			}
			// Re-applies the current configuration, the same call that initViews ends with.
			onConfigurationChanged(getResources().getConfiguration());
		}
	}

	/**
	 * A null array or an index at or past its length does nothing; with one screen shown, index 0
	 * fires its listener and index 1 is ignored.
	 */
	private void notifyShow(int index) {
		if (screens != null && screens.length > index) {
			SSO_BaseScreen.OnShowListener listener = screens[index].getShowListener();
			if (listener != null) {
				listener.onShow();
			}
		}
	}

	/**
	 * Calls the static SSO_BaseScreen.resetLayout once per entry in screens; id and bundle are not
	 * read.
	 */
	private void resetLayouts(int id, Bundle bundle) {
		if (attachedScreens != null) {
			int length = screens.length;
			for (int i = 0; i < length; i++) {
				SSO_BaseScreen.resetLayout();
			}
		}
	}

	/**
	 * Replaces the container's contents with a new title bar on top and the given view below it;
	 * the title's action button finishes the activity.
	 */
	private void next(View view) {
		mainLayout.removeAllViews();

		titleLayout = new SSO_BaseTitleLayout(this);
		titleLayout.setActionClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		// The title is 45dp, or 38dp in landscape, converted to pixels and truncated; at a density
		// of 2.0 that gives 90 px in portrait and 76 px in landscape.
		int titleHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45.0f, getResources()
						.getDisplayMetrics());
		int tmpTitleHeight = 38;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, tmpTitleHeight, getResources()
							.getDisplayMetrics());
		}
        LinearLayout.LayoutParams headParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, titleHeight);
        // Weight 0 keeps the title at its fixed height, while the content view below, with weight
        // 1, takes the rest.
        headParams1.weight =0.0f;
		mainLayout.addView(titleLayout.getRootLayout(), headParams1);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.weight = 1;
		mainLayout.addView(view, params);
	}
	
	/**
	 * Performs the same steps as next(View); the animation flag is not read.
	 */
	private void next(View view,boolean animation) {
		mainLayout.removeAllViews();

		titleLayout = new SSO_BaseTitleLayout(this);
		titleLayout.setActionClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		int titleHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45.0f, getResources()
						.getDisplayMetrics());
		int tmpTitleHeight = 38;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, tmpTitleHeight, getResources()
							.getDisplayMetrics());
		}
        LinearLayout.LayoutParams headParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, titleHeight);
        headParams1.weight =0.0f;
		mainLayout.addView(titleLayout.getRootLayout(), headParams1);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.weight = 1;
		mainLayout.addView(view, params);
	}

	/**
	 * titleLayout is set only by next, so call next first. GONE, unlike INVISIBLE, gives the
	 * title's height back to the content.
	 */
	private void setTitleVisible(boolean visible) {
		if (visible) {
			titleLayout.getRootLayout().setVisibility(View.VISIBLE);
		} else {
			titleLayout.getRootLayout().setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws; together with
		// FLAG_FULLSCREEN it hides both the title bar and the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflated with no parent, so the layout resource's root layout_ attributes are not
        // applied; initViews later finds the container by id inside this view.
        this.rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.td_imageview,null);
		setContentView(this.rootView);
		// The shared Toast is created only once and uses the application context, so it does not
		// keep this activity alive.
		if(com.meltavex.mobile.android.utils.Variables.toast==null){
        	com.meltavex.mobile.android.utils.Variables.toast =  android.widget.Toast.makeText(getApplicationContext(), "", android.widget.Toast.LENGTH_LONG);
        }
		// Must follow setContentView, because initViews finds the container through findViewById.
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Assumes onCreate has finished: rootView, mainLayout and viewFlipper are used without null
	 * checks.
	 */
	@Override
	protected void onDestroy() {
		for (Object element : attachedScreens) {
		}
		// 清空Attach的内存屏
		attachedScreens.clear();
		attachedScreens = null;
		attachedScreens = null;
		screens = null;
		rootView.removeAllViews();
		rootView = null;
		mainLayout.removeAllViews();
		mainLayout = null;
		viewFlipper.removeAllViews();
		viewFlipper = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing before each display means items added earlier are not carried over into the
		// next menu.
		menu.clear();
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 删除顶部标题栏
	 */
	private void removeTitle() {
		// Needs titleLayout, which only next creates.
		mainLayout.removeView(titleLayout.getRootLayout());
	}

	private void initViews() {
		getMenuInflater();

		// The view with id tt in the content layout must be a LinearLayout, or the cast fails.
		mainLayout = (LinearLayout) this.findViewById(R.id.tt);

		getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getResources().getString(
				R.string.welcomeloadingy));

		// 设置Screen flip的容器
		viewFlipper = new ViewFlipper(this);
		// Weight 1 lets the flipper take all the space the container has left.
		LayoutParams flipperParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		flipperParams.weight = 1;
		mainLayout.addView(viewFlipper, flipperParams);

		LayoutParams popHeadParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popHeadParams.gravity = Gravity.BOTTOM;

		onConfigurationChanged(getResources().getConfiguration());
	}

	/**
	 * 获取页面标题栏模式
	 */
	private int getTitleMode() {
		// Always returns 0, which matches neither titleModeVisible (1) nor titleModeNeedBack (2).
		return 0;
	}

	/**
	 * Uses the same rule as next: at a density of 1.5, 45dp becomes 67 px (67.5 truncated) in
	 * portrait and 38dp becomes 57 px in landscape.
	 */
	private int getTitleHeight() {
		int titleHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45, this.getResources()
						.getDisplayMetrics());
		int tmpTitleHeight = 38;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, tmpTitleHeight, this
							.getResources().getDisplayMetrics());
		}
		return titleHeight;
	}

	/**
	 * Needs titleLayout; calling this before next throws a NullPointerException.
	 */
	private void attachTitleListener() {
		titleLayout.setActionClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}

		});
	}

	/**
	 * Returns the screen last set by showScreen(), or null before any screen is shown.
	 */
	private SSO_BaseScreen getCurrentScreen() {
		if (screens != null && screens.length > 0) {
			return screens[0];
		}
		return null;
	}

	/**
	 * Returns null until next has built a title bar.
	 */
	private ViewGroup getTitleView() {
		if (titleLayout != null)
			return titleLayout.getRootLayout();
		return null;
	}

	private static void cleanupStatic() {
	}

	private static void prepareSwitch() {
	}

	private static void startSwitch() {
	}

	private static void finishSwitch() {
	}

	private static void resetSwitch() {
	}
	
}
