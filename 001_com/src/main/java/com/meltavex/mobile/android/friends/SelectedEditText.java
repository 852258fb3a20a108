package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.Methods;

/**
 * An EditText that moves the cursor to the touched character when pressed.
 */
public class SelectedEditText extends EditText {
    public int cursorOffset ;
    public SelectedEditText(Context context) {
        super(context);
    }
    public SelectedEditText(Context context,AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
          int line;
          int action=event.getAction();
          Layout layout = getLayout();
          switch (action) {
            case MotionEvent.ACTION_DOWN:
              // Move the cursor to the touched character
              new StringBuilder("---getScrollY==").append(getScrollY()).append(",event.getY()==")
                      .append(event.getY()).toString();
              Methods.cleanup();
              // The touch y is relative to the view, so removing the top padding and adding scrollY turns it into a layout y.
              // For example, with no top padding, scrolled 40 px with a touch at 10 gives 50.
              line = layout.getLineForVertical(getScrollY()+(int) event.getY()-getTotalPaddingTop());
              new StringBuilder("--line==").append(line).append(",event.getX()==").append(event.getX())
                      .toString();
              Methods.cleanup();
              cursorOffset = layout.getOffsetForHorizontal(line, getScrollX()+(int) event.getX()-getTotalPaddingLeft());
              new StringBuilder("--------off==").append(cursorOffset).toString();
              Methods.cleanup();
              // The selection is set before super.onTouchEvent, which still receives the event.
              Selection.setSelection(getEditableText(), cursorOffset);
              break;
            default:
              break;
          }
        super.onTouchEvent(event);
        // Always reports the touch as consumed, for every action.
        return true;
     }  
   }
