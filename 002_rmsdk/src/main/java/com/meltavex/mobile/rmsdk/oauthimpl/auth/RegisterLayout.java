/*
 * Builds a full-screen registration view entirely in code from asset drawables. It has a title bar
 * with a logo and a cancel button, a tip text whose '$'-separated segments alternate between two
 * styles, and a button that opens the SMS composer for a fixed number. The two-argument
 * constructor takes scale and orientation from the context's resources and builds all child views.
 * The AttributeSet constructor creates no children and leaves mDensity at 0. The cancel button
 * notifies a LoginListener, if one was set, and then finishes the host when it is an Activity.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.core.utils.LocalizationUtil;
import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;

class RegisterLayout extends RelativeLayout {
    
    
    /**
     * Used only by LOGD, and only when DEBUG is true.
     */
    private static final String TAG = "LoginLayout";
    private static final boolean DEBUG = false;
    
    private static final String TOP_BAR = "topbar";
    private static final String CLOSE_BG = "close";
    private static final String ACTION_BT_BG = "rm_action_bt";
    private static final String LOADING_PROGRESS = "load_icon.png";

    private Context mContext;
    // 登录事件监听
    private RMConnectCenter.LoginListener mLoginListener;

    private RelativeLayout mRegisteRoot;

    /**
     * Screen density, multiplied into every size below so values act as dp. Only the two-argument
     * constructor sets it.
     */
    private float mDensity;


    private Bitmap mAppIcon;
    private ImageView mAppIconImageView;
    /**
     * The two-argument constructor sets this to the context it was given.
     */
    private Object mParentObj;
    private boolean mIsRegisteProcess;
    
    private LocalizationUtil localizationUtil;
    
    /**
     * This constructor adds no child views; the registration UI appears only through the other
     * constructor.
     */
    public RegisterLayout(Context context, AttributeSet attrs, boolean isRegisteProcess) {
        super(context, attrs);
        mContext = context;
        mIsRegisteProcess = isRegisteProcess;
        setBackgroundColor(Color.BLACK);
        localizationUtil = LocalizationUtil.getInstance(context);
    }

    public RegisterLayout(Context context, boolean isRegisteProcess) {
        super(context);
        setParentContainer(context);
        setBackgroundColor(Color.BLACK);
        mContext = context;
        mIsRegisteProcess = isRegisteProcess;
        localizationUtil = LocalizationUtil.getInstance(context);
        int orientation = context.getResources().getConfiguration().orientation;
        // Density has to be read before the layout builders run, since every size depends on it.
        mDensity = context.getResources().getDisplayMetrics().density;
        // Square, portrait and undefined orientations all use the portrait sizes; any other value
        // builds no children.
        switch (orientation) {
        case Configuration.ORIENTATION_SQUARE:
        case Configuration.ORIENTATION_PORTRAIT:
        case Configuration.ORIENTATION_UNDEFINED:
            initPortraitLayoyt();
            break;
        
        case Configuration.ORIENTATION_LANDSCAPE:
            initLandscapeLayout();
            break;
        
        default:
            break;
        }
    }
    
    public void setLoginListener(RMConnectCenter.LoginListener loginListener) {
        mLoginListener = loginListener;
    }
    
    public void setParentContainer(Object parent) {
        mParentObj = parent;
    }
    
    /**
     * The bitmap is stored, and it is pushed to the image view only when that view already exists.
     */
    public void setAppIcon(Bitmap bitmap) {
        mAppIcon = bitmap;
        if (mAppIconImageView != null) {
            mAppIconImageView.setImageBitmap(mAppIcon);
        }
    }

    /**
     * 初始化横屏模式显示布局
     */
    private void initLandscapeLayout() {
        // initRegisteLayoutsItems assigns mRegisteRoot, so it must run before addView.
        initRegisteLayoutsItems(true);
        addView(mRegisteRoot);
    }

    /**
     * 初始化竖屏模式布局
     */
    private void initPortraitLayoyt() {
        
        initRegisteLayoutsItems(false);
        addView(mRegisteRoot);
    }
    
    /**
     * 初始化注册界面各个控件
     */
    @SuppressWarnings("deprecation")
    private void initRegisteLayoutsItems(boolean isLandscape) {
        // Compares the unique id with a fixed constant. A match selects the without-SIM tip text,
        // turns '#' into line breaks, and hides the background drawable.
        boolean isAPad = "000000000000000".equals(EnvironmentUtil.getInstance(mContext).getUniqId());
        
        Drawable registerLayoutBgDrawable = ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "rm_login_background");
        Bitmap registLogoBitmap = ViewUtils.loadBitmapFromAsset(getContext(), "rm_logo_land.png");
        StateListDrawable registBtBgDrawable = ViewUtils.loadNinePatchStateButton(getContext(), "rm_action_bt");
        Drawable titleBarBgDrawable = ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "topbar");
        StateListDrawable backBtBgDrawable = ViewUtils.loadNinePatchStateButton(getContext(), "rm_action_bt");

        TextView registerTipTv = new TextView(getContext());
        registerTipTv.setBackgroundDrawable(ViewUtils.loadNinePatchDrawableFromAsset(getContext(), "rm_registe_tips"));
        String sourceStr = "";
        if (!isAPad) {
            sourceStr = localizationUtil.getString("register_tip_str_with_sim");
        } else {
            sourceStr = localizationUtil.getString("register_tip_str_without_sim");
            sourceStr = sourceStr.replace("#", "\n");
        }
        // Each caret-plus-space pair becomes one non-breaking space; this happens before the '$'
        // offsets below are computed.
        sourceStr = sourceStr.replace("^ ", "\u00A0");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int start = 0;
        int end = sourceStr.indexOf('$');
        int count = 0;
        boolean bool = true;
        // '$'分隔的片段交替使用普通样式和强调样式
        while (end != -1) {
            if (bool) {
                stringBuilder.append(sourceStr.subSequence(start, end));
                // Even segments get a 14dp text size and odd segments 22dp, each with a fixed
                // colour int.
                stringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, (int)(14*mDensity),
                        new ColorStateList(new int[][]{new int[0]}, new int[]{-12699079}), null), start-count, end-count, 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end+1;
                end = sourceStr.indexOf('$', start);
            } else {
                stringBuilder.append(sourceStr.subSequence(start, end));
                stringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, (int)(22*mDensity),
                        new ColorStateList(new int[][]{new int[0]}, new int[]{-13602375}), null), start-count, end-count, 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end+1;
                end = sourceStr.indexOf('$', start);
            }
            count++;
            bool = !bool;
        }
        // The text after the last '$' takes the style its parity gives it; a string with no '$' is
        // styled whole as small text.
        end = sourceStr.length();
        if (bool) {
            stringBuilder.append(sourceStr.subSequence(start, end));
            stringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, (int)(14*mDensity),
                    new ColorStateList(new int[][]{new int[0]}, new int[]{-12699079}), null), start-count, end-count, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            stringBuilder.append(sourceStr.subSequence(start, end));
            stringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, (int)(22*mDensity),
                    new ColorStateList(new int[][]{new int[0]}, new int[]{-13602375}), null), start-count, end-count, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);            
        }
        registerTipTv.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        // 10dp of padding on every side of the tip.
        registerTipTv.setPadding((int)(10*mDensity), (int)(10*mDensity), (int)(10*mDensity), (int)(10*mDensity));

        mRegisteRoot = new RelativeLayout(getContext());
        mRegisteRoot.setBackgroundDrawable(registerLayoutBgDrawable);
        mRegisteRoot.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        int padding = (int)(10*mDensity);
        int titleBarHeight = (int)(44*mDensity);
        // These ids exist only so the BELOW rules can refer to the title bar and the tip; they
        // must differ within mRegisteRoot.
        int titleBarId = 2001;
        int registeTipId = 2002;
        RelativeLayout.LayoutParams baLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, titleBarHeight);
        baLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams((int)(65*mDensity), (int)(34*mDensity));
        backBtnParams.rightMargin = (int)(7*mDensity);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams logoBitmapParams = new RelativeLayout.LayoutParams((int)(54*mDensity), (int)(34*mDensity));
        logoBitmapParams.leftMargin = (int)(7*mDensity);
        logoBitmapParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoBitmapParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams registeTipParams = null;
        // Portrait gives the tip a width of 220dp and a top margin of 55dp; landscape gives it
        // 350dp and 10dp.
        if (!isLandscape) {
            registeTipParams = new RelativeLayout.LayoutParams((int)(220*mDensity), LayoutParams.WRAP_CONTENT);
            registeTipParams.topMargin = (int)(55*mDensity);
        } else {
            registeTipParams = new RelativeLayout.LayoutParams((int)(350*mDensity), LayoutParams.WRAP_CONTENT);
            registeTipParams.topMargin = padding;
        }
        registeTipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams registeBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 30dp side margins on the register button.
        registeBtnParams.leftMargin = padding*3;
        registeBtnParams.rightMargin = padding*3;
        if (!isLandscape) {
            // The button gets 30dp of space above it in portrait and 10dp in landscape.
            registeBtnParams.topMargin = (int)(30*mDensity);
        } else {
            registeBtnParams.topMargin = padding;
        }
        registeBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        RelativeLayout titleBar = new RelativeLayout(getContext());
        titleBar.setLayoutParams(baLayoutParams);
        titleBar.setBackgroundDrawable(titleBarBgDrawable);
        titleBar.setId(titleBarId);
        Button backBt = new Button(getContext());
        backBt.setLayoutParams(backBtnParams);
        backBt.setBackgroundDrawable(backBtBgDrawable);
        backBt.setText(localizationUtil.getString("send_reg_sms_cancal_button_title"));
        backBt.setTextSize(15);
        backBt.setTextColor(Color.WHITE);
        ImageView logoImage = new ImageView(getContext());
        logoImage.setLayoutParams(logoBitmapParams);
        logoImage.setImageBitmap(registLogoBitmap);
        // Stacks title bar, tip and button top to bottom through the two ids.
        registeTipParams.addRule(RelativeLayout.BELOW, titleBarId);
        registerTipTv.setLayoutParams(registeTipParams);
        registerTipTv.setId(registeTipId);
        registeBtnParams.addRule(RelativeLayout.BELOW, registeTipId);
        Button registeBt = new Button(getContext());
        registeBt.setLayoutParams(registeBtnParams);
        registeBt.setBackgroundDrawable(registBtBgDrawable);
        registeBt.setTextColor(0xFFF2F2F2);
        registeBt.setTextSize(18);
        // Horizontal padding is 10 raw pixels, while vertical padding is half of 10dp; at density
        // 2 that is 10 pixels.
        registeBt.setPadding(10, padding>>1, 10, padding>>1);
        // The label ends with the same fixed number that the SMS intent below addresses.
        registeBt.setText(localizationUtil.getString("register_sent_sms_button_title")+"106900867742");
        
        if (isAPad) {
            // Hides the background drawable instead of removing it, only when the unique id
            // matched.
            registerLayoutBgDrawable.setVisible(false, true);
        }
        
        // Children are added after all layout params and ids are set.
        titleBar.addView(backBt);
        titleBar.addView(logoImage);
        mRegisteRoot.addView(titleBar);
        mRegisteRoot.addView(registerTipTv);
        mRegisteRoot.addView(registeBt);
        backBt.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The listener hears about the cancel first; the host is finished only when the
                // context is an Activity.
                if (mLoginListener != null) {
                    mLoginListener.onLoginCanceled();
                }
                if (mContext instanceof Activity) {
                    ((Activity)mContext).finish();
                }
            }
        });
        
        registeBt.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // SENDTO with an smsto URI opens a composer addressed to the number; the
                    // message is not sent from here.
                    intent.setAction("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("smsto:106900867742"));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LOGD("Send Message Activity Not Found!");
                    Toast.makeText(getContext(), 
                            localizationUtil.getString("function_sms_not_support"), 
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
     * Logs only when DEBUG is true, so with false it does nothing.
     */
    private static final void LOGD(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
