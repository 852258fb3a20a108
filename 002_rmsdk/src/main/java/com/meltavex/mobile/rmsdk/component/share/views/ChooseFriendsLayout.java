/*
 * Builds the full-screen friend picker in code. It stacks a title bar, with cancel and done
 * buttons around a centered title, an AtEditBox row and a PullableLayout. The PullableLayout holds
 * a FrameLayout in which the FriendListView is overlaid by a floating section header and a letter
 * strip along the right edge. init hands the edit box and the header to the FriendListView, and
 * the public methods forward callers' data, listeners and resets to the matching child view. Apart
 * from setData, these methods use the child fields without null checks, so they depend on init
 * having run in the constructor.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;
import com.meltavex.mobile.rmsdk.component.share.views.PullableLayout.PullRefreshListener;
import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;

public class ChooseFriendsLayout extends LinearLayout {
    private AtEditBox mEditText;
    private FriendListView mFriendListView;
    private Button mBackButton;
    private Button mDoneButton;
    private LinearLayout mSpeedIndex;
    private PullableLayout mPullableLayout;
    /**
     * Field initializers run after super(context) and before the constructor body calls init, so
     * resources are available here and mDensity is ready for the sizes in init.
     */
    private final float mDensity = getResources().getDisplayMetrics().density;

    public ChooseFriendsLayout(Context context) {
        super(context);
        init();
    }

    public void setData(FriendItemData[] friendsData) {
        if (mFriendListView != null) {
            mFriendListView.setData(friendsData);
        }
    }

    public void setAtEditBoxOnClickListener(OnClickListener listener) {
        mEditText.setOnClickListener(listener);
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void setDoneButtonOnClickListener(OnClickListener listener) {
        mDoneButton.setOnClickListener(listener);
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        mPullableLayout.setPullRefreshListener(listener);
    }

    public void onRefreshComplete() {
        mPullableLayout.onRefreshComplete();
    }

    /**
     * This call also fires the edit box's onSelectComplete callback, because AtEditBox.getAtText
     * does.
     */
    public String getAtText() {
        return mEditText.getAtText();
    }

    /**
     * Resets both the chips in the edit box and the list's own state.
     */
    public void reInit() {
        mEditText.reInit();
        mFriendListView.reInit();
    }

    public void clear() {
        mFriendListView.setData(null);
    }

    public void updateAtCount(int length) {
        mEditText.updateAtCount(length);
    }

    public boolean needLoadFriends() {
        return (mFriendListView.needLoadFriends());
    }

    public void setLastUpdate(String lastUpdate) {
        mPullableLayout.setLastUpdate(lastUpdate);
    }

    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // Converts dp to pixels, e.g. at density 2.0 padding10 is 20 px.
        int padding10 = (int) (10 * mDensity);
        int padding15 = (int) (15 * mDensity);
        int padding5 = (int) (5 * mDensity);
        int padding12 = (int) (12 * mDensity);
        LinearLayout mTitleLayout = new LinearLayout(getContext());
        mTitleLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTitleLayout.setOrientation(HORIZONTAL);
        NinePatchDrawable titleBg = ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "renren_social_plugin_share_title_bg");
        mTitleLayout.setBackgroundDrawable(titleBg);
        mTitleLayout.setPadding(padding10, padding10, padding10, padding10);
        StateListDrawable buttonBg = ViewUtils.loadNinePatchStateButton(getContext(), "renren_social_plugin_share_title_button");
        mBackButton = new Button(getContext());
        mBackButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBackButton.setBackgroundDrawable(buttonBg);
        mBackButton.setText("取消");
        mBackButton.setTextSize(16);
        mBackButton.setTextColor(Color.WHITE);
        mBackButton.setPadding(padding15, padding5, padding15, padding5);
        LinearLayout titleTextLayout = new LinearLayout(getContext());
        // Weight 1 gives the title all the width left between the two buttons, so it stays
        // centered between them.
        titleTextLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        TextView titleTextView = new TextView(getContext());
        titleTextView.setText("选择好友");
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(20);
        titleTextLayout.addView(titleTextView);
        titleTextLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Loaded again rather than reused so each button has its own drawable, since one Drawable
        // holds a single set of bounds and state.
        buttonBg = ViewUtils.loadNinePatchStateButton(getContext(), "renren_social_plugin_share_title_button");
        mDoneButton = new Button(getContext());
        mDoneButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDoneButton.setBackgroundDrawable(buttonBg);
        mDoneButton.setText("完成");
        mDoneButton.setTextSize(16);
        mDoneButton.setTextColor(Color.WHITE);
        mDoneButton.setPadding(padding15, padding5, padding15, padding5);
        mTitleLayout.addView(mBackButton);
        mTitleLayout.addView(titleTextLayout);
        mTitleLayout.addView(mDoneButton);
        LinearLayout mEditBoxLayout = new LinearLayout(getContext());
        mEditBoxLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditBoxLayout.setBackgroundColor(Color.WHITE);
        mEditText = new AtEditBox(getContext());
        mEditText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // setLines(1) sets both the minimum and the maximum to one line, then setMaxLines(2)
        // raises the maximum, so the box shows one or two lines.
        mEditText.setLines(1);
        mEditText.setMaxLines(2);
        mEditText.setMinHeight((int) (48 * mDensity));
        NinePatchDrawable editBoxBg = ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "renren_social_plugin_share_list_input_bg");
        mEditText.setBackgroundDrawable(editBoxBg);
        mEditText.setPadding(padding10, padding10, padding10, padding10);
        mEditBoxLayout.addView(mEditText);
        mPullableLayout = new PullableLayout(getContext());
        mPullableLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        FrameLayout mListLayout = new FrameLayout(getContext());
        mListLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        TextView currentIndicator = new TextView(getContext());
        currentIndicator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (36 * mDensity)));
        NinePatchDrawable currentIndicatorBg = ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "renren_social_plugin_share_list_index_bg");
        currentIndicator.setTextColor(Color.WHITE);
        currentIndicator.setTextSize(18);
        currentIndicator.setGravity(Gravity.CENTER_VERTICAL);
        currentIndicator.setBackgroundDrawable(currentIndicatorBg);
        currentIndicator.setPadding(padding10, 0, 0, 0);
        mSpeedIndex = new LinearLayout(getContext());
        // The strip is 40 px wide and as tall as the list, and gravity RIGHT pins it to the list's
        // right edge.
        FrameLayout.LayoutParams speedLP = new FrameLayout.LayoutParams(40, FrameLayout.LayoutParams.MATCH_PARENT);
        speedLP.gravity = Gravity.RIGHT;
        mSpeedIndex.setLayoutParams(speedLP);
        // Alpha 0x22 makes the strip a faint translucent tint over the list.
        mSpeedIndex.setBackgroundColor(0x220F0F0F);
        mSpeedIndex.setOrientation(VERTICAL);
        initSpeedIndex();
        mFriendListView = new FriendListView(getContext());
        // The list receives the header and the edit box before it is added to the layout.
        mFriendListView.setCurrentIndicator(currentIndicator);
        mFriendListView.setAtEditBox(mEditText);
        mFriendListView.setScrollContainer(false);

        // FrameLayout draws later children on top, so the header and the letter strip overlay the
        // list.
        mListLayout.addView(mFriendListView);
        mListLayout.addView(currentIndicator);
        mListLayout.addView(mSpeedIndex);
        addView(mTitleLayout);
        addView(mEditBoxLayout);
        mPullableLayout.addView(mListLayout);
        addView(mPullableLayout);
    }

    /**
     * Adds 28 rows of equal weight, "@", A to Z and "#", so each row takes the same share of the
     * strip's height; the touch handler depends on that equal split.
     */
    private void initSpeedIndex() {
        float textSize = 12;
        TextView textAt = new TextView(getContext());
        textAt.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        textAt.setText("@");
        textAt.setTextSize(textSize);
        textAt.setGravity(Gravity.CENTER_HORIZONTAL);
        mSpeedIndex.addView(textAt);

        for (int i = 'A'; i <= 'Z'; i++) {
            TextView text = new TextView(getContext());
            text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            text.setText(String.valueOf((char) (i)));
            text.setTextSize(textSize);
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            mSpeedIndex.addView(text);
        }

        TextView text = new TextView(getContext());
        text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        text.setText("#");
        text.setTextSize(textSize);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        mSpeedIndex.addView(text);
        mSpeedIndex.setEnabled(true);
        mSpeedIndex.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                int height = v.getHeight();
                if (y >= 0 && y < height) {
                    // "@", A-Z and "#" rows
                    int count = 28;
                    // Maps the touch height to a row index, e.g. a height of 560 gives 20 px rows,
                    // so y 45 is row 2. Because the char is 'A' + position - 1, row 0 yields '@'
                    // and row 2 yields 'B', which matches the labels.
                    int position = (int) (y * count * 1f / height);
                    char index = (char) ('A' + position - 1);
                    mFriendListView.setPosition(index);
                }
                // Every event is consumed, so a drag keeps moving the list; touches above or below
                // the strip are ignored.
                return true;
            }
        });
    }
}
