/*
 * Hides the soft keyboard tied to a given EditText whenever the view this listens on is touched,
 * then lets the touch carry on to that view's normal handling.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Binder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class FriendOnTouchListener implements View.OnTouchListener {

	private EditText editText;
	
	private Context context;
	
	private MotionEvent lastEvent;
	
	public FriendOnTouchListener(EditText editText, Context context){
		this.editText = editText;
		this.context = context;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		event.getAction();
		// 任意触摸都收起软键盘
		if(editText != null){
			Binder windowToken = (Binder) editText.getWindowToken(); 
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	// Returning false leaves the event unconsumed, so scrolling and clicks still work.
	return false;
	}
	

}
