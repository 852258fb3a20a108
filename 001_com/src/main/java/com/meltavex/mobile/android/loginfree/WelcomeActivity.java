/*
 * Runs the welcome screen: a looping background slideshow of three guide images with captions,
 * plus buttons leading to phone registration, login, or a dialog that opens the
 * friend-recommendation screen. The slideshow is a chain of three animations on backgroundLayout,
 * linked through FadeAnimationHandler. When holdAnimation ends it posts MSG_FADE_OUT, which starts
 * fadeInAnimation. When that ends it posts MSG_SWITCH_DRAWABLE, which runs showNextImage to start
 * switchOutAnimation and swap image and caption, and switchOutAnimation ending starts
 * holdAnimation again. A finishAction broadcast closes the activity; its receiver is unregistered
 * in onDestroy.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class WelcomeActivity extends BaseActivity {

    /**
     * Action string other components broadcast to close this screen; the receiver built in
     * onCreate finishes the activity for any intent matching it.
     */
    public static String finishAction = "com.meltavex.mobile.android.FINISH_WELCOME";

    // 按钮
    private Button registerButton;
    private Button loginButton;
    private Button quickRegisterButton;
    private BroadcastReceiver finishReceiver;

    private String label;

    LinearLayout backgroundLayout;
    private FrameLayout contentFrame;

    Context appContext;

    // 渐入渐出动画
    Animation switchOutAnimation;
    Animation fadeInAnimation;
    Animation holdAnimation;

    /**
     * Message codes for handler: MSG_FADE_OUT starts fadeInAnimation and MSG_SWITCH_DRAWABLE runs
     * showNextImage; any other code is ignored.
     */
    private static final int MSG_FADE_OUT = 1000;
    private static final int MSG_SWITCH_DRAWABLE = 1001;
    private static final int SPLASH_DELAY_MS = 4000;

    /**
     * Turns posted messages into the next slideshow step; it is created with the activity, so it
     * runs on the main looper, where view animations may be started.
     */
    private class FadeAnimationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_FADE_OUT:
                backgroundLayout.startAnimation(fadeInAnimation);
                break;

            case MSG_SWITCH_DRAWABLE:
                showNextImage();
                break;

            default:
                break;
            }
        }
    }

    /**
     * Shared by all animation listeners; each clears both message codes before posting, so at most
     * one step posted by the listeners is pending at a time.
     */
    FadeAnimationHandler handler = new FadeAnimationHandler();

    /**
     * Index 0 to 2 of the image on screen; onCreate shows index 0, and nextDrawable advances it
     * before choosing.
     */
    int currentIndex = 0;

    Drawable firstDrawable;
    Drawable secondDrawable;
    Drawable thirdDrawable;

    TextView captionView;

    /**
     * Builds a receiver that finishes this activity on a finishAction broadcast and stores it in
     * finishReceiver, the reference onDestroy unregisters.
     */
    private void registerFinishReceiver() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.reservedLog(this, "tag", "欢迎界面接收关闭广播");
                // Only an intent with a non-null action finishes the screen; the filter already
                // limits delivery to finishAction.
                if (intent.getAction() != null) {
                    WelcomeActivity.this.finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(finishAction);
        registerReceiver(finishReceiver, filter);
    }

    private void startFadeIn() {
        backgroundLayout.startAnimation(fadeInAnimation);
    }

    /**
     * Starts the switch-out animation and swaps the background in the same step, so the animation
     * plays on the new image; its end starts holdAnimation.
     */
    private void showNextImage() {

        backgroundLayout.startAnimation(switchOutAnimation);

        Drawable mCurrentDrawables = nextDrawable();
        backgroundLayout.setBackgroundDrawable(mCurrentDrawables);

    }

    /**
     * Builds the one-second switch-out animation whose end restarts the hold phase, matching the
     * one onCreate builds.
     */
    private void initSwitchOutAnimation() {
        switchOutAnimation = AnimationUtils.loadAnimation(this, R.anim.switch_out);
        switchOutAnimation.setDuration(1000);
        switchOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundLayout.startAnimation(holdAnimation);
            }

        });

    }

    /**
     * Builds the one-second fade-in whose end posts MSG_SWITCH_DRAWABLE, matching the one onCreate
     * builds.
     */
    private void initFadeInAnimation() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.removeMessages(MSG_FADE_OUT);
                handler.removeMessages(MSG_SWITCH_DRAWABLE);
                // Posting at the current uptime queues the switch at once, so showNextImage runs
                // on the main looper after this callback returns rather than inside it.
                handler.sendMessageAtTime(handler.obtainMessage(MSG_SWITCH_DRAWABLE), SystemClock.uptimeMillis());

            }

        });

    }

    /**
     * Builds the ten-second hold whose end posts MSG_FADE_OUT, matching the one onCreate builds.
     */
    private void initHoldAnimation() {
        holdAnimation = AnimationUtils.loadAnimation(this, R.anim.hold);
        holdAnimation.setDuration(10000);
        holdAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.removeMessages(MSG_FADE_OUT);
                handler.removeMessages(MSG_SWITCH_DRAWABLE);
                handler.sendMessageAtTime(handler.obtainMessage(MSG_FADE_OUT), SystemClock.uptimeMillis());
            }
        });
    }

    /**
     * Advances currentIndex cyclically, sets the matching caption as a side effect and returns the
     * paired drawable: from 0 it moves to 1 (second image, caption 2); from 2 it becomes 3, which
     * exceeds 2 and wraps to 0 (first image, caption 1).
     */
    private Drawable nextDrawable() {
        // Stays null only for an index outside 0 to 2, which the wrap above prevents.
        Drawable mCurrentDrawables = null;

        currentIndex = (currentIndex + 1);

        if (currentIndex > 2) {
            currentIndex = 0;
        }

        Methods.reservedLog(this, "tag", "mCurrentDrawables = " + currentIndex);
        switch (currentIndex) {
        case 0:
            captionView.setText(getResources().getText(R.string.welcome_caption_1));
            mCurrentDrawables = firstDrawable;
            break;
        case 1:
            captionView.setText(getResources().getText(R.string.welcome_caption_2));
            mCurrentDrawables = secondDrawable;
            break;
        case 2:
            captionView.setText(getResources().getText(R.string.welcome_caption_3));
            mCurrentDrawables = thirdDrawable;
            break;
        }

        return mCurrentDrawables;
    }

    /**
     * 显示模态对话框
     * 
     * @param context
     *            显示对话框的界面的上下文
     */
    public final void showExitDialog(Context context) {
        // Reads its strings through appContext, so it must run after onCreate has set it; the
        // positive button opens RecommendFriendsFragment with where = 3, and the negative button
        // only lets the dialog dismiss.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle(appContext.getResources().getString(R.string.loginContent_dialog_title))
                .setMessage(appContext.getResources().getString(R.string.loginContent_dialog_message))
                .setPositiveButton(appContext.getResources().getString(R.string.loginContent_dialog_positive),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("where", 3);
                                CommonResizeActivity.startFragmentWithArgs(WelcomeActivity.this,
                                        RecommendFriendsFragment.class, mBundle, true, false, -1);
                            }
                        }).setNegativeButton(appContext.getResources().getString(R.string.dialog_Cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        mBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        
        WelcomeActivity.this.findViewById(R.id.welcome_content);
        // The animations are built before backgroundLayout is looked up; their listeners only
        // touch it when an animation ends, after onCreate has assigned it.
        holdAnimation = AnimationUtils.loadAnimation(this, R.anim.hold);
        // The hold lasts 10 seconds, overriding the resource's duration; with 1 second each for
        // fade-in and switch-out, each image stays on screen about 12 seconds per cycle.
        holdAnimation.setDuration(10000);
        holdAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.removeMessages(MSG_FADE_OUT);
                handler.removeMessages(MSG_SWITCH_DRAWABLE);
                handler.sendMessageAtTime(handler.obtainMessage(MSG_FADE_OUT), SystemClock.uptimeMillis());
            }
        });
        switchOutAnimation = AnimationUtils.loadAnimation(this, R.anim.switch_out);
        switchOutAnimation.setDuration(1000);
        switchOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the loop: after the new image has switched in, the hold phase starts
                // again.
                backgroundLayout.startAnimation(holdAnimation);
            }

        });
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.removeMessages(MSG_FADE_OUT);
                handler.removeMessages(MSG_SWITCH_DRAWABLE);
                handler.sendMessageAtTime(handler.obtainMessage(MSG_SWITCH_DRAWABLE), SystemClock.uptimeMillis());

            }

        });

        // The view whose background holds the current guide image and on which every slideshow
        // animation runs.
        backgroundLayout = (LinearLayout) findViewById(R.id.welcome_left);

        // Loaded once and reused on every cycle; nextDrawable hands out these three instances.
        firstDrawable = getResources().getDrawable(R.drawable.guide_screen_one);
        secondDrawable = getResources().getDrawable(R.drawable.guide_screen_two);
        thirdDrawable = getResources().getDrawable(R.drawable.guide_screen_three);

        // 获取全局ApplicationContext
        appContext = getApplication();

        registerButton = (Button) findViewById(R.id.registe_button);
        loginButton = (Button) findViewById(R.id.welcom_login);
        quickRegisterButton = (Button) findViewById(R.id.quick_register_button);

        captionView = (TextView) findViewById(R.id.caption);

        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button logs its own action code before acting: 10109 here, 10110 for login,
                // 10111 for the dialog button, and 10108 once when the screen opens.
                Methods.incrementActionLog(String.valueOf(10109));
                TerminalIndependenceActivity.startFragment(WelcomeActivity.this, PhoneRegisterFragment.class, true,
                        false, -1);

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Methods.incrementActionLog(String.valueOf(10110));
                // 跳转到登陆界面
                Intent intent = new Intent(appContext, Login.class);
                startActivity(intent);
                // Replaces the default transition with the app's slide animations for entering
                // login.
                overridePendingTransition(R.anim.slide_base, R.anim.slide_right_out);

            }
        });

        quickRegisterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the phone number and account currently held in Variables before the dialog
                // is shown.
                Methods.reservedLog(this, "tag", "phoneNumber = " + Variables.phoneNumber
                        + " Variables.gmailAccount = " + Variables.gmailAccount);
                Methods.incrementActionLog(String.valueOf(10111));
                showExitDialog(WelcomeActivity.this);
            }
        });

        // The starting state matches currentIndex 0: first caption and image, then the hold phase,
        // which begins the animation chain.
        captionView.setText(getResources().getText(R.string.welcome_caption_1));
        backgroundLayout.setBackgroundDrawable(firstDrawable);
        backgroundLayout.startAnimation(holdAnimation);
        Methods.incrementActionLog(String.valueOf(10108));

        // Same finish receiver as registerFinishReceiver builds; it stays registered until
        // onDestroy.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.reservedLog(this, "tag", "欢迎界面接收关闭广播");
                if (intent.getAction() != null) {
                    WelcomeActivity.this.finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(finishAction);
        registerReceiver(finishReceiver, filter);
        // Syncs error messages on a separate thread so onCreate is not held up, passing the
        // application context instead of the activity.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                ErrorMessageUtils.syncErrorMessages(getApplicationContext());
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // finishReceiver is set only once onCreate reaches registration, so the null check skips
        // unregistering when onCreate never got that far.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }
}
