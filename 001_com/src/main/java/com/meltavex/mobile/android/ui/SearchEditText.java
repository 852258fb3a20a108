/*
 * Search input field that draws a search icon at the left and, when asked, a clear icon at the
 * right, and hands taps in its rightmost 40 pixels to a replaceable Listener. The constructor
 * loads the icons from two custom attribute resources. It also installs a default listener that
 * empties the text and hides the clear icon, and callers switch the icon with showClearButton and
 * hideClearButton.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Listener;

/**
 * 典型如： EditText 中输入需要搜索的文字，搜索按钮需要切换到 "取消按钮" 
 */
public class SearchEditText extends EditText 
{

	private BitmapDrawable clearDrawable;
	private BitmapDrawable altDrawable;
	private BitmapDrawable searchIcon;
	private Bitmap clearBitmap;
	private Bitmap altBitmap;
	private Listener listener;		//处理时间监听者
	private Context context;
	private int clearResId;
	private int altResId;

	public SearchEditText(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
		
		//从--自定义属性--中获取两个资源ｉｄ
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
		// Indexes 0 and 1 of the custom attribute array give the clear and alternate icon
		// resources, and a missing attribute yields 0.
		clearResId = array.getResourceId(0, 0);
		altResId = array.getResourceId(1, 0);
		//通过id获取资源
		clearDrawable = (BitmapDrawable) getResources().getDrawable(clearResId);
		clearBitmap = clearDrawable.getBitmap();
		//设置x轴坐标范围是从0-图标宽度 Y轴是0-图标高度
		clearDrawable.setBounds(0,0,clearBitmap.getWidth(),clearBitmap.getHeight());
		//同理,获取资源并设置边界
		altDrawable = (BitmapDrawable)getResources().getDrawable(altResId);
		altBitmap = altDrawable.getBitmap();
		altDrawable.setBounds(0,0,altBitmap.getWidth(),altBitmap.getHeight());
		setHintTextColor(getResources().getColor(R.color.activity_from)); 
		array.recycle();
		searchIcon = (BitmapDrawable)getResources().getDrawable(R.drawable.search_icon);
		// Bounds are set here because setCompoundDrawables, which the show and hide methods use,
		// draws each drawable with its existing bounds rather than its intrinsic size.
		searchIcon.setBounds(0,0,searchIcon.getMinimumWidth(),searchIcon.getMinimumHeight());
		
		setListener(new Listener() 
		{
			@Override
			public final void onEvent() 
			{
				setText("");
				hideClearButton();
			}
		});

	}

	public final void showClearButton() 
	{
		setCompoundDrawables(searchIcon, null, clearDrawable, null);
	}

	public final void hideClearButton() 
	{
		setCompoundDrawables(searchIcon, null, null, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	// 右侧40像素区域内的触摸由监听者处理
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Starts true, so a touch in the right-hand zone, or any action other than down or up, is
		// reported as consumed without reaching EditText.
		boolean action = true;
		final float x = event.getX();
		final float limit = getWidth()-40;
		
		switch(event.getAction()) {
			case MotionEvent.ACTION_UP:
				// The bounds are strict: with a width of 300 the zone is x from 260 to 300
				// exclusive, so x = 280 is swallowed and x = 260 goes to EditText. The zone is
				// tested whether or not the clear icon is showing.
				if(x > limit && x < getWidth()) break;
				
				action = super.onTouchEvent(event);
			break;
			
			case MotionEvent.ACTION_DOWN:
				if(x > limit && x < getWidth()) {
					//consume event
					if(listener != null) listener.onEvent();
				}
				else action = super.onTouchEvent(event);
			break;
		}
		
		return action;
	}

	public void setListener(Listener listener) 
	{
		this.listener = listener;
	}

}
