/*
 * Vertical A–Z index drawn as a strip beside a ListView. Each letter takes a 29-pixel band, and
 * touching or dragging over a band scrolls the list to that letter's section. setListView supplies
 * the list and caches its adapter as a SectionIndexer, which onTouchEvent fetches again if it is
 * null. The adapter must implement SectionIndexer, and only positions whose item view type is 1
 * are selected.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SideBar extends View {
    private char[] letters;

    private ListView listView;
    private int letterHeight;
    private SectionIndexer sectionIndexer = null;

    public SideBar(Context context) {
        super(context);
        initLetters();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetters();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLetters();
    }

    private void initLetters() {
        letters = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        setBackgroundColor(0x44FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0xFFA6A9AA);
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
        float widthCenter = getMeasuredWidth() / 2;
        for (int i = 0; i < letters.length; i++) {
            // Baselines fall at 29, 58 and so on, so letter i sits at the bottom of band i; for
            // example, 'Z' (i=25) is drawn at y=754.
            canvas.drawText(String.valueOf(letters[i]), widthCenter,
                    29 + i * 29, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int i = (int) event.getY();
        // Maps y to a band: y=100 gives 100/29=3, which is 'D'; an index past 'Z' or below 0 is
        // clamped to the nearest end.
        int idx = i / 29;
        if (idx >= letters.length) {
            idx = letters.length - 1;
        } else if (idx < 0) {
            idx = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (sectionIndexer == null) {

                sectionIndexer = (SectionIndexer) listView.getAdapter();
            }

            // The letter is passed as the section and widens to its char code, for example 'A' as
            // 65; -1 from the indexer means no match, and the touch is consumed without scrolling.
            int position = sectionIndexer.getPositionForSection(letters[idx]);
            if (position == -1) {
                return true;
            }
            ListAdapter adapter = listView.getAdapter();
            if (adapter.getItemViewType(position) == 1) {
                listView.setSelection(position);
            }

        }
        // Returning true on every event keeps this view receiving the MOVE events of the same
        // gesture.
        return true;
    }

    public void setListView(ListView view) {
        listView = view;
        // 添加sectionIndexer 初始化sectionIndexer的代码
        sectionIndexer = (SectionIndexer) listView.getAdapter();
    }
}
