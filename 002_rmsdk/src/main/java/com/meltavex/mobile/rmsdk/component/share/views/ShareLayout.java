/*
 * Builds the whole share screen in code as a vertical LinearLayout of four rows. The rows are: a
 * title bar with close and publish buttons; a user row with the name and a switch button; an edit
 * row with the text field and the @ button; and a content row with the image, a loading spinner,
 * the title and the description. The constructor runs init, which creates every child view, so the
 * setters and listener methods can be used right after construction. Callers fill in the name,
 * text and content, attach click listeners, append @ text, and call getAtCount and
 * checkBeforeLaunch before publishing.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The share screen: title bar (close, publish), user name with switch button, the text with its
 * @ button, and the shared photo or link (image, title, description).
 */
public class ShareLayout extends LinearLayout {
    /** Longest text a share may carry. */
    private static final int MAX_TEXT_LENGTH = 140;
    /** One chosen friend as ChooseFriendsLayout writes it: "@name(uid) ". */
    private static final Pattern AT_PATTERN = Pattern.compile("@[^@()]+\\(\\d+\\)");

    private Button mCloseButton;
    private Button mDoneButton;
    private TextView mNameView;
    private Button mSwitchButton;
    private EditText mEditText;
    private ImageButton mAtButton;
    private ImageView mImageView;
    private ProgressBar mLoading;
    private TextView mTitleView;
    private TextView mDescView;
    /**
     * Initialized after super(context) returns but before the constructor calls init, so init can
     * scale its dp sizes by it; at density 2.0, 10 dp becomes 20 pixels.
     */
    private final float mDensity = getResources().getDisplayMetrics().density;

    public ShareLayout(Context context) {
        super(context);
        init();
    }

    public void setName(String name) {
        mNameView.setText(name == null ? "" : name);
    }

    public void setDoneButtonText(String text) {
        mDoneButton.setText(text);
    }

    public void setEditText(String text) {
        mEditText.setText(text == null ? "" : text);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public ImageButton getAtButton() {
        return mAtButton;
    }

    public void appendAtText(String atText) {
        // Appends at the end of the text, not at the cursor; getAtCount later finds each
        // @name(uid) token appended this way.
        mEditText.append(atText);
    }

    /**
     * @return how many friends the text @s.
     */
    public int getAtCount() {
        // Counts non-overlapping matches from left to right. "@Li(12) hi @Wang(34) " gives 2.
        // "@a@b(1)" gives 1, because a name can't contain @ or parentheses, so the match starts at
        // the second @. Hand-typed text in the same form also counts.
        Matcher m = AT_PATTERN.matcher(getText());
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    /**
     * @throws IllegalArgumentException with the message to show when the text is too long.
     */
    public void checkBeforeLaunch() {
        // The length counts UTF-16 chars, so each Chinese character counts as one and an emoji
        // outside the BMP counts as two; 140 passes and 141 throws, and callers show the
        // exception's message.
        if (getText().length() > MAX_TEXT_LENGTH) {
            throw new IllegalArgumentException("内容不能超过" + MAX_TEXT_LENGTH + "字");
        }
    }

    public void setOnPublishClickListener(OnClickListener listener) {
        mDoneButton.setOnClickListener(listener);
    }

    public void setCloseClickListener(OnClickListener listener) {
        mCloseButton.setOnClickListener(listener);
    }

    public void setSwitchClickListener(OnClickListener listener) {
        mSwitchButton.setOnClickListener(listener);
    }

    /**
     * Shows the shared image (may be null) with the link's title and description (null for a
     * photo).
     */
    public void setContent(Bitmap image, String title, String desc) {
        mImageView.setImageBitmap(image);
        // A null image hides the view with GONE, so the text column moves left instead of leaving
        // an empty 80 dp square.
        mImageView.setVisibility(image == null ? GONE : VISIBLE);
        mTitleView.setText(title == null ? "" : title);
        mDescView.setText(desc == null ? "" : desc);
    }

    public void setLoading(boolean loading) {
        // The spinner sits between the image and the text in the content row and starts hidden.
        mLoading.setVisibility(loading ? VISIBLE : GONE);
    }

    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        int padding10 = (int) (10 * mDensity);
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setBackgroundDrawable(ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "renren_social_plugin_share_title_bg"));
        titleLayout.setPadding(padding10, padding10, padding10, padding10);
        mCloseButton = titleButton("取消");
        TextView titleText = new TextView(getContext());
        // Width 0 with weight 1 gives the title all the space left between the two buttons, which
        // keeps the buttons at the edges.
        titleText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("分享到人人网");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        mDoneButton = titleButton("分享");
        titleLayout.addView(mCloseButton);
        titleLayout.addView(titleText);
        titleLayout.addView(mDoneButton);

        LinearLayout userLayout = new LinearLayout(getContext());
        userLayout.setPadding(padding10, padding10, padding10, 0);
        userLayout.setGravity(Gravity.CENTER_VERTICAL);
        mNameView = new TextView(getContext());
        mNameView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mNameView.setTextColor(Color.BLACK);
        mSwitchButton = new Button(getContext());
        mSwitchButton.setText("切换用户");
        userLayout.addView(mNameView);
        userLayout.addView(mSwitchButton);

        LinearLayout editLayout = new LinearLayout(getContext());
        editLayout.setPadding(padding10, padding10, padding10, padding10);
        mEditText = new EditText(getContext());
        // As in the title bar, width 0 and weight 1 give the edit field all the width the @ button
        // leaves. Three minimum lines with top gravity make a box whose text starts at the top.
        mEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEditText.setMinLines(3);
        mEditText.setGravity(Gravity.TOP);
        mAtButton = new ImageButton(getContext());
        mAtButton.setBackgroundDrawable(ViewUtils.loadStateButton(getContext(), "renren_social_plugin_share_at"));
        editLayout.addView(mEditText);
        editLayout.addView(mAtButton);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setPadding(padding10, 0, padding10, padding10);
        mImageView = new ImageView(getContext());
        // A fixed 80 dp square: CENTER_INSIDE scales larger bitmaps down to fit and leaves smaller
        // ones at their own size.
        mImageView.setLayoutParams(new LayoutParams((int) (80 * mDensity), (int) (80 * mDensity)));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLoading = new ProgressBar(getContext());
        mLoading.setVisibility(GONE);
        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(VERTICAL);
        textLayout.setPadding(padding10, 0, 0, 0);
        mTitleView = new TextView(getContext());
        mTitleView.setTextColor(Color.BLACK);
        mDescView = new TextView(getContext());
        mDescView.setTextColor(Color.GRAY);
        textLayout.addView(mTitleView);
        textLayout.addView(mDescView);
        contentLayout.addView(mImageView);
        contentLayout.addView(mLoading);
        contentLayout.addView(textLayout);

        // The rows are added in this order, which fixes their top-to-bottom order on screen; each
        // spans the full width and wraps its height.
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(userLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both title buttons share this look; close and publish differ only in their text and in the
     * listener attached later.
     */
    private Button titleButton(String text) {
        Button button = new Button(getContext());
        button.setBackgroundDrawable(ViewUtils.loadNinePatchStateButton(getContext(), "renren_social_plugin_share_title_button"));
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        return button;
    }
}
