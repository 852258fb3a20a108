/*
 * Keeps a bounded stack of BaseFragment pages in the flipper content area, and keeps the flipper
 * head's mode and arrow icon in step with the fragment on top. push builds the fragment by
 * reflection and hands it to a PushAsyncTask, which attaches it with a fragment transaction and
 * then records it in fragmentStack from a runnable posted to the StackLayout. pop and clear remove
 * fragments the same way. stackSize and topFragment are cached copies of the list's state that
 * only refreshTopFragment updates, so it must run after every change to fragmentStack.
 */
package com.meltavex.mobile.android.desktop;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.FragmentFieldsHelper;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.StackLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 简单的Fragment栈容器,BaseFlipper内容容器
 */
public class FlipperContentFragmentStack44 implements
		FlipperContentFragmentStack {
	/**
	 * True when assertions are off for this class, so the consistency checks in refreshTopFragment
	 * run only when assertions are enabled.
	 */
	private static final boolean ASSERTIONS_DISABLED = !FlipperContentFragmentStack44.class
			.desiredAssertionStatus();
	private static final String STACK_KEY = "stack";
	private static final String TAG = "FlipperContentFragmentStack44";
	/**
	 * Used both as the list's initial capacity and as maxSize, the size at which a push first
	 * evicts an older fragment.
	 */
	private static int DEFAULT_CAPACITY = 10;
	/**
	 * Holds only the latest push task, which is the only one cancelPush can cancel.
	 */
	private PushAsyncTask pushTask;
	private ClearAsyncTask clearTask;

	Activity activity;
	// Fragment的栈
	ArrayList<BaseFragment> fragmentStack = new ArrayList<BaseFragment>(
			DEFAULT_CAPACITY);
	// 栈最大的大小数量
	int maxSize = DEFAULT_CAPACITY;
	/** 当前栈的大小 */
	int stackSize = 0;
	BaseFlipperHead flipperHead;
	StackLayout stackLayout;
	ImageView headIcon;
	BaseFragment topFragment;
	FragmentManager fragmentManager;

	public FlipperContentFragmentStack44(Activity activity,
			FragmentManager fragmentManager) {
		this(DEFAULT_CAPACITY, activity, fragmentManager);
	}

	/**
	 * The activity's layout must already be set, because the head, the content StackLayout and the
	 * head icon are looked up by id and cast.
	 */
	private FlipperContentFragmentStack44(int maxSize, Activity activity,
			FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		this.activity = activity;
		flipperHead = (BaseFlipperHead) this.activity
				.findViewById(R.id.flipper_head);
		stackLayout = (StackLayout) this.activity.findViewById(R.id.flipper_content);
		headIcon = (ImageView) flipperHead.findViewById(R.id.head_pra);
		// 修改flipperhead的逻辑
		stackLayout
				.setOnStackAnimationListener(new StackLayout.OnStackAnimationListener() {

					@Override
					public final void onPushAnimationEnd() {
						// When a push animation ends, the head switches to the new top fragment's
						// mode before that fragment is told its flip has finished.
						flipperHead.endFlip();
						setFragmentMode(topFragment);
						topFragment.onFlipAnimation(null);
					}

					@Override
					public final void onPushAnimationStart() {
						flipperHead.beginFlip();
					}

					@Override
					public final void onPopAnimationEnd() {
						flipperHead.endFlip();
						setFragmentMode(topFragment);
						topFragment.onReturnToTop();
					}

					@Override
					public final void onPopAnimationStart() {
						flipperHead.beginFlip();

					}
				});
	}

	/**
	 * 设置FragmentMode
	 *
	 * @param fragment
	 */
	private void setFragmentMode(BaseFragment fragment) {
		flipperHead.setMode(fragment);
	}

	/**
	 * 刷新栈顶的Fragment,压入弹出成功Fragment之后栈顶是同步的
	 */
	final void refreshTopFragment() {
		// Reads the size once and derives the top from it, so after this block stackSize,
		// topFragment and fragmentStack agree.
		synchronized (this) {
			stackSize = fragmentStack.size();
			if (stackSize != 0) {
				topFragment = fragmentStack.get(stackSize - 1);
				if (!ASSERTIONS_DISABLED
						&& topFragment != fragmentStack.get(stackSize - 1)) {
					throw new AssertionError();
				}
			} else {
				topFragment = null;
			}
			if (!ASSERTIONS_DISABLED
					&& stackSize != fragmentStack.size()) {
				throw new AssertionError();
			}
		}
	}

	@Override
	public void push(Class fragmentClass, Bundle bundle,
			HashMap<String, Object> fieldMap) {
		// Pushes are dropped, not queued, while the activity is finishing or the stack is
		// animating.
		if (!(activity.isFinishing() || stackLayout.isAnimating())) {
			try {
				// The class needs a public no-argument constructor; if instantiation fails, the
				// push is logged and skipped.
				BaseFragment fragment = (BaseFragment) fragmentClass
						.newInstance();
				pushTask = new PushAsyncTask();
				pushTask.execute(fragment, bundle,fieldMap);
			} catch (IllegalAccessException e) {

				Log.w(TAG, e);
			} catch (InstantiationException e) {

				Log.w(TAG, e);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return stackSize == 0;
	}

	@Override
	public boolean pop(int requestCode, int resultCode, Intent data) {
		// Refused when empty or animating, and returns false so the caller can handle the back
		// action itself.
		if (!(isEmpty() || stackLayout.isAnimating())) {
			int size = fragmentStack.size();
			BaseFragment fragment = fragmentStack.remove(size - 1);
			// Runs before the checks below so stackSize and topFragment already describe the stack
			// after the removal.
			refreshTopFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(fragment);
			transaction.commit();

			// A size of one means only the bottom fragment is left, so a DesktopActivity's head
			// icon goes back to the down arrow.
			if (stackSize == 1) {
				if (activity != null && activity instanceof DesktopActivity) {
					headIcon.setImageResource(R.drawable.arrow_down);
				}
			}
			if (topFragment != null) {
				topFragment.handleActivityResult(requestCode, resultCode, data);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean isFull() {
		return stackSize == maxSize;
	}

	@Override
	public void clear() {
		if (!isEmpty()) {
			stackLayout.removeAllViews();
			// 用于清理容器并且异步销毁Fragment
			clearTask = new ClearAsyncTask();
			// The background task gets a copy of the list, so it can iterate while fragmentStack
			// is emptied later on the UI thread in onPostExecute.
			clearTask.execute(new ArrayList<BaseFragment>(fragmentStack));
		}
	}

	class PushAsyncTask extends AsyncTask {
		BaseFragment fragment;

		@Override
		protected Object doInBackground(Object[] params) {
			// 第一个参数是Fragment
			fragment = (BaseFragment) params[0];
			// 第二个参数是Bundle参数
			Bundle bundle = (Bundle) params[1];
			HashMap<String,Object> fieldMap = (HashMap<String,Object>) params[2];
			fragment.setBundle(bundle);
			FragmentFieldsHelper.injectFields(fragment, fieldMap);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.flipper_content, fragment, "content");
			if (!activity.isFinishing()) {
				transaction.commit();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The stack bookkeeping is posted to the StackLayout, so it runs on the UI thread
			// after the fragment transaction has been queued.
			stackLayout.post(new Runnable() {
				@Override
				public void run() {
					if (isFull()) {
						// Index 1 is evicted so the bottom fragment at index 0 always stays. With
						// maxSize 10 and a stack A to J, pushing K removes B and leaves A, C to J
						// and K, still ten entries.
						BaseFragment fullFragment = fragmentStack.remove(1);
						FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
						removeTransaction.remove(fullFragment);
						if (!activity.isFinishing()) {
							removeTransaction.commit();
						}
					}
					fragmentStack.add(fragment);
					refreshTopFragment();
					// A first fragment has no page below it, so its head mode, flip notification
					// and end of flip are applied here at once; deeper pushes only switch the icon
					// to the up arrow.
					if (stackSize > 1) {
						headIcon.setImageResource(R.drawable.arrow_up);
					} else {
						setFragmentMode(topFragment);
						topFragment.onFlipAnimation(null);
						flipperHead.endFlip();
					}
				}
			});

		}

	}

	class ClearAsyncTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			// 循环将Fragement从BaseFlipper中清除
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (BaseFragment fragment : (ArrayList<BaseFragment>) params[0]) {
				transaction.remove(fragment);
			}
			transaction.commit();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// 清除栈中的对象
			fragmentStack.clear();
			// Afterwards topFragment is null and stackSize is zero, so isEmpty reports true.
			refreshTopFragment();
			headIcon.setImageResource(R.drawable.arrow_down);
			System.gc();
		}
	}

	@Override
	public int getSize() {
		return stackSize;
	}

	@Override
	public BaseFragment getTopFragment() {
		return topFragment;
	}

	@Override
	public void cancelPush() {
		if (pushTask != null) {
			// Passing true lets a running background step be interrupted. A cancelled AsyncTask
			// does not run onPostExecute, so the fragment is never added to fragmentStack.
			pushTask.cancel(true);
		}
	}

}
