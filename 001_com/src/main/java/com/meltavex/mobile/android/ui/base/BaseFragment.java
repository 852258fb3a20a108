/*
 * Base fragment that owns a loading view. onCreate inflates it, attachToParent adds it hidden to a
 * parent group, showView and hideView toggle it, and pressing Back while it shows cancels all HTTP
 * requests and hides it. Flipper and title operations look up their views by id in the host
 * activity, and the list, content and flipper fragments by tag; only the flipper head is cached.
 * Runnables posted while the FlipperLayout is flipping wait in a queue until a later call finds it
 * idle. onCreate must run before the queue or the loading view is used, and attachToParent before
 * any visibility check.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.net.http.HttpProviderWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends Fragment implements BaseInterface {

	/**
	 * Loading view; removeFlipperView sets it to null, after which showView, hideView and
	 * isViewShowing can no longer be used.
	 */
	private View rootView;
	/**
	 * Set only by attachToParent; hasFlipperView searches it, so attachToParent has to be called
	 * first.
	 */
	private ViewGroup parentGroup;
	/**
	 * Looked up from the activity on first use and cached after that.
	 */
	private BaseFlipperHead flipperHead;
	/**
	 * Set by markFinished and never cleared in this class.
	 */
	boolean isMarked = false;
	private FragmentManager fragmentManager;
	private LayoutInflater layoutInflater;
	private static final String TAG = "BaseFragment";
	/**
	 * Holds runnables that wait for the flipper to stop; it is created at the end of onCreate.
	 */
	private List pendingRunnables;

	public BaseFragment.OnShowListener showListener;

	public interface OnShowListener {
		void onShow();
	}

	private String[] callbackNames;
	private Class[] paramTypes;

	public BaseFragment() {
		String[] names = new String[] { "RefreshCallback", "ReturnTopCallback", "ExitCallback" };
	}

	/**
	 * Calls a public addSecondFragment(Class, Bundle, HashMap) on the host activity through
	 * reflection, so any host that declares it works. A missing method, or an exception thrown
	 * inside it, is logged as a warning and not rethrown.
	 */
	private void invokeAddSecondFragment(Class cls, Bundle bundle, HashMap extraData) {
		FragmentActivity activity = getActivity();
		try {
			Method method = activity.getClass().getMethod("addSecondFragment",
					new Class[] { Class.class, Bundle.class, HashMap.class });
			method.invoke(activity, cls, bundle, extraData);
		} catch (NoSuchMethodException e) {
			Log.w(TAG, e);
		} catch (InvocationTargetException e) {
			Log.w(TAG, e);
		} catch (IllegalAccessException e) {
			Log.w(TAG, e);
		}
	}

	private boolean isMarkedFinished() {
		return isMarked;
	}

	private void runPendingTasks() {
		// Posts every queued task without checking the flipper state; runOnUiThread runs each one
		// at once when already on the UI thread.
		for (Runnable runnable : (List<Runnable>) pendingRunnables) {
			getActivity().runOnUiThread(runnable);
		}
		pendingRunnables.clear();
	}

	// flipper空闲时立即执行所有挂起的任务
	private void postAfterFlip(Runnable runnable) {
		pendingRunnables.add(runnable);
		// While a flip is running the task stays queued. It runs together with earlier tasks on
		// the next call made after flipping stops, or from runPendingTasks.
		if (!getFlipperLayout().isFlipping()) {
			// Example: two tasks queued during a flip and a third posted after it stops all run,
			// in queue order, on that third call.
			for (Runnable pending : (List<Runnable>) pendingRunnables) {
				getActivity().runOnUiThread(pending);
			}
			pendingRunnables.clear();
		}
	}

	private BaseTabsFragment getTabsFragment() {
		// Assumes the fragment tagged content is a BaseTabsFragment; a fragment of another type
		// fails the cast.
		return (BaseTabsFragment) fragmentManager.findFragmentByTag("content");
	}

	private BaseFlipperHead.Mode getHeadMode() {
		if (flipperHead == null) {
			flipperHead = getFlipperHead();
		}
		return flipperHead.getMode();
	}

	private TerminalIndependenceActivity getTerminalActivity() {
		return (TerminalIndependenceActivity) getActivity();
	}

	private void setModeFromFragment(final BaseFragment fragment) {
		if (flipperHead == null) {
			flipperHead = getFlipperHead();
		}
		flipperHead.setMode(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is usable here because the fragment is attached before onCreate.
		fragmentManager = getActivity().getSupportFragmentManager();
		layoutInflater = LayoutInflater.from(getActivity());
		// Inflated with no parent, so it stays off screen until attachToParent adds it.
		rootView = layoutInflater.inflate(R.layout.v4_5_6_load_progressbar, null);
		// The view takes focus so that its key listener receives the Back key.
		rootView.setFocusable(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Back is consumed only while the view is shown; otherwise false is returned
					// and the activity handles it.
					if (isViewShowing()) {
						HttpProviderWrapper.getInstance().cancelAll();
						hideView();
						return true;
					}
					break;
				}
				return false;
			}
		});
		// The queue exists only from this point, so postAfterFlip and runPendingTasks must not run
		// before it.
		pendingRunnables = new ArrayList();
	}

	/**
	 * 初始化View
	 */
	public void initViews() {
	}

	/**
	 * fragment事件处理函数
	 * 
	 * @param eventId
	 *            事件id
	 * @param params
	 *            事件参数
	 */
	public void onFragmentEvent(int eventId, Bundle params) {
	}

	/**
	 * 获取默认的flipper状态
	 */
	public BaseFlipperHead.Mode getDefaultMode() {
		return null;
	}

	@Override
	@Deprecated
	public final void setTitleText(String title) {
		TextView titleView = getTitleView();
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	@Deprecated
	public final void setTitleClickListener(View.OnClickListener listener) {
		TextView titleView = getTitleView();
		if (titleView != null) {
			titleView.setOnClickListener(listener);
		}
	}

	public final void attachToParent(ViewGroup parent) {
		// The view starts hidden, and showView makes it visible.
		rootView.setVisibility(View.GONE);
		parentGroup = parent;
		parentGroup.addView(rootView);
	}

	public BaseFlipperHead.Mode getTopMode() {
		return null;
	}

	public void onFlipAnimation(Animation animation) {
	}

	public final void setFlipperMode(BaseFlipperHead.Mode mode) {
		if (flipperHead == null) {
			flipperHead = getFlipperHead();
		}
		flipperHead.setMode(mode);
	}

	public final void setOnShowListener(BaseFragment.OnShowListener listener) {
		showListener = listener;
	}

	/**
	 * The action runs only if isAdded() is true at call time; otherwise it is dropped, not queued.
	 */
	public final void postIfActive(Runnable action) {
		if (isAdded()) {
			getActivity().runOnUiThread(action);
		}
	}

	public final DesktopActivity getDesktopActivity() {
		// Casts the host activity; a host that is not a DesktopActivity throws ClassCastException.
		return (DesktopActivity) getActivity();
	}

	@Override
	public final void flipperCollapse() {
		getFlipperLayout().collapse();
	}

	public final void showView() {
		rootView.setVisibility(View.VISIBLE);
	}

	public final void hideView() {
		rootView.setVisibility(View.GONE);
	}

	public final boolean isViewShowing() {
		// A visible view counts as showing only while a load_progressbar view can still be found
		// inside the parent.
		if (hasFlipperView() && rootView.getVisibility() == View.VISIBLE) {
			return true;
		}

		return false;
	}

	public final boolean hasFlipperView() {
		// Matches any view with the load_progressbar id inside the parent group, found by
		// findViewById.
		if (parentGroup.findViewById(R.id.load_progressbar) != null) {
			return true;
		}
		return false;
	}

	public final void removeFlipperView() {
		if (hasFlipperView()) {
			parentGroup.removeView(rootView);
		}
		// Cleared even when the view was not found in the parent.
		rootView = null;
	}

	@Override
	public final void flipperExpand() {
		getFlipperLayout().expand();
	}

	@Override
	public final void flipperSlideLeft() {
		getFlipperLayout().slideLeft();
	}

	@Override
	public final void flipperSlideRight() {
		getFlipperLayout().slideRight();
	}

	@Override
	@Deprecated
	public final TextView getTitleView() {
		return (TextView) getActivity().findViewById(R.id.flipper_head_title);
	}

	@Override
	public final Fragment getListFragment() {
		return fragmentManager.findFragmentByTag("list");
	}

	@Override
	public final Fragment getFlipperFragment() {
		return getActivity().getSupportFragmentManager().findFragmentByTag(
				"flipper");
	}

	@Override
	public final BaseListViewGroup getListViewGroup() {
		// Assumes the list fragment exists and that its view is a BaseListViewGroup.
		return (BaseListViewGroup) fragmentManager.findFragmentByTag("list").getView();
	}

	@Override
	public final FlipperLayout getFlipperLayout() {
		// Looked up by id in the activity on every call, not cached.
		return (FlipperLayout) getActivity().findViewById(R.id.desktop_flipper);
	}

	public final BaseFlipperHead getFlipperHead() {
		return (BaseFlipperHead) getActivity().findViewById(R.id.flipper_head);
	}

	public final BaseFragment.OnShowListener getShowListener() {
		return showListener;
	}

	public final void markFinished(boolean reload) {
		isMarked = true;
	}

	@Override
	public void onDestroyView() {
		// Takes the loading view out of its parent but keeps both references. onDestroy then calls
		// removeFlipperView, which finds nothing left to remove and clears rootView.
		if (parentGroup != null && rootView != null)
			parentGroup.removeView(rootView);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (parentGroup != null) {
			removeFlipperView();
		}
	}

	/**
	 * Arguments set before the fragment is added.
	 */
	public final void setBundle(Bundle bundle) {
		setArguments(bundle);
	}

	/**
	 * Called when the fragment above this one has been popped off the stack.
	 */
	public void onReturnToTop() {
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Drops the data a subclass holds; subclasses call it while being destroyed.
	 */
	public void releaseData() {
	}
}
