/*
 * Turns downward drags on attached content views into top padding on a refresh header, moving it
 * through pulling, release-to-update, updating, complete and reset states. Releasing past the
 * threshold runs updatingFling, whose end calls onRefreshing; the caller then ends the refresh
 * with completeRefresh, refreshCompleteDelayed or abortRefresh, and completeFling hides the header
 * and calls onPullRefresh. All flings are posted to the Handler made at construction, and
 * notifyListener reaches the most recently constructed instance through a static weak reference.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class PullUpdateTouchListener implements View.OnTouchListener {

	private static String TAG = "PullUpdateTouchListener ";

	private static final int STATE_PULLING = 0x01;
	private static final int RELEASE_TO_UPDATE = 0x02;
	private static final int UPDATING = 0x03;
	private static final int STATE_RESET = 0x04;
	private static final int STATE_COMPLETE = 0x05;

	/**
	 * Weak, so this static field alone does not keep the last listener and its header views
	 * reachable.
	 */
	private static WeakReference listenerRef = null;
	/**
	 * 刷新提示的页头
	 */
	RelativeLayout header = null;
	/**
	 * 箭头所在的控件
	 */
	ImageView arrowImage = null;
	/**
	 * 进度圈
	 */
	ProgressBar progressBar = null;
	/**
	 * 状态文字
	 */
	TextView statusText = null;
	/**
	 * 更新时间文字
	 */
	private TextView timeText = null;

	Handler handler;

	/**
	 * 构造时measure得到的页头高度
	 */
	private int headerHeight;
	final double density;
	/**
	 * 是否使用了此对象进行touch事件监听，且是手指刚碰到屏幕到手指离开屏幕的时序中
	 */
	private boolean isTracking = false;
	/**
	 * 开始触摸时是否可以下拉出页头
	 */
	private boolean isFirstGetHead = false;
	
	/**
	 * Five minutes; older updates are shown as a relative time, newer ones as a count of minutes
	 * and seconds.
	 */
	private static final int lastUpdateMinMillis = 300000;

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
	
	/**
	 * 将页头收回的缓动效果
	 */
	private final PullUpdateTouchListener$ViewFling resetFling;
	/**
	 * 松手后页头移动到刷新位置的缓动效果
	 */
	private final PullUpdateTouchListener$ViewFling updatingFling;
	/**
	 * 完成刷新后收起页头的缓动效果
	 */
	final PullUpdateTouchListener$ViewFling completeFling;
	private final PullUpdateTouchListener$ViewFling hideFling;
	
	private final RotateAnimation flipUpAnim;
	private final RotateAnimation flipDownAnim;
	
	/**
	 * Set in the constructor to -1 times the integer part of density, for example -2 at density
	 * 2.0, so the header counts as pulled far enough a few pixels before its full height shows.
	 */
	private int pullThreshold = -1;
	/**
	 * Top padding at which a drag starts; each MOVE adds the damped finger distance to it.
	 */
	int savedPaddingTop;
	private final PullUpdateTouchListener$ChangeText textChanger;
	private final PullUpdateTouchListener$onRefreshCompleteDelayed completeDelayed = new PullUpdateTouchListener$onRefreshCompleteDelayed(this);
	private double touchStartY;
	int state;
	/**
	 * True while a delayed completion is waiting, so a touch can cut the wait short.
	 */
	private boolean hasPendingComplete;
	/**
	 * 刷新已完成，等待页头收回
	 */
	boolean isComplete;
	/**
	 * Raw Y values of the first two events of a gesture, used to tell whether the finger moved
	 * down.
	 */
	private final ArrayList events;

	/**
	 * 上次更新文字的前置文字，如“上次更新:”
	 */
	private static String lastUpdatePrefix = null;
	
	/**
	 * 分钟和秒的格式
	 */
	private static String hoursMinutesFormat = null;
	private static String hoursFormat = null;
	private static String minutesFormat = null;
	private static String justNowText = null;
	/**
	 * 单位为毫秒，0代表从未成功刷新过。<br>
	 * 超过5分钟则调用{@link DateFormat#getRelativeTime(long) DateFormat.getRelativeTime}获取字符串
	 */
	public long lastUpdateTime;
	public Runnable pendingTask;

	private PullUpdateTouchListener(RelativeLayout layout) {
		this.pullThreshold = -1;
		this.events = new ArrayList(3);
		this.textChanger = new PullUpdateTouchListener$ChangeText(this);
		this.lastUpdateTime = 0;
		this.pendingTask = null;
		PullUpdateTouchListener.listenerRef = new WeakReference(this);
		this.handler = new Handler();
		this.density = layout.getContext().getResources().getDisplayMetrics().density;
		this.pullThreshold *= ((int)this.density);
		this.header = layout;
		this.arrowImage = ((ImageView)this.header.findViewById(R.id.pull_to_refresh_arrow));
		this.progressBar = ((ProgressBar)this.header.findViewById(R.id.pull_to_refresh_progress));
		this.statusText = ((TextView)this.header.findViewById(R.id.pull_to_refresh_status_text_wrapper).findViewById(R.id.pull_to_refresh_status_text_wrapper_wrapper).findViewById(R.id.pull_to_refresh_status_text));
		this.timeText = ((TextView)this.header.findViewById(R.id.pull_to_refresh_status_text_wrapper).findViewById(R.id.pull_to_refresh_status_text_wrapper_wrapper).findViewById(R.id.pull_to_refresh_time_text));
		// Zero specs are UNSPECIFIED, so headerHeight is the header's natural height whatever its
		// parent.
		this.header.measure(0, 0);
		this.headerHeight = this.header.getMeasuredHeight();
		new StringBuilder("mViewHeight = ").append(this.headerHeight)
				.toString();
		this.state = PullUpdateTouchListener.STATE_RESET;
		this.flipUpAnim = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		this.flipUpAnim.setInterpolator(new LinearInterpolator());
		this.flipUpAnim.setDuration(250);
		this.flipUpAnim.setFillAfter(true);
		this.flipDownAnim = new RotateAnimation(-180, -360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		this.flipDownAnim.setInterpolator(new LinearInterpolator());
		this.flipDownAnim.setDuration(250);
		this.flipDownAnim.setFillAfter(true);
		// These strings are static and are read again from Variables.applicationContext on every
		// construction.
		lastUpdatePrefix = getResString(R.string.pull_to_update_lastupdate);
		hoursMinutesFormat = getResString(R.string.pull_to_update_time_hours_minutes_format);
		hoursFormat = getResString(R.string.pull_to_update_time_hours_format);
		minutesFormat = getResString(R.string.pull_to_update_time_minutes_format);
		justNowText = getResString(R.string.pull_to_update_time_just_now);
		// Moves the padding back to -100 dp at 12 dp per 10 ms tick; density must already be set
		// here, since getMinPadding and the fling constructors read it.
		this.resetFling = new PullUpdateTouchListener$ViewFling(this, getMinPadding(), 12, 10) {
			
			@Override
			final void onFlingEnd() {
				state = STATE_RESET;
				arrowImage.clearAnimation();
				progressBar.setVisibility(View.GONE);
				// Records the hidden padding so the next drag starts from it.
				savedPaddingTop = header.getPaddingTop();
			}
		};
		// Hides the header after a refresh at 10 dp per 10 ms and restores the arrow for the next
		// pull.
		this.completeFling = new PullUpdateTouchListener$ViewFling(this, getMinPadding(), 10, 10) {
			
			@Override
			final void onFlingEnd() {
				state = STATE_RESET;
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow_down);
				isComplete = false;
				onPullRefresh();
			}
		};
		// Brings the padding to 0 at 6 dp per 3 ms; this is the only fling started with start(),
		// so it follows the eased curve.
		this.updatingFling = new PullUpdateTouchListener$ViewFling(this, 0, 6, 3) {
			
			@Override
			final void onFlingEnd() {
				arrowImage.setImageDrawable(null);
				// The fling stops once the padding is at or below 0, possibly under it, so the
				// padding is set to exactly 0.
				header.setPadding(header.getPaddingLeft(), 0, header.getPaddingRight(), header.getPaddingBottom());
				arrowImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setText(R.string.pull_to_refresh_ingoing);
				onRefreshing();
			}
		};
		// Grows the padding toward 0 at 12 dp per 5 ms; used by startRefresh.
		this.hideFling = new PullUpdateTouchListener$ViewFling(this, 0, 12, 5, false) {

			@Override
			final void onFlingEnd() {
				arrowImage.setVisibility(View.GONE);
				arrowImage.setImageDrawable(null);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setText(R.string.pull_to_refresh_ingoing);
				onRefreshing();
			}
		};
	}

	private PullUpdateTouchListener(Activity activity, int id) {
		this((RelativeLayout)activity.findViewById(id));
	}

	private PullUpdateTouchListener(LayoutInflater inflater) {
		this((RelativeLayout)inflater.inflate(R.layout.pull_to_refresh_header, null));
	}

	public PullUpdateTouchListener(View view, int id) {
		this((RelativeLayout)view.findViewById(id));
	}

	private static String getResString(int resId) {
		return Variables.applicationContext.getString(resId);
	}

	public static void notifyListener() {
		// Needs at least one constructed instance, because listenerRef starts null.
		final PullUpdateTouchListener listener = ((PullUpdateTouchListener)PullUpdateTouchListener.listenerRef.get());
		// Network replies call this from worker threads; the header is reset on its own thread.
		if (listener != null) {
			listener.handler.post(new Runnable() {
				public void run() {
					listener.startResetFling();
				}
			});
		}
	}

	public static boolean isChildScrolledUp() {
		return false;
	}

	private int getMinPadding() {
		// Hidden header position: -100 dp, which is -200 px at density 2.0.
		return (int)(-100.0 * density);
	}

	/**
	 * 将页头缓动收回初始位置
	 */
	private void startResetFling() {
		state = PullUpdateTouchListener.STATE_RESET;
		// A header already fully off screen gets the end actions at once and is parked at the
		// minimum padding; the posted fling then finds the padding at its target and just ends.
		if (header.getBottom()<=0){
			resetFling.onFlingEnd();
			header.setPadding(header.getPaddingLeft(), getMinPadding(),
					header.getPaddingRight(),header.getPaddingBottom());
		}
		handler.post(resetFling);
		
	}

	void updateTimeText() {
		new StringBuilder("****").append(Long.toString(lastUpdateTime))
				.toString();
		// A lastUpdateTime of 0 always lands here, as the gap from 0 exceeds five minutes, and
		// shows the current clock time instead.
		if (System.currentTimeMillis() - lastUpdateTime > lastUpdateMinMillis) {
			if (lastUpdateTime != 0) {
				timeText.setText(lastUpdatePrefix
						+ DateFormat.getRelativeTime(lastUpdateTime));
			} else {
				timeText.setText(timeFormat.format(new Date()));
			}
			return;
		}
		String timeStr ;
		int intervalSec = (int) ((System.currentTimeMillis() - lastUpdateTime)/1000);
		int minutes = intervalSec/60;
		int seconds = intervalSec%60;
		// Examples: 125 s gives hoursMinutesFormat with 2 and 5; 120 s gives hoursFormat with 2;
		// 45 s gives minutesFormat with 45; 0 s gives null and so justNowText.
		if(seconds == 0 || minutes == 0){
			if(minutes != 0){
				timeStr = String.format(hoursFormat, minutes);
			}else if(seconds != 0 && intervalSec != 0){
				timeStr = String.format(minutesFormat, seconds);
			}else{
				timeStr = null;
			}
		}else{
			timeStr = String.format(hoursMinutesFormat, minutes,seconds);
		}
		timeText.setText(TextUtils.isEmpty(timeStr) ?	justNowText : (lastUpdatePrefix + timeStr));
	}

	public final void abortRefresh(CharSequence message) {
		this.refreshCompleteDelayed(message, 2000);
	}

	public final void refreshCompleteDelayed(CharSequence message, int delayInMillis) {
		new StringBuilder("onRefreshComplete()->mCorrentState=").append(
				state).toString();
		// Ignored unless a refresh is in progress, so repeated or late calls do nothing.
		if (state != UPDATING)
			return;
		state = STATE_COMPLETE;
		progressBar.setVisibility(View.INVISIBLE);
		statusText.setText(message);
		isComplete = true;
		hasPendingComplete = true;
		// completeDelayed only posts completeFling; isComplete and hasPendingComplete let onTouch
		// start it early.
		handler.postDelayed( completeDelayed, delayInMillis);
	}
	/**
	 * 为所有触摸事件监听控件设置触摸监听器
	 * @param touchViews 触摸事件监听控件（不为null即可）
	 */
	public final void attachTouchViews( View...touchViews ) {
		this.header.setVisibility(View.VISIBLE);
		this.header.setPadding(header.getPaddingLeft(), getMinPadding(), header.getPaddingRight(), header.getPaddingBottom());
		savedPaddingTop = header.getPaddingTop();
		for ( int i = 0; i< touchViews.length;i++) {
			if (touchViews[i] instanceof ListView) {
				((ListView)touchViews[i]).setCacheColorHint(0);
			}
			touchViews[i].setOnTouchListener(this);
			// Long-clickable views consume DOWN in their own onTouchEvent, so the view keeps
			// receiving MOVE and UP even when onTouch returns false.
			touchViews[i].setLongClickable(true);
		}
	}

	public abstract boolean isReadyToPull();

	public abstract void onPullRefresh();

	public abstract void onRefreshing();

	
	/**
	 * 获取页面加载后即显示的headerview的控件
	 */
	public final RelativeLayout getHeader() {
		return header;
	}

	/**
	 * 刷新完成后调用，启动收起页头的缓动
	 */
	public final void completeRefresh() {
		new StringBuilder("onRefreshComplete()->mCorrentState=").append(
				this.state).toString();
		if (this.state != UPDATING)
			return;
		state = STATE_COMPLETE;
		progressBar.setVisibility(View.INVISIBLE);
		statusText.setText(R.string.refresh_complete);
		// Unlike refreshCompleteDelayed, this leaves isComplete unset, and completeFling starts at
		// once.
		handler.post(completeFling);
	}

	public final void startRefresh() {
		state = UPDATING;
		updateTimeText();
		// With the padding already 0, hideFling's first run meets its target of 0, so it goes
		// straight to onFlingEnd and onRefreshing.
		header.setPadding(header.getPaddingLeft(), 0, header.getPaddingRight(),
				header.getPaddingBottom());
		handler.post(hideFling);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While refreshing or waiting to hide, touches go to the content; a touch during the
		// delayed wait cancels it and hides the header now.
		if (isComplete || state == UPDATING || state == STATE_COMPLETE) {
			if (hasPendingComplete && isComplete) {
				handler.removeCallbacks(completeDelayed);
				handler.post(completeFling);
				hasPendingComplete = false;
			}
			new StringBuilder("isComplete=")
					.append(isComplete)
					.append(";\tmCorrentState=")
					.append(state)
					.append(";(UPDATING = ")
					.append(UPDATING)
					.append(")").toString();
			return false;
		}
		boolean handled;
		int action = event.getAction();
		// isReadyToPull is sampled once per gesture, at its first DOWN or MOVE, together with the
		// start Y.
		if (!isTracking && (action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_DOWN)) {
			isTracking = true;
			isFirstGetHead = isReadyToPull();
			touchStartY = event.getY();
		}
		int size = events.size();
		// Inside this branch size < 2 holds, so every non-UP event is added until two raw Y values
		// are stored; these first events are left to the view.
		if (size < 2) {
			if (action == MotionEvent.ACTION_UP) {
				this.isTracking = false;
				events.clear();
			} else if (size > 0
					&& ((Float)events.get(size - 1)).floatValue() != event
							.getRawY() || size < 2) {
				events.add(event.getRawY());
				new StringBuilder("add Event,size==")
						.append(events.size()).append(",event.getRawY()==")
						.append(event.getRawY()).toString();
			}
			handled = false;
		} else if (events != null && events.size() > 1
				&& ((Float)events.get(0))
						.equals(((Float)events.get(1)))) {
			events.clear();
			handled = false;
		} else if (action == MotionEvent.ACTION_UP) {
			this.isTracking = false;
			events.clear();
			new StringBuilder("mCorrentState=").append(state)
					.append(";\taction=ACTION_UP,pt=")
					.append(header.getPaddingTop()).toString();
			// Releasing in release state or past the threshold starts the refresh; start() must
			// run before posting so the curve is built from the current padding.
			if (state == RELEASE_TO_UPDATE
					|| header.getBottom() >= headerHeight + pullThreshold) {
				state = UPDATING;
				statusText.setText(R.string.pull_to_refresh_ingoing);
				header.getPaddingTop();
				updatingFling.start();
				handler.post(updatingFling);
			} else {
				if (header.getPaddingTop() < 0) {
					header.setPadding(header.getPaddingLeft(),
							getMinPadding(), header.getPaddingRight(),
							header.getPaddingBottom());
				}
				startResetFling();
			}
			handled = false;
		} else if (!isFirstGetHead || events.size() < 2) {
			new StringBuilder("events.size()=").append(events.size())
					.append(";\tisFirstGetHead=")
					.append(isFirstGetHead).toString();
			handled = false;
		} else {
			// A first raw Y above the second means the finger moved up, which does not pull the
			// header.
			if (events.size() >= 2
					&& (Float) events.get(0) > (Float) events.get(1)) {
				new StringBuilder(
						"events.size() >= 2 && events.get(0) > events.get(1);\taction=")
						.append(action)
						.append(";(ACTION_UP=")
						.append(MotionEvent.ACTION_UP)
						.append(")").toString();
				handled = false;
			} else {
				if (arrowImage.getVisibility() != View.VISIBLE) {
					arrowImage.setVisibility(View.VISIBLE);
					arrowImage
							.setImageResource(R.drawable.pull_to_refresh_arrow_down);// 刚刚显示出来
				}
				if (header.getVisibility() != View.VISIBLE) {
					header.setVisibility(View.VISIBLE);
				}
				// Crossing the threshold downward flips the arrow up once; custom text from
				// textChanger, once shown, is not overwritten.
				if (header.getBottom() >= headerHeight + pullThreshold
						&& state != RELEASE_TO_UPDATE) {
					state = RELEASE_TO_UPDATE;
					if (!textChanger.textChanged) {
						statusText.setText(R.string.pull_to_refresh_release_label);
					}
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipUpAnim);
				}
				// Falling back below the threshold flips the arrow down; when coming from reset,
				// the first pull instead refreshes the time text and picks the next custom text.
				if (header.getBottom() < headerHeight + pullThreshold
						&& (state == RELEASE_TO_UPDATE || state == STATE_RESET)) {
					if (!textChanger.textChanged) {
						statusText.setText(R.string.pull_to_refresh_pull_label);
					}
					arrowImage.clearAnimation();
					if (state == RELEASE_TO_UPDATE) {
						arrowImage.startAnimation(flipDownAnim);
					} else {
						updateTimeText();// 将时间更新放到下拉时才更新
						textChanger.init();
						textChanger
								.setStatusText(R.string.pull_to_refresh_pull_label);
					}
					state = STATE_PULLING;
				}
				if (action == MotionEvent.ACTION_MOVE) {
					// A drag takes over from a reset fling under way by dropping its pending tick.
					if (resetFling.isRunning()) {
						handler.removeCallbacks(resetFling);
					}
					// Finger travel is divided by 1.7; for example, a saved padding of -200 and a
					// 340 px drag give 0.
					int newPadding = (int)(0.5 + ((event.getY() - touchStartY) / 1.7 + savedPaddingTop));
					// Padding is applied only between -100 dp and 100 dp; below the minimum, the
					// start Y moves to the finger so later drags count from there.
					if (newPadding >= getMinPadding()) {
						if (newPadding < 100.0 * density) {
							header.setPadding(header.getPaddingLeft(), newPadding,
									header.getPaddingRight(),
									header.getPaddingBottom());
						}
					} else {
						touchStartY = event.getY();
					}
				}
				// Consuming the event while the header shows keeps the content from scrolling
				// during the pull.
				if (header.getBottom() > 0) {
					handled = true;
				} else {
					handled = isTracking;
				}
			}
		}
		return handled;
	}
}
