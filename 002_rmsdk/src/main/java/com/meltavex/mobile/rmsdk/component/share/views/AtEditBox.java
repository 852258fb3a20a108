/*
 * Edit box for picking friends to mention: each chosen friend becomes an image chip drawn over the
 * text "@name(uid)" and followed by a space, and plain text typed between chips is tracked as a
 * search keyword that is reported to an AtEditBoxListener. mSelected and mSpanList are parallel
 * lists, so index i in one matches index i in the other; addPeople, deletePeople and reInit change
 * them together. AtTextWatcher follows every edit to keep the keyword and its end offset current,
 * and it turns a backspace over a chip's trailing space into removal of that friend.
 * CustomMovementMethod makes chips tappable, and a tap also removes the friend.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;
import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;

import java.util.ArrayList;

public class AtEditBox extends EditText {
    protected static final int MAX_AT_COUNT = 10;
    private ArrayList<ImageSpan> mSpanList;
    private ArrayList<FriendItemData> mSelected;
    private int mAtCount = 0;
    private boolean reachMax = false;
    private AtEditBoxListener mListener;

    private AtTextWatcher mTextWatcher;

    public AtEditBox(Context context) {
        super(context);
        init();
    }

    private void init() {
        mSelected = new ArrayList<FriendItemData>();
        mSpanList = new ArrayList<ImageSpan>();
        mTextWatcher = new AtTextWatcher();
        setMovementMethod(new CustomMovementMethod());
        this.addTextChangedListener(mTextWatcher);
        // Alpha is zero, so the highlight drawn over selected text or a pressed ClickableSpan is
        // invisible.
        this.setHighlightColor(0x00FFFFFF);
        setHint("搜索好友名字");
        setTextSize(14);
        // mNameBg is static, so the chip background is loaded by the first instance and shared by
        // all later ones.
        if(mNameBg == null){
            mNameBg = ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "renren_social_plugin_share_list_name_bg");
        }
    }

    public void reInit() {
        mSelected.clear();
        mSpanList.clear();
        getEditableText().clear();
    }

    public void updateAtCount(int length) {
    }

    /**
     * mToSearchString holds the keyword and mCursorIndex the offset of its last character, so the
     * keyword occupies mCursorIndex - length + 1 through mCursorIndex; -1 means no keyword is
     * anchored.
     */
    class AtTextWatcher implements TextWatcher {
        private CharSequence mBeforeText;
        private int mToDeleteIndex = -1;
        private StringBuffer mToSearchString = new StringBuffer();
        private int mCursorIndex = -1;
        private boolean mDeleted = false;

        /**
         * Removes the keyword's characters from the text, e.g. keyword "ab" ending at 11 deletes
         * 10 to 12. That deletion runs this watcher, whose delete branch empties mToSearchString
         * and notifies the listener with an empty keyword.
         */
        public void deleteInput() {
            if (mToSearchString.length() > 0) {
                int index = mCursorIndex - mToSearchString.length() + 1;
                if (index >= 0) {
                    getEditableText().delete(index,
                            index + mToSearchString.length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // The old text is kept because onTextChanged needs the deleted character, which s no
            // longer contains; mToDeleteIndex is reset so a chip index from an earlier edit never
            // carries over.
            mBeforeText = s.toString();
            mToDeleteIndex = -1;
            LOG("===========beforeTextChanged======"+s+" start = "+start+"count "+count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // process deleting space
            if (before == 1 && count == 0) {
                // A one-character backspace over a space that directly follows a chip marks that
                // chip for removal, and its index in mSpanList is also its index in mSelected.
                // Removal waits for afterTextChanged because the text must not be changed from
                // onTextChanged.
                char c = mBeforeText.charAt(start);
                if (c == ' ') {
                    Editable editable = getEditableText();
                    if (start > 1) {
                        ImageSpan[] spans = editable.getSpans(start - 1,
                                start - 1, ImageSpan.class);
                        if (spans != null && spans.length == 1) {
                            mToDeleteIndex = mSpanList.indexOf(spans[0]);
                        }
                    }
                }
            }

            // Deletion: srcStart is where the keyword begins, and srcEnd is where the deleted
            // range ended in the old text.
            if (before > 0 && count == 0) {
                LOG("*********" + mCursorIndex + " "
                        + mToSearchString.length() + " " + mToSearchString);
                int srcStart = mCursorIndex - mToSearchString.length() + 1;
                int srcEnd = start + before;
                LOG("@@@@@@@@@@@@ delete start = " + start + " end "
                        + srcEnd + " searchstart " + srcStart);
                // Example: keyword "ab" at 10–11 (mCursorIndex 11); deleting one character at 3
                // gives srcEnd 4, so the keyword only shifts left to end at 10.
                if (srcEnd <= srcStart) {// delete outside
                    mCursorIndex -= before;
                } else if (mToSearchString.length() == 0) {
                    // With no keyword typed, a deletion that reaches past the anchor drops the
                    // position and reports a null keyword.
                    mCursorIndex = -1;
                    if (mListener != null) {
                        mListener.onSearchPeople(null);
                    }
                } else if (srcEnd <= mCursorIndex + 1) {// delete in search
                    mCursorIndex -= before;
                    mToSearchString.delete(Math.max(start - srcStart, 0), srcEnd
                            - srcStart);
                    if (mListener != null) {
                        mListener.onSearchPeople(mToSearchString.toString());
                    }
                }
                LOG("----delete---------" + mToSearchString);
            }

            // Insertion: text that starts with a space or '@' never starts or extends a keyword.
            if (before == 0 && count >= 1) {
                CharSequence newAdded = s.subSequence(start, start + count);
                LOG("=======add keywords=====" + newAdded + ","
                        + "mCursor" + mCursorIndex);
                if (newAdded.charAt(0) == ' ' || newAdded.charAt(0) == '@') {
                    return;
                }
                // The first character of a new keyword anchors it at the insert offset.
                if (mToSearchString.length() == 0) {
                    LOG("=======CursorIndex = start=====" + start
                            + ",");
                    mCursorIndex = start;
                } else if (mDeleted) {
                    mCursorIndex = start;
                    mDeleted = false;
                } else if (mCursorIndex != start - 1) {
                    if (mCursorIndex >= start) {
                        mCursorIndex += count;
                    }
                    LOG("=======restartt=====" + start + ","
                            + "mCur " + mCursorIndex + " to search "
                            + mToSearchString);
                    int srcStart = mCursorIndex - mToSearchString.length() + 1;
                    // Where the typed text lands once the old search text is removed.
                    int newIndex = (start < srcStart ? start : start - mToSearchString.length()) + count - 1;
                    // This delete re-enters the watcher, which trims mToSearchString and the
                    // cursor on its own; the lines after it overwrite both, so the final state
                    // comes from newIndex and newAdded.
                    getEditableText().delete(srcStart, mCursorIndex + 1);
                    mToSearchString.delete(0, mToSearchString.length());
                    mDeleted = true;
                    mToSearchString.append(newAdded);
                    mCursorIndex = newIndex;
                    if (mListener != null) {
                        mListener.onSearchPeople(mToSearchString
                                .toString());
                    }
                    return;
                }
                // Plain continuation: "a" typed at 10 and then "b" at 11 gives keyword "ab" ending
                // at 11.
                mToSearchString.append(newAdded);
                mCursorIndex = start + count - 1;

                if (mListener != null) {
                    mListener.onSearchPeople(mToSearchString.toString());
                }
            }
            LOG("=======onTextChanged==========" + s + " start = "
                    + start + " before " + before + "count " + count + " mC"
                    + mCursorIndex);
        }

        @Override
        public void afterTextChanged(Editable s) {
            LOG("==========after text changed==" + s.toString());
            // Carries out the removal marked in onTextChanged now that the text may be edited
            // again; deletePeople's own edit runs the watcher once more.
            if (mToDeleteIndex != -1) {
                FriendItemData people = mSelected.get(mToDeleteIndex);
                deletePeople(people);
                if (mListener != null) {
                    mListener.onDeletePeople(people);
                }
                mToDeleteIndex = -1;
            }
        }

    }

    /**
     * Reports every context-menu action as handled without passing it to EditText, so actions
     * routed through here, such as paste, have no effect.
     */
    public boolean onTextContextMenuItem(int id) {
        return true;
    }

    public String getAtText() {
        StringBuffer buffer = new StringBuffer();
        if (mSelected != null) {
            for (FriendItemData people : mSelected) {
                buffer.append("@").append(people.name).append("(")
                        .append(people.uid).append(") ");
            }
        }
        if (mListener != null) {
            FriendItemData[] ret = new FriendItemData[mSelected.size()];
            mSelected.toArray(ret);
            mListener.onSelectComplete(ret);
        }
        return buffer.toString();
    }

    public void setListener(AtEditBoxListener listener) {
        mListener = listener;
    }

    public static interface AtEditBoxListener {
        public void onDeletePeople(FriendItemData people);

        public void onSearchPeople(String keyword);

        public void onSelectComplete(FriendItemData[] friends);
    }

    /**
     * ScrollingMovementMethod does not dispatch ClickableSpan clicks, so the touch point is
     * shifted by padding and scroll, converted to a line and a text offset, and a span at that
     * offset is clicked on ACTION_UP. The click happens only when x lies within the line's drawn
     * width, so a tap past the end of the text does not hit the last chip. Every event also goes
     * on to the scrolling behaviour.
     */
    public static class CustomMovementMethod extends ScrollingMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off,
                        ClickableSpan.class);

                if (link.length != 0) {
                    if (layout.getLineWidth(line) >= x) {
                        if(action == MotionEvent.ACTION_UP){
                            link[0].onClick(widget);
                        }
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    protected static NinePatchDrawable mNameBg;
    /**
     * UNSPECIFIED with size 0 lets the offscreen chip layout measure to the natural size of its
     * content.
     */
    private static final int MESEASURE_SPEC = MeasureSpec.makeMeasureSpec(0,
            MeasureSpec.UNSPECIFIED);

    public void checkCount() {
    }

    public boolean addPeople(final FriendItemData people) {
        LOG("==add p==" + people);
        if (reachMax) {
            Toast.makeText(AtEditBox.this.getContext(), "无法@更多好友", Toast.LENGTH_LONG).show();
            return false;
        }
        mTextWatcher.deleteInput();
        TextView nameView = new TextView(getContext());
        nameView.setText(" " + people.name + " ");
        nameView.setTextSize(14);
        nameView.setTextColor(0xff1969aa);
        // Density is truncated before scaling, e.g. 1.5 gives 6 px and 2.0 gives 12; the padding
        // is this margin on the left, half of it on top, seven times it on the right and the full
        // margin at the bottom.
        int margin = (int) getResources().getDisplayMetrics().density * 6;
        nameView.setBackgroundDrawable(mNameBg);
        nameView.setPadding(margin, margin >> 1, margin * 7, margin);
        ImageSpan span = new ImageSpan(getDrawable(nameView));
        String result = "@" + people.name + "(" + people.uid + ")";
        SpannableString spannabelString = new SpannableString(result);
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                AtEditBox.this.deletePeople(people);
                if (mListener != null) {
                    mListener.onDeletePeople(people);
                }
            }
        };
        spannabelString.setSpan(span, 0, result.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannabelString.setSpan(clickSpan, 0, result.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSelected.add(people);
        mSpanList.add(span);
        this.append(spannabelString);
        // A backspace hits this trailing space first, and the watcher turns deleting it into
        // removal of the chip.
        this.append(" ");
        checkCount();
        return true;
    }

    /**
     * Requires people to be in mSelected, because its index is used for both parallel lists. Both
     * spans are removed, then the chip text and one following space, e.g. a chip at 0–10 followed
     * by a space deletes 0–11.
     */
    public void deletePeople(FriendItemData people) {
        LOG("====delete==" + people.name);
        int index = mSelected.indexOf(people);
        mSelected.remove(index);
        ImageSpan s = mSpanList.get(index);
        mSpanList.remove(index);
        Editable text = getText();
        int end = text.getSpanEnd(s);
        int start = text.getSpanStart(s);
        ClickableSpan[] clickableSpans = text.getSpans(start, end,
                ClickableSpan.class);
        if (clickableSpans != null) {
            for (ClickableSpan cs : clickableSpans) {
                text.removeSpan(cs);
            }
        }
        text.removeSpan(s);
        if (text.length() > end) {
            char c = text.charAt(end);
            if (c == ' ') {
                end++;
            }
        }
        this.getText().delete(start, end);
        checkCount();
    }

    /**
     * Renders the view into a bitmap by hosting it in a detached FrameLayout, measuring and laying
     * it out by hand, then reading the drawing cache. ImageSpan takes its size from the drawable's
     * bounds, which is why they are set to the bitmap's intrinsic size.
     */
    private BitmapDrawable getDrawable(View view) {
        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(view);
        layout.setDrawingCacheEnabled(true);
        layout.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        layout.measure(MESEASURE_SPEC, MESEASURE_SPEC);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        Bitmap b = layout.getDrawingCache();
        BitmapDrawable result = new BitmapDrawable(getContext().getResources(), b);
        int w = result.getIntrinsicWidth();
        int h = result.getIntrinsicHeight();
        result.setBounds(0, 0, w, h);
        return result;
    }

    private void LOG(String log) {
    }
}
