/*
 * Draws a vertical strip of 28 index characters (a blank, A to Z, '#') and turns touches on it
 * into letter selections. dispatchTouchEvent maps the touch y coordinate to a slot, reports a
 * changed slot to the listener and keeps it in selectedIndex. onDraw splits the height into equal
 * slots and centres one character in each. Without a listener set through
 * setOnTouchingLetterChangedListener, touches only change the background.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

public class MyLetterListView extends View {
	private MyLetterListView$OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	// 侧边索引上显示的字符
	private char[] letters = { ' ', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
			'W', 'X', 'Y', 'Z', '#' };
	private boolean touching;
	private int selectedIndex = -1;

	private Paint paint = new Paint();
	private Context context;

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyLetterListView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Handles every touch itself and always returns true, so the whole gesture stays with this
	 * view.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY(); // 点击y坐标
		int oldChoose = selectedIndex; // 上次触摸点击的是哪一个，如“A”，“B”等，初始值为-1
		MyLetterListView$OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// The slot comes from the fraction of the height: with height 560 and y 100, 100/560*28
		// gives 5, which is 'E'. Values outside 1..27 are ignored below.
		int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundColor(context.getResources().getColor(R.color.cb));
			if (oldChoose != c && listener != null) {
				// Slot 0, the blank, is never reported, and the upper bound catches touches
				// dragged below the view.
				if (c > 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c > 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(android.graphics.Color.TRANSPARENT);
			// Resetting to -1 means the next ACTION_DOWN reports its letter even if it is the same
			// one as before.
			selectedIndex = -1;
			invalidate();
			break;
		}
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight(); // 获取对应高度
		int width = getWidth(); // 获取对应宽度

		// Integer division, so any leftover pixels stay unused at the bottom of the strip.
		int singleHeight = height / letters.length; // 获取每一个字母的高度

		for (int index = 0; index < letters.length; index++) {

			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			paint.setAntiAlias(true); // 设置画笔抗锯齿

			paint.setTextSize(9 * Variables.displayDensity); // 设置字体大小
			int yPosition = 10;
			// Landscape: a fixed 8px size, not scaled by density, and the baseline moves down 6px
			// instead of up 10px.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				paint.setTextSize(8);
				yPosition = -6;

			}

			float xPosition = width / 2 - paint.measureText(String.valueOf(letters[index])) / 2;
			// The baseline is the bottom of the slot minus yPosition: with singleHeight 20 in
			// portrait, 'A' at index 1 sits at 40 - 10 = 30.
			canvas.drawText(String.valueOf(letters[index]), xPosition, singleHeight + (singleHeight * index) - yPosition,
					paint);
			// The reset clears colour, typeface and size, which is why they are set again at the
			// top of each pass.
			paint.reset();
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(
			MyLetterListView$OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}
}
