/*
 * Opens one text-entry screen in several modes (status, photo, comment, share, message,
 * share-status, check-in) and passes its setup to an InputPublisherFragment. Each static start
 * method fills a Bundle with "tag", "title", "hint", "initlength", "maxlength" and extras for its
 * mode, then starts this activity with a scale animation. Some modes also keep a Handler in a
 * static field, which getCallbackHandler returns. onCreate finishes any earlier instance of this
 * class in Variables.activityStack, inflates the layout and builds the fragment arguments. onStart
 * then attaches the fragment, and key and result events are forwarded to it.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Stack;

public class InputPublisherActivity extends BaseActivity {
    /**
     * Each start method writes one of these under the "tag" key, so the fragment arguments record
     * which mode opened the screen.
     */
    public static String STATUS_PUBLISHER_TAG = "status publisher";
    public static String COMMENT_PUBLISHER_TAG = "comment publisher";
    public static String PHOTO_PUBLISHER_TAG = "photo publisher";
    public static String SHARE_PUBLISHER_TAG = "share publisher";
    public static String MESSAGE_PUBLISHER_TAG = "message publisher";
    public static String SHARE_STATUS_PUBLISHER_TAG = "share status publishser";
    public static String CHECKIN_PUBLISHER_TAG = "checkin publisher";



    /**
     * Limits written under "maxlength". Status, photo, share-status and check-in use
     * statusMaxLength, message uses messageMaxLength (140) and share uses shareMaxLength. Comment
     * takes its limit from the caller.
     */
    public static int statusMaxLength = 240;
    public static int messageMaxLength = 140;
    public static int defaultMaxLength = 240;
    private static int shareMaxLength = 240;
    private static final String TAG = "InputPublisherActivity";

    private View rootView;
    
    /**
     * Static, so it outlives any one activity instance. The comment, check-in, message and share
     * starters overwrite it. The status, photo and share-status starters leave whatever handler
     * was stored last.
     */
    private static Handler callbackHandler;
    
    private InputPublisherFragment publisherFragment = null;

    /**
     * 设置callback handler
     * */
    private static void setCallbackHandler(Handler handler) {
        callbackHandler = handler;
    }
    
    private static int unusedIntQ;
    private static int unusedIntR;
    private static int unusedIntS;
    private static int unusedIntT;
    private static int unusedIntU;

    /**
     * The text starts empty, so initlength is 0, and htf is passed through unchanged.
     */
    public static void startStatusPublisher(BaseActivity context, int htf) {
        Intent intent = new Intent(context, InputPublisherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", STATUS_PUBLISHER_TAG);
        bundle.putString("title", context.getResources().getString(R.string.status_publisher_title));
        bundle.putString("hint", context.getResources().getString(R.string.status_publisher_hint));
        bundle.putInt("initlength",0);
        bundle.putInt("maxlength", statusMaxLength);
        bundle.putString("loadingmess", context.getResources().getString(R.string.input_publisher_loading));
        bundle.putInt("htf", htf);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.photo_scale_big, R.anim.photo_scale_small);
    }
    
    public static void startPhotoPublisher(BaseActivity context, int uploadFrom , int uploadType , String poi_data , 
            int from , String time , long lat , long lon , byte[] bytes , int upload_from_type , String exif_data ,int htf , String text , int photoWidth) {
        Intent intent = new Intent(context, InputPublisherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", PHOTO_PUBLISHER_TAG);
        bundle.putByteArray("image_data_byte", bytes);
        bundle.putInt("upload_from_type", upload_from_type);
        bundle.putInt("upload_from", uploadFrom);
        bundle.putInt("upload_type", uploadType);
        bundle.putString("exif_data", exif_data);
        bundle.putInt("htf", htf);
        // The "poi_data" key is written only for a non-empty value, so an empty location leaves
        // the key absent instead of storing an empty string.
        if(!TextUtils.isEmpty(poi_data)){
            bundle.putString("poi_data", poi_data);
        }
        bundle.putInt("from", from);
        bundle.putLong("lat", lat);
        bundle.putLong("lon", lon);
        bundle.putString("time", time);
        bundle.putString("title", context.getResources().getString(R.string.photo_publisher_title));
        bundle.putString("hint", context.getResources().getString(R.string.photo_publisher_hint));
        bundle.putInt("maxlength", InputPublisherActivity.statusMaxLength);
        // Prefilled text sets both initlength and focusPosition to its length. For example, "hi"
        // gives 2 for each, which puts the cursor after the text. Without text only initlength 0
        // is written and focusPosition is absent.
        if(!TextUtils.isEmpty(text)){
            bundle.putString("text", text);
            bundle.putInt("initlength",text.length());
            bundle.putInt("focusPosition",text.length());
        }else{
            bundle.putInt("initlength", 0);
        }
        bundle.putInt("photo_width", photoWidth);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.photo_scale_big, R.anim.photo_scale_small);
    }

    public static void startShareStatusPublisher(BaseActivity context, long forwardId, long forwordOwner, String name, String text, int whisper) {
        Intent intent = new Intent(context, InputPublisherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", SHARE_STATUS_PUBLISHER_TAG);
        bundle.putString("title", context.getResources().getString(R.string.status_publisher_title_action));
        String textContent = null;
        // The text becomes the resource prefix plus name, ":" and text. For example, name "Ann"
        // and text "ok" give the prefix followed by "Ann:ok". initlength counts the whole string,
        // prefix included.
        if(text != null && text.length() > 0) {
            textContent = context.getResources().getString(R.string.status_publisher_text_action_multi) + name + ":" + text;
        } else {
            textContent = context.getResources().getString(R.string.status_publisher_text_action_multi) + name;
        }
        bundle.putString("text", textContent);
        bundle.putInt("initlength", textContent.length());
        bundle.putInt("maxlength", statusMaxLength);
        bundle.putString("loadingmess", context.getResources().getString(R.string.status_publisher_title_loading));
        bundle.putInt("whisper", whisper);
        // whisperText is the string resource formatted with the name as its argument.
        bundle.putString("whisperText", context.getResources().getString(R.string.status_publisher_whisper_text, name));
        bundle.putLong("forwardId", forwardId);
        bundle.putLong("forwordOwner", forwordOwner);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.photo_scale_big, R.anim.photo_scale_small);
    }
    
    public static void startCommentPublisher(BaseActivity context, String title, String hint, int initLength, int maxLength, Handler newHandler, int whisper, String loadingMess,
            long contentId, long userId, int contentType) {
        Intent intent = new Intent(context, InputPublisherActivity.class);
        // The Handler is passed through the static field rather than the Bundle, and it is stored
        // before the activity is started.
        InputPublisherActivity.setCallbackHandler(newHandler);
        Bundle bundle = new Bundle();
        bundle.putString("tag", COMMENT_PUBLISHER_TAG);
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putInt("initlength",initLength);
        bundle.putInt("maxlength", maxLength);
        bundle.putInt("whisper", whisper);
        bundle.putString("loadingmess",loadingMess);
        
        bundle.putLong("contentId", contentId);
        bundle.putLong("userId", userId);
        bundle.putInt("contentType", contentType);
        
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.photo_scale_big, R.anim.photo_scale_small);
    }
    /**
     * Here check_blank comes from the caller, while the share starter always writes false.
     */
    public static void startCheckinPublisher(BaseActivity context, String title, String hint,Handler mHandler,
            int whisper,String whisperText, String loadingMess,int contentType,boolean isCheckBlank) {
        Intent intent = new Intent(context,InputPublisherActivity.class);
        InputPublisherActivity.setCallbackHandler(mHandler);
        Bundle bundle = new Bundle();
        bundle.putString("tag", CHECKIN_PUBLISHER_TAG);
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putInt("initlength",0);
        bundle.putInt("maxlength",statusMaxLength);
        bundle.putInt("whisper", whisper);
        bundle.putString("loadingmess",loadingMess);
        bundle.putString("whisperText",whisperText);
        bundle.putInt("contentType", contentType);
        bundle.putBoolean("check_blank",isCheckBlank);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.photo_scale_big, R.anim.photo_scale_small);
    }

    public static void startMessagePublisher(BaseActivity context, String title, String hint, Handler newHandler, String loadingMess) {
        Intent intent = new Intent(context, InputPublisherActivity.class);
        InputPublisherActivity.setCallbackHandler(newHandler);
        Bundle bundle = new Bundle();
        bundle.putString("tag", MESSAGE_PUBLISHER_TAG);
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putInt("initlength", 0);
        bundle.putInt("maxlength", messageMaxLength);
        bundle.putString("loadingmess",loadingMess);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.photo_scale_big, R.anim.photo_scale_small);
    }
    public static void startSharePublisher(BaseActivity context, String title, String hint, String text, Handler newHandler, int statisticsCode, String loadingMess,
            long contentId, long userId, int contentType) {
        Intent intent = new Intent(context, InputPublisherActivity.class);
        InputPublisherActivity.setCallbackHandler(newHandler);
        Bundle bundle = new Bundle();
        bundle.putString("tag", SHARE_PUBLISHER_TAG);
        // 如果是从"分享"来的，此处title要进行转译处理
        if("分享".equals(title)){
        	title = context.getResources().getString(R.string.status_publisher_title_forward);
        }else if("收藏".equals(title)){
        	title = context.getResources().getString(R.string.forward_publisher_title);
        }
        // Any title other than the two literals above is used as given.
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putString("text", text);
        // A null text gives initlength 0 and stores null under "text".
        bundle.putInt("initlength", text == null ? 0 : text.length());
        bundle.putInt("maxlength", shareMaxLength);
        // Share mode always writes whisper 1, whatever the caller wants.
        bundle.putInt("whisper", 1);
        bundle.putString("loadingmess", loadingMess);
        
        bundle.putLong("contentId", contentId);
        bundle.putLong("userId", userId);
        bundle.putInt("contentType", contentType);
        
        bundle.putBoolean("check_blank",false);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.photo_scale_big, R.anim.photo_scale_small);
    }

    /**
     * Returns the handler stored by the most recent starter that sets one, or null if none has run
     * in this process.
     */
    public static Handler getCallbackHandler() {
        return InputPublisherActivity.callbackHandler;
    }
    
    /**
     * Reads the header view from the inflated root, so it only works after onCreate has assigned
     * rootView.
     */
    private BaseFlipperHead getFlipperHead() {
      return (BaseFlipperHead) rootView.findViewById(R.id.view_head_info);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The result is handled by the base class first and then forwarded unchanged to the
    	// fragment.
    	publisherFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {    	
    	//结束已存在的本类activity，其余BaseActivity按原顺序保留
    	int size_am = Variables.activityStack.size();
    	// Pops every entry, finishes the ones of this exact class and keeps the rest in reverse
    	// order in tempStack. For example, with A, P, B from bottom to top (P being this class),
    	// the pops give B, P, A. B and A go into tempStack and P is finished.
    	Stack<BaseActivity> tempStack = new Stack<BaseActivity>();
    	for(int i = 0 ; i < size_am ; i++){
    		BaseActivity m_baseAct = (BaseActivity) Variables.activityStack.pop();
    		// This is an exact class comparison, so an instance of a subclass would be kept, not
    		// finished.
    		if(m_baseAct.getClass() == this.getClass()){
    			m_baseAct.finish();
    		}else{
    			tempStack.push(m_baseAct);
    		}
    	}
    	int size_tempStack = tempStack.size();
    	// Popping tempStack reverses the order again, which restores the original order. In the
    	// example, A and then B are pushed back, leaving A, B with B on top.
    	for(int i = 0 ; i < size_tempStack ; i++){
    		Variables.activityStack.push(tempStack.pop());
    	}
    	tempStack.clear();
    	
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_input_publisher, null);
        setContentView(rootView);

        Intent intent = getIntent();
        // The fragment arguments come either from the launching extras or from defaults built
        // here.
        if (intent != null) {
        	Bundle b = new Bundle();
            // An intent with an action comes from outside the start methods, such as a system
            // share or a widget. It gets status-publisher defaults instead of its extras.
            if (intent.getAction() != null) {
                b.putString("tag", STATUS_PUBLISHER_TAG);
                b.putString("title", getResources().getString(R.string.status_publisher_title));
                b.putString("hint", getResources().getString(R.string.status_publisher_hint));
                b.putInt("initlength", 0);
                b.putInt("maxlength", statusMaxLength);
                b.putString("loadingmess", getResources().getString(R.string.input_publisher_loading));
                if (Intent.ACTION_SEND.equals(intent.getAction())) {
                    // Goes ahead when a user id is set, or when it is 0 and checkLoginOrRedirect
                    // returns true. Otherwise onCreate returns before the fragment is created or
                    // the layout is set up.
                    if (Variables.userId != 0 || (Variables.userId == 0 && checkLoginOrRedirect())) {
                        // The shared text follows the prefix and ":". getStringExtra can return
                        // null, in which case only the prefix is kept.
                        String text = getResources().getString(R.string.status_publisher_title_action) + ":";
                        // This reads the text another app shared through the standard send intent.
                        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                        if (sharedText != null) {
                            text += sharedText;
                        }
                        b.putString("text", text);
                    } else {
                        return;
                    }
                } else if (intent.getAction().equals("pub_from_widget")) {
                    // A widget launch differs from the other action launches only by this htf
                    // value.
                    b.putInt("htf", 620);
                }
            } else {
                // With no action, the extras are used exactly as a start method packed them.
                b = intent.getExtras();
            }
            // Here the fragment is only created and given its arguments; onStart adds it to the
            // container.
            publisherFragment = new InputPublisherFragment();
            publisherFragment.setArguments(b);
        }
       ((FlipperLayout) rootView).setupLayout();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME finishes the activity and returns true to consume the key. BACK asks the fragment
        // first and then returns the result of super.onKeyDown. Every other key goes straight to
        // super.
        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
            finish();
            break;
        case KeyEvent.KEYCODE_BACK:
        	publisherFragment.canGoBack();
        	// 继续交给默认处理
        default:
            return super.onKeyDown(keyCode, event);
        }
        // Only the HOME case breaks out of the switch to reach this return.
        return true;
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
        // After the activity is recreated, the fragment manager restores the fragment under this
        // tag. Reusing it avoids adding a second copy, and it replaces the new instance made in
        // onCreate.
        InputPublisherFragment existing = (InputPublisherFragment) getSupportFragmentManager().findFragmentByTag("InputPublisherFragment");
        if (existing != null) {
            publisherFragment = existing;
        } else {
            // The tag here must match the one used in the lookup above, or each onStart would add
            // another fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, publisherFragment, "InputPublisherFragment").commit();
        }
    }
}
