/*
 * Shows a comments web page for one item, with a fixed comment bar under it and a title bar with a
 * menu and a share action. launch packs type, ownerId and sourceId into the fragment arguments.
 * The init object's onInit copies them into fields and builds the title mode and drop-down menu.
 * getStartUrl then turns those fields into the page address. The comment button opens the input
 * publisher. The text it sends comes back through a Handler, is posted with
 * ServiceProvider.addBlogComment, and the page reloads on success.
 */
package com.meltavex.mobile.android.web.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.web.webkit.WebViewEx;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class CommentsHTML5Fragment extends BaseHTML5Fragment {

    /**
     * Stays null until onInit builds it, so getTopMode returns null if it is asked earlier.
     */
    private BaseFlipperHead.Mode flipperMode;
    /**
     * These three defaults are used only when the fragment has no arguments Bundle. launch always
     * supplies one.
     */
    long ownerId = Variables.userId;
    long sourceId = 502034804;
    String contentType = "blog";
    private ProfileContentHTML5Fragment.TitleRightMenu titleRightMenu;

    @Override
    public final void initViews() {
    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        return flipperMode;
    }

    /**
     * Relies on onInit having created titleRightMenu; a click before that would dereference null.
     */
    final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            titleRightMenu.showAsDropDown();
        }
    };


    final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share("分享");
        }
    };

    /**
     * Positions follow the order of the labels given to TitleRightMenu in onInit. Position 0
     * scrolls to the top and position 1 reloads. Any other position only dismisses the menu, and
     * exceptions are printed rather than rethrown.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            try {
                titleRightMenu.dismiss();
                switch (position) {
                    case 0:
                        scrollToTop();
                        break;
                    case 1:
                        // The reload happens only when isViewShowing() returns false.
                        if (!isViewShowing())
                            reloadPage();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    @Override
    public final BaseHTML5Fragment$InitObject createInitObject() {
        return new BaseHTML5Fragment$InitObject(this) {
            @Override
            public final void onInit() {
                Bundle bundle = getArguments();
                // If the Bundle exists but lacks a key, getLong gives 0 and getString gives null,
                // and those values flow straight into buildUrl.
                if (bundle != null) {
                    contentType = bundle.getString("type");
                    ownerId = bundle.getLong("ownerId");
                    sourceId = bundle.getLong("sourceId");
                    Methods.reservedLog(null, "webdebug", String.format("type=%s, ownerId=%d, sourceId=%d",
                            contentType, ownerId, sourceId));
                }
                // The right icon opens the drop-down menu and the extra icon calls share, so both
                // listeners must already be assigned when this runs.
                flipperMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle("评论")
                        .setRightVisible(true).setRightClickListener(menuClickListener)
                        .setRightDrawable(getActivity().getResources().getDrawable(R.drawable.titlebar_icon_more_selector))
                        .setExtraVisible(true).setExtraDrawable(getActivity().getResources().getDrawable(R.drawable.titlebar_icon_share))
                        .setExtraClickListener(shareClickListener)
                        .build();
                // getFlipperHead() is passed as the anchor that showAsDropDown uses later.
                titleRightMenu = new ProfileContentHTML5Fragment.TitleRightMenu(getActivity(), getFlipperHead(),
                        new String[]{
                                "返回顶部",
                                "刷新"
                        },
                        itemClickListener);
            }

            @Override
            public final View createContentView(WebViewEx webview) {
                // Sizes are in dp and scaled by density. At density 2.0 the bottom bar is 88 px
                // tall with 20 px side padding, and the button is 64 px tall.
                final Context ctx = getActivity();
                final float density = ctx.getResources().getDisplayMetrics().density;
                LinearLayout layout = new LinearLayout(ctx);
                layout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout webviewpanel = new LinearLayout(ctx);
                LinearLayout.LayoutParams webviewpanelParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 lets the web view panel take all height left over above the fixed
                // bottom bar, even though its own height is WRAP_CONTENT.
                webviewpanelParams.weight = 1.0f;
                webviewpanel.setLayoutParams(webviewpanelParams);
                webviewpanel.addView(webview, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.addView(webviewpanel);

                LinearLayout buttonpanel = new LinearLayout(ctx);
                buttonpanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (density * 44.0f)));
                buttonpanel.setGravity(Gravity.CENTER);
                buttonpanel.setBackgroundResource(R.drawable.common_title_bg);
                buttonpanel.setPadding((int) (density * 10), 0, (int) (density * 10), 0);
                layout.addView(buttonpanel);

                Button btn = new Button(ctx);
                btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (density * 32.0f)));
                btn.setBackgroundResource(R.drawable.common_menuitem_bg_selector);
                btn.setTextSize(14.0f);
                btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                btn.setText(R.string.comment);
                btn.setTextColor(ctx.getResources().getColorStateList(R.color.blue_mail_body_text_clicked_text_color));
                // The button does not post anything itself. It only opens the publisher, and the
                // result returns through the Handler built in showInputPublisher.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInputPublisher();
                    }
                });

                btn.setPadding((int) (density * 8), 0, 0, 0);
                buttonpanel.addView(btn);

                return layout;
            }

            @Override
            public final String getStartUrl() {
                Methods.reservedLog(null, "webdebug", "startup url= " + CommentsHTML5Fragment.this.buildUrl());
                // buildUrl is evaluated here, after onInit has copied the arguments into the
                // fields.
                return CommentsHTML5Fragment.this.buildUrl();
            }

            @Override
            public final BaseFlipperHead.Mode getHeadMode() {
                return flipperMode;
            }
        };
    }

    private String buildUrl() {
        return String.format("http://%s/%s/%d/%d/comments",
                "client2.test.example",
                this.contentType, this.ownerId, this.sourceId);
    }

    private void showInputPublisher() {
        Resources res = Variables.applicationContext.getResources();

        String title = res.getString(R.string.profile_thought_text);
        String hint = res.getString(R.string.profile_thought_text_hint);
        // The publisher reports back through this Handler. Only what == 0 is handled: obj carries
        // the comment text and arg1 is forwarded unchanged to addBlogComment.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String comment = (String) msg.obj;
                        // A null text skips the request entirely, so no toast appears.
                        if (comment != null) {
                            INetResponse responseListener = new INetResponse() {
                                @Override
                                public final void onResponse(final INetRequest request, final JsonValue object) {
                                    // The network callback does its UI work only through
                                    // postIfActive, instead of touching views directly.
                                    postIfActive(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs on every response before the result is checked,
                                            // including failures.
                                            InputPublisherFragment.markCancelRequested();
                                            if (object != null && object instanceof JsonObject) {
                                                JsonObject jsonObject = (JsonObject) object;
                                                // When checkResponse returns false this branch shows
                                                // nothing. A non-object reply falls through to the
                                                // failure toast below.
                                                if (Methods.checkResponse(request, jsonObject)) {
                                                    int result = (int) jsonObject.getNum("result");
                                                    // Only result 1 counts as success: it shows the OK
                                                    // toast, asks the publisher to exit and reloads the
                                                    // page so the new comment appears. Any other value
                                                    // only shows the failure toast.
                                                    if (result == 1) {
                                                        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.profile_save_character_ok), false);
                                                        InputPublisherFragment.markExitRequested();
                                                        reloadPage();
                                                    } else {
                                                        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.profile_save_character_fail), false);
                                                    }
                                                }
                                            } else {
                                                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.profile_save_character_fail), false);
                                            }
                                        }
                                    });
                                }
                            };
                            // sourceId and ownerId are read when the send happens, so they are the
                            // values onInit stored.
                            ServiceProvider.addBlogComment(sourceId, ownerId, 0, comment, msg.arg1, responseListener, false);
                        }
                        break;
                }
            }
        };

        // The two calls differ only in the mode value, 1 or 3, and in whether sourceId, ownerId
        // and a trailing 1 are passed or zeros.
        if (Methods.isInUidRange(ownerId)) {
            InputPublisherActivity.startCommentPublisher((BaseActivity) getActivity(),
                    title, hint, 0, InputPublisherActivity.messageMaxLength, handler, 1,
                    getResources().getString(R.string.send), 0, 0, 0);
        } else {
            InputPublisherActivity.startCommentPublisher((BaseActivity) getActivity(),
                    title, hint, 0, InputPublisherActivity.messageMaxLength, handler, 3,
                    getResources().getString(R.string.send), sourceId, ownerId, 1);
        }
    }


    private void reloadPage() {
        // A reload also picks up a comment just posted.
        this.webView.reload();
    }

    private void scrollToTop() {
        this.webView.scrollTo(0, 0);
    }


    public void share(String typeTo) {
        // 0 when sharing, 1 otherwise
        int type = typeTo.equals("分享") ? 0 : 1;
        String url = "";
        String link = "";
        if (!TextUtils.isEmpty(url)) {
            link = "//" + Variables.userName + ":" + url;
        }

        // Sharing from the title bar always passes the matching label, so type is 0: it uses the
        // webpage-share string and a final mode of 0. Any other label gives type 1, the share-add
        // string and mode 4.
        InputPublisherActivity.startSharePublisher((BaseActivity) getActivity(), typeTo,
                type == 1 ?
                        getResources().getString(R.string.profile_share_share_add) :
                        getResources().getString(R.string.profile_share_webpage),
                link, new Handler(), 1, getResources().getString(R.string.send),
                sourceId, ownerId,
                type == 1 ?
                        4 :
                        0);
    }


    /**
     * Shared entry point for CommentsLink and any other caller. The Bundle keys written here must
     * match those read in onInit.
     */
    public static void launch(Context context, long ownerId, long sourceId, String type) {
        Bundle bundle = new Bundle();
        bundle.putLong("ownerId", ownerId);
        bundle.putLong("sourceId", sourceId);
        bundle.putString("type", type);
        // The cast throws ClassCastException for a non-Activity Context. An Activity of neither
        // supported type opens nothing.
        Activity activity = (Activity) context;
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(CommentsHTML5Fragment.class, bundle, null);
        } else if (activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) activity).showFragment(CommentsHTML5Fragment.class, bundle, null);
        }
    }

}
