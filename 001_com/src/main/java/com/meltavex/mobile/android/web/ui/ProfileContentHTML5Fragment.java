/*
 * Shows a profile or page owner's content in a web view and supplies the header, menus and link
 * handling that steer it. open() passes the owner id in the fragment arguments. onInit in the init
 * object reads that id, sets isPageOwner and isSelf, builds the four header modes and then the
 * title drop-down and popup items; the modes must exist before the items that store them.
 * getStartUrl and each PopupItem fill urlTemplate with a prefix and the owner id and load the
 * result. The drop-down's item listener dispatches by position, with one table for the user's own
 * profile and one for other owners, and GossipAction collects text through the publisher and posts
 * it with ServiceProvider.
 */
package com.meltavex.mobile.android.web.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogEditorFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.web.TemplateProcessor;
import com.meltavex.mobile.android.web.ui.link.Link;
import com.meltavex.mobile.android.web.webkit.WebViewEx;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Map;

public class ProfileContentHTML5Fragment extends BaseHTML5Fragment {

    /**
     * URL builder shared by getStartUrl and PopupItem.onSelect. Going by the template markers,
     * host and prefix always appear, the owner section adds a slash and the owner id, and the
     * detail section nested inside it appends /detail only when the owner section is present. For
     * prefix "profile" and ownerId 42 with both sections added, the path ends in
     * /profile/42/detail; with no owner section it ends in /profile.
     */
    final static TemplateProcessor urlTemplate = new TemplateProcessor("http://${host}/${prefix}${#owner}/${ownerId}${#detail}/detail${/detail}${/owner}");

    /**
     * whether the owner is a page; selects the "page" or "profile" URL prefix
     */
    boolean isPageOwner = false;
    /**
     * whether the owner is the current user
     */
    boolean isSelf = true;
    /**
     * Defaults to the signed-in user id held in Variables, so a fragment created without arguments
     * shows the user's own profile; onInit overwrites it from the "ownerId" argument when
     * arguments exist.
     */
    long ownerId = Variables.userId;

    /**
     * Android recreates fragments through a public no-argument constructor, so all per-owner state
     * arrives through the arguments Bundle rather than constructor parameters.
     */
    public ProfileContentHTML5Fragment(){
    }

    /**
     * Opens the profile of the given owner.
     *
     * @param context must be an Activity
     * @param ownerId id of the profile or page owner
     */
    public static void open(Context context, long ownerId) {
        // The "ownerId" key must match the key onInit reads with getLong.
        Bundle b = new Bundle();
        b.putLong("ownerId", ownerId);
        // The cast throws ClassCastException for a non-Activity context; an Activity that is
        // neither DesktopActivity nor TerminalIndependenceActivity gets no fragment opened.
        Activity ctx = (Activity) context;
        if (ctx instanceof DesktopActivity) {
            DesktopActivity desktop = ((DesktopActivity) ctx);
            desktop.openFragment(ProfileContentHTML5Fragment.class, b, null);
        } else if (ctx instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) ctx).showFragment(ProfileContentHTML5Fragment.class, b, null);
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final BaseHTML5Fragment$InitObject createInitObject() {
        // The init object supplies the start URL, the header mode and the setup run in onInit, and
        // it reads and writes the enclosing fragment's fields directly.
        return new BaseHTML5Fragment$InitObject(this) {

            // Chooses the title drop-down and popup items from isPageOwner and isSelf with the
            // same three branches as onInit; the branch rules are explained there.
            private void setUpMenus() {
                final ProfileContentHTML5Fragment fragment = ProfileContentHTML5Fragment.this;

                if (fragment.isPageOwner && !fragment.isSelf) {
                    fragment.titleRightMenu = new TitleRightMenu(fragment.getActivity(), fragment
                            .getFlipperHead(), new String[]{"留言", "返回顶部", "刷新"}, fragment.itemClickListener);

                    fragment.setPopupItems(new PopupListWindow$PopupListData[]{
                            new PopupItem(fragment, fragment.defaultMode, "page", true, false, "新鲜事", R.drawable.common_popupmenu_icon_news),
                            new PopupItem(fragment, fragment.defaultMode, "visitor", true, false, "最近来访", R.drawable.common_popupmenu_icon_visitor),
                            new PopupItem(fragment, fragment.defaultMode, "page", true, true, "资料", R.drawable.common_popupmenu_icon_profile),
                            new PopupItem(fragment, fragment.defaultMode, "gossip", true, false, "留言板", R.drawable.common_popupmenu_icon_gossip),
                            new PopupItem(fragment, fragment.defaultMode, "album", true, false, "相册", R.drawable.common_popupmenu_icon_albums),
                            new PopupItem(fragment, fragment.defaultMode, "status", true, false, "状态", R.drawable.common_popupmenu_icon_states),
                            new PopupItem(fragment, fragment.blogMode, "blog", true, false, "日志", R.drawable.common_popupmenu_icon_blogs),
                            new PopupItem(fragment, fragment.defaultMode, "share", true, false, "分享", R.drawable.common_popupmenu_icon_share), });
                } else if (!fragment.isPageOwner && !fragment.isSelf) {
                    fragment.titleRightMenu = new TitleRightMenu(fragment.getActivity(), fragment
                                    .getFlipperHead(), new String[]{"私信", "返回顶部", "刷新"}, fragment.itemClickListener);

                    fragment.setPopupItems(new PopupListWindow$PopupListData[]{
                            new PopupItem(fragment, fragment.defaultMode, "profile", false, false, "新鲜事", R.drawable.common_popupmenu_icon_news),
                            new PopupItem(fragment, fragment.defaultMode, "visitor", true, false, "最近来访", R.drawable.common_popupmenu_icon_visitor),
                            new PopupItem(fragment, fragment.defaultMode, "profile", true, true, "资料", R.drawable.common_popupmenu_icon_profile),
                            new PopupItem(fragment, fragment.defaultMode, "album", true, false, "相册", R.drawable.common_popupmenu_icon_albums),
                            new PopupItem(fragment, fragment.defaultMode, "status", true, false, "状态", R.drawable.common_popupmenu_icon_states),
                            new PopupItem(fragment, fragment.defaultMode, "blog", true, false, "日志", R.drawable.common_popupmenu_icon_blogs),
                            new PopupItem(fragment, fragment.defaultMode, "share", true, false, "分享", R.drawable.common_popupmenu_icon_share), });
                } else if (!fragment.isPageOwner || !fragment.isSelf) {
                    fragment.titleRightMenu = new TitleRightMenu(fragment.getActivity(), fragment.getFlipperHead(),
                            new String[]{"发状态","传照片","报到","写日志","返回顶部","刷新"}, fragment.itemClickListener);
                    fragment.setPopupItems(new PopupListWindow$PopupListData[]{
                            new PopupItem(fragment, fragment.defaultMode, "profile", false, false, "新鲜事", R.drawable.common_popupmenu_icon_news),
                            new PopupItem(fragment, fragment.defaultMode, "visitor", true, false, "最近来访", R.drawable.common_popupmenu_icon_visitor),
                            new PopupItem(fragment, fragment.defaultMode, "profile", true, true, "资料", R.drawable.common_popupmenu_icon_profile),
                            new PopupItem(fragment, fragment.albumMode , "album", true, false, "相册", R.drawable.common_popupmenu_icon_albums),
                            new PopupItem(fragment, fragment.statusMode , "status", true, false, "状态", R.drawable.common_popupmenu_icon_states),
                            new PopupItem(fragment, fragment.blogMode  , "blog", true, false, "日志", R.drawable.common_popupmenu_icon_blogs),
                            new PopupItem(fragment, fragment.defaultMode, "share", true, false, "分享", R.drawable.common_popupmenu_icon_share),
                            new PopupItem(fragment, fragment.defaultMode, "collection", true, false, "收藏", R.drawable.common_popupmenu_icon_collection)
                    });
                }
            }

            @Override
            public final View createContentView(WebViewEx webView) {
                View v = super.createContentView(webView);
                return v;
            }

            @Override
            public final BaseFlipperHead.Mode getHeadMode() {
            	// Sets the title to the label of the first popup item before returning the header
            	// mode; defaultMode stays null until onInit has built it.
            	setTitleText("新鲜事");
            	return defaultMode;
            }

            @Override
            public final String getStartUrl() {
                // No detail section is added, so the start URL is prefix plus owner id, e.g.
                // ending in profile/42 for a user or page/42 when isPageOwner is true. Both values
                // come from the fields onInit sets from the arguments.
                TemplateProcessor.ArgumentSection section = new TemplateProcessor.ArgumentSection();
                String prefix = (isPageOwner ? "page" : "profile");
                section.put("host", "client2.test.example");
                section.put("prefix", prefix);
                section.addSection("owner").put("ownerId", Long.valueOf(ownerId));
                Methods.reservedLog(null, "dev", "url in init = -------------->" + urlTemplate.process(section));
                return urlTemplate.process(section);
            }

            @Override
            public final void onInit() {
                final ProfileContentHTML5Fragment fragment = ProfileContentHTML5Fragment.this;
                
                // With no arguments the field defaults stand: ownerId is the current user, isSelf
                // is true and isPageOwner is false, which leads to the own-profile menus below. A
                // Bundle without the key also falls back to the current user id.
                Bundle args = fragment.getArguments();
                if(args != null){
                    fragment.ownerId = args.getLong("ownerId", Variables.userId);
                    Methods.reservedLog(null, "dev", "ownerId in init = "+ fragment.ownerId);
                    fragment.isPageOwner = Methods.isInUidRange(fragment.ownerId);
                    fragment.isSelf = (fragment.ownerId == Variables.userId);
                }
                // defaultMode hides the right button; the three modes below differ only in showing
                // a right icon wired to albumClickListener, blogClickListener or
                // statusClickListener. All four share the left listener that opens the popup list
                // and the title listener that drops down titleRightMenu. They are built before the
                // menus because each PopupItem stores the mode reference it is given, so a mode
                // built later would leave the item holding null.
                defaultMode = new BaseFlipperHead.ModeBuilder()
                        .setType(1)
                        .setLeftClickListener(leftClickListener)
                        .setTitleArrowVisible(true).setTitleIcon(getActivity().getResources().getDrawable(R.drawable.common_img_head_down_arrow))
                        .setTitleClickListener(titleClickListener).setExtraVisible(false).setRightVisible(false)
                        .setRightDrawable((Drawable) null)
                        .setRightClickListener((OnClickListener) null)
                        .setProgressVisible(false).build();
                albumMode = new BaseFlipperHead.ModeBuilder()
                        .setType(1)
                        .setLeftClickListener(leftClickListener)
                        .setTitleArrowVisible(true).setTitleIcon(getActivity().getResources().getDrawable(R.drawable.common_img_head_down_arrow))
                        .setTitleClickListener(titleClickListener).setExtraVisible(false).setRightVisible(true)
                        .setRightDrawable(getActivity().getResources().getDrawable(R.drawable.common_topbar_createablum_icon))
                        .setRightClickListener(albumClickListener)
                        .setProgressVisible(false).build();
                blogMode = new BaseFlipperHead.ModeBuilder()
                        .setType(1)
                        .setLeftClickListener(leftClickListener)
                        .setTitleArrowVisible(true).setTitleIcon(getActivity().getResources().getDrawable(R.drawable.common_img_head_down_arrow))
                        .setTitleClickListener(titleClickListener).setExtraVisible(false).setRightVisible(true)
                        .setRightDrawable(getActivity().getResources().getDrawable(R.drawable.common_topbar_writelog_icon))
                        .setRightClickListener(blogClickListener)
                        .setProgressVisible(false).build();
                statusMode = new BaseFlipperHead.ModeBuilder()
                        .setType(1)
                        .setLeftClickListener(leftClickListener)
                        .setTitleArrowVisible(true).setTitleIcon(getActivity().getResources().getDrawable(R.drawable.common_img_head_down_arrow))
                        .setTitleClickListener(titleClickListener).setExtraVisible(false).setRightVisible(true)
                        .setRightDrawable(getActivity().getResources().getDrawable(R.drawable.common_topbar_publish_icon))
                        .setRightClickListener(statusClickListener)
                        .setProgressVisible(false).build();

                // Page owner seen by someone else: a three-entry drop-down whose positions 0 to 2
                // map to the non-self cases of itemClickListener, plus popup items that include a
                // "gossip" page; only the blog item switches to blogMode.
                if (fragment.isPageOwner && !fragment.isSelf) {
                    fragment.titleRightMenu = new TitleRightMenu(fragment.getActivity(), fragment
                            .getFlipperHead(), new String[]{"留言", "返回顶部", "刷新"}, fragment.itemClickListener);

                    fragment.setPopupItems(new PopupListWindow$PopupListData[]{
                            new PopupItem(fragment, fragment.defaultMode, "page", true, false, "新鲜事", R.drawable.common_popupmenu_icon_news),
                            new PopupItem(fragment, fragment.defaultMode, "visitor", true, false, "最近来访", R.drawable.common_popupmenu_icon_visitor),
                            new PopupItem(fragment, fragment.defaultMode, "page", true, true, "资料", R.drawable.common_popupmenu_icon_profile),
                            new PopupItem(fragment, fragment.defaultMode, "gossip", true, false, "留言板", R.drawable.common_popupmenu_icon_gossip),
                            new PopupItem(fragment, fragment.defaultMode, "album", true, false, "相册", R.drawable.common_popupmenu_icon_albums),
                            new PopupItem(fragment, fragment.defaultMode, "status", true, false, "状态", R.drawable.common_popupmenu_icon_states),
                            new PopupItem(fragment, fragment.blogMode, "blog", true, false, "日志", R.drawable.common_popupmenu_icon_blogs),
                            new PopupItem(fragment, fragment.defaultMode, "share", true, false, "分享", R.drawable.common_popupmenu_icon_share), });
                } else if (!fragment.isPageOwner && !fragment.isSelf) {
                    // Another user's profile: the same three drop-down positions, with every popup
                    // item in defaultMode so no right header button appears. The first item has
                    // withOwner false, so it loads the bare prefix URL without an owner id.
                    fragment.titleRightMenu = new TitleRightMenu(fragment.getActivity(), fragment
                                    .getFlipperHead(), new String[]{"私信", "返回顶部", "刷新"}, fragment.itemClickListener);

                    fragment.setPopupItems(new PopupListWindow$PopupListData[]{
                            new PopupItem(fragment, fragment.defaultMode, "profile", false, false, "新鲜事", R.drawable.common_popupmenu_icon_news),
                            new PopupItem(fragment, fragment.defaultMode, "visitor", true, false, "最近来访", R.drawable.common_popupmenu_icon_visitor),
                            new PopupItem(fragment, fragment.defaultMode, "profile", true, true, "资料", R.drawable.common_popupmenu_icon_profile),
                            new PopupItem(fragment, fragment.defaultMode, "album", true, false, "相册", R.drawable.common_popupmenu_icon_albums),
                            new PopupItem(fragment, fragment.defaultMode, "status", true, false, "状态", R.drawable.common_popupmenu_icon_states),
                            new PopupItem(fragment, fragment.defaultMode, "blog", true, false, "日志", R.drawable.common_popupmenu_icon_blogs),
                            new PopupItem(fragment, fragment.defaultMode, "share", true, false, "分享", R.drawable.common_popupmenu_icon_share), });
                } else if (!fragment.isPageOwner || !fragment.isSelf) {
                    // Reached only when isSelf is true, because both cases with isSelf false are
                    // taken above, so this test reduces to !isPageOwner. This six-entry drop-down
                    // matches the isSelf cases 0 to 5 of itemClickListener, so its order must
                    // change together with that switch. When isSelf and isPageOwner are both true
                    // no branch runs, and neither titleRightMenu nor the popup items are set here.
                    fragment.titleRightMenu = new TitleRightMenu(fragment.getActivity(), fragment.getFlipperHead(),
                            new String[]{"发状态","传照片","报到","写日志","返回顶部","刷新"}, fragment.itemClickListener);
                    // The album, status and blog items carry the modes whose right button opens
                    // the album flipper, the status publisher or the blog editor.
                    fragment.setPopupItems(new PopupListWindow$PopupListData[]{
                            new PopupItem(fragment, fragment.defaultMode, "profile", false, false, "新鲜事", R.drawable.common_popupmenu_icon_news),
                            new PopupItem(fragment, fragment.defaultMode, "visitor", true, false, "最近来访", R.drawable.common_popupmenu_icon_visitor),
                            new PopupItem(fragment, fragment.defaultMode, "profile", true, true, "资料", R.drawable.common_popupmenu_icon_profile),
                            new PopupItem(fragment, fragment.albumMode , "album", true, false, "相册", R.drawable.common_popupmenu_icon_albums),
                            new PopupItem(fragment, fragment.statusMode , "status", true, false, "状态", R.drawable.common_popupmenu_icon_states),
                            new PopupItem(fragment, fragment.blogMode  , "blog", true, false, "日志", R.drawable.common_popupmenu_icon_blogs),
                            new PopupItem(fragment, fragment.defaultMode, "share", true, false, "分享", R.drawable.common_popupmenu_icon_share),
                            new PopupItem(fragment, fragment.defaultMode, "collection", true, false, "收藏", R.drawable.common_popupmenu_icon_collection)
                    });
                }
            }

        };
    }
    
    @Override
	public final BaseFlipperHead.Mode getTopMode(){
		// Same as getHeadMode in the init object: resets the title and hands back defaultMode.
		this.setTitleText("新鲜事");
		return defaultMode;
    }
    
    /**
     * Header configurations built in onInit and shared by reference with the PopupItems; choosing
     * an item applies its mode through setFlipperMode.
     */
    BaseFlipperHead.Mode defaultMode;
    BaseFlipperHead.Mode albumMode;
    BaseFlipperHead.Mode blogMode;
    BaseFlipperHead.Mode statusMode;

    OnClickListener leftClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup list holds the items given to setPopupItems; it is shown anchored to the
            // web view only when it has entries, so a click does nothing if none were set.
            PopupListWindow pw = getPopupListWindow();
            if (!pw.isEmpty()) {
                pw.showAnchoredTo(webView);
            }
        }
    };

    OnClickListener titleClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // titleRightMenu is assigned in onInit only in the three owner cases handled there.
            titleRightMenu.showAsDropDown();                
        }
        
    };
    
    OnClickListener albumClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Acts only when hosted by DesktopActivity; in any other host the button does nothing.
            if (ProfileContentHTML5Fragment.this.getActivity() instanceof DesktopActivity) {
                DesktopActivity desktop = ((DesktopActivity) ProfileContentHTML5Fragment.this.getActivity());
                desktop.closeFlipper(3);
            }            
        }
        
    };
    
    OnClickListener blogClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Opens the blog editor with the same call as position 3 of the own-profile drop-down.
            CommonResizeActivity.startFragmentForTab(ProfileContentHTML5Fragment.this.getActivity(), BlogEditorFragment.class, null, -1, true, true, 1);
        }        
    };
    
    OnClickListener statusClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Same call and argument as position 0 of the own-profile drop-down; the cast requires
            // the host to be a BaseActivity.
            InputPublisherActivity.startStatusPublisher((BaseActivity) getActivity(), 422);
        }        
    };

    interface Action {
        void execute();
    }

    /**
     * Inner class so its callbacks can call postIfActive and getResources on the enclosing
     * fragment; the activity and owner id are fixed at construction.
     */
    public class GossipAction implements Action {
        protected GossipAction(BaseActivity activity, long ownerId) {
            super();
            this.activity = activity;
            this.ownerId = ownerId;
        }
        BaseActivity activity;
        long ownerId;

        @Override
        public final void execute() {

            // Bridge from the publisher back to this action: a message with what 0 carries the
            // typed text in obj and a value in arg1 that is passed on unchanged as the result
            // argument of postGossip. Other message codes are ignored. The Handler binds to the
            // looper of the thread that calls execute, here the UI thread running the click
            // listener.
            final Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            final String text = (String) msg.obj;
                            final int result = msg.arg1;
                            // Null or empty text stops here with a toast and nothing is sent; the
                            // toast is deferred through the fragment's postIfActive.
                            if (TextUtils.isEmpty(text)) {
                                ProfileContentHTML5Fragment.this.postIfActive(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(
                                                activity,
                                                Variables.applicationContext.getResources().getString(
                                                        R.string.blog_content_not_empty), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                                return;
                            }
                            sendComment(text, result);
                            break;
                    }
                }
            };

            // The publisher opens only when isInUidRange holds for the owner id, the same test
            // onInit uses to set isPageOwner; otherwise execute does nothing.
            if (Methods.isInUidRange(ownerId)) {
                InputPublisherActivity.startMessagePublisher(activity, ProfileContentHTML5Fragment.this.getResources().getString(
                        R.string.SendIncomWin_inputTitle), "", handler, ProfileContentHTML5Fragment.this.getResources().getString(
                        R.string.publisher_sendbox_text));
            }
        }

        private void sendComment(String text, int result) {
            INetResponse response = new INetResponse() {

                @Override
                public final void onResponse(INetRequest request, JsonValue jsonValue) {
                    // Called first on every response, whatever the outcome.
                    InputPublisherFragment.markCancelRequested();
                    assert jsonValue instanceof JsonObject;
                    final JsonObject json = (JsonObject) jsonValue;

                    // Checked in this order: a response that fails isSuccessZero yet passes both
                    // isNotError10 and isNotError200 goes to the activity's handleServiceError;
                    // one failing isNotError10 toasts the server's message from getErrorMsg; one
                    // failing isNotError200 toasts a fixed resource string; whatever is left
                    // passed isSuccessZero and falls to the result check.
                    if (!ServiceProvider.isSuccessZero(json) && ServiceProvider.isNotError10(json)
                            && ServiceProvider.isNotError200(json)) {
                        activity.handleServiceError(json);
                    } else if (!ServiceProvider.isNotError10(json)) {
                        final String errorMsg = ServiceProvider.getErrorMsg(json);
                        ProfileContentHTML5Fragment.this.postIfActive(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (!ServiceProvider.isNotError200(json)) {
                        final String errorString = Variables.applicationContext.getResources().getString(
                                R.string.FeesBalanceInsufficient_Error_200);
                        ProfileContentHTML5Fragment.this.postIfActive(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        // Only a result of exactly 1 gives the success toast; 0 or 2, for example,
                        // give the failure toast.
                        final boolean success = (json.getNum("result") == 1);
                        ProfileContentHTML5Fragment.this.postIfActive(new Runnable() {

                            @Override
                            public void run() {
                                String toastText = (success ? Variables.applicationContext.getResources().getString(
                                        R.string.send_success) : Variables.applicationContext.getResources().getString(R.string.send_failure));
                                Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
                                // Reached only on this branch. The error branches above never call
                                // markExitRequested.
                                InputPublisherFragment.markExitRequested();
                            }
                        });
                    }
                }
            };
            // text and result come straight from the handler message; the second argument is fixed
            // at 0.
            ServiceProvider.postGossip(ownerId, 0L, text, result, response);
        }
    }


    /**
     * Popup menu entry that, when chosen, switches the header to its mode, sets the title to its
     * label and loads a URL built from pageType and the fragment's ownerId. Being static, it
     * reaches the fragment only through the reference passed in.
     */
    static class PopupItem extends PopupListWindow$PopupListData {
        PopupItem(ProfileContentHTML5Fragment fragment, BaseFlipperHead.Mode mode, String pageType, boolean withOwner, boolean withDetail, String title, int icon) {
            super(title, icon);
            this.fragment = fragment;
            this.pageType = pageType;
            this.withOwner = withOwner;
            this.withDetail = withDetail;
            this.mode = mode;
        }

        private ProfileContentHTML5Fragment fragment;
        private final BaseFlipperHead.Mode mode;
        private final String pageType;
        private final boolean withOwner;
        private final boolean withDetail;

        @Override
        public final void onSelect() {
            
            fragment.setFlipperMode(mode);
            fragment.setTitleText(title);            
            
            TemplateProcessor.ArgumentSection section = new TemplateProcessor.ArgumentSection();
            section.put("host", "client2.test.example");
            section.put("prefix", pageType);

            // withDetail takes effect only when withOwner is true, because the detail section is
            // nested inside the owner section: ("profile", true, true) with ownerId 42 gives a
            // path ending in /profile/42/detail, and ("profile", false, false) gives one ending in
            // /profile. ownerId is read at selection time, not when the item is built.
            if (withOwner) {
                section.addSection("owner").put("ownerId", Long.valueOf(fragment.ownerId));
                if (withDetail) {
                    // get(0) is the owner section added just above.
                    section.getSections("owner").get(0).addSection("detail");
                }
            }
            Methods.reservedLog(null, "dev", "url in clicked = -------------->" + urlTemplate.process(section));
            fragment.webView.loadUrl(urlTemplate.process(section));
        }

    }

    private void reloadPage() {
        // Reloads whatever the web view currently shows, which may be a popup item's page rather
        // than the start URL.
        webView.reload();
    }

    private void scrollToTop() {
        webView.scrollTo(0, 0);
    }

    /**
     * Shared by every TitleRightMenu built in onInit, so a position means whatever label array was
     * chosen there: isSelf selects the six-entry table, otherwise the three-entry one. The menu is
     * dismissed before any action runs.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView l, View v, int pos, long id) {
			// Any exception from an action, such as a failed cast of the host to BaseActivity, is
			// caught and printed, so the click leaves the screen unchanged.
			try {
				titleRightMenu.dismiss();
				FragmentActivity a = getActivity();
				if (isSelf) {
					switch (pos) {
					case 0:
						InputPublisherActivity.startStatusPublisher((BaseActivity) a, 422);
						break;
					case 1:
						if (a instanceof DesktopActivity) {
							DesktopActivity da = (DesktopActivity) a;
							da.closeFlipper(3);
						}
						break;
					case 2:
					    // Arguments handed unchanged to PoiListFragment, with an empty title.
					    Bundle bundle = new Bundle();
					    bundle.putInt("htf", 390);
					    bundle.putString("title", "");
						TerminalIndependenceActivity.startFragmentWithArgs(a, PoiListFragment.class, bundle,
                        		true, false, 0);
						break;
					case 3:
						CommonResizeActivity.startFragmentForTab(a, BlogEditorFragment.class, null, -1, true, true, 1);
						break;
					case 4:
						scrollToTop();
						break;
					case 5:
						// The reload is skipped while isViewShowing returns true.
						if (!isViewShowing()) {
							reloadPage();
						}
						break;
					}
				} else {
					switch (pos) {
					case 0:
						if (isPageOwner) {
							// Runs only for page owners; a new GossipAction is made on each click
							// with the current host and owner id.
							new GossipAction((BaseActivity) a, ownerId).execute();
						}
						break;
					case 1:
						scrollToTop();
						break;
					case 2:
						if (!isViewShowing()) {
							reloadPage();
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
    
    /**
     * Drop-down under the title, built in onInit; it stays null when no branch there applies.
     */
    TitleRightMenu titleRightMenu;

    /**
     * Routes a matched profile or page path to this fragment; the ownerId segment of the pattern
     * arrives as a string in matchedSegments.
     */
    public static class ProfileLink implements Link {

        @Override
        public final String[] getUrlPatterns() {
            return new String[]{"/profile|page/${ownerId}"};
        }

        @Override
        public final boolean canHandle(Class fragmentClass) {
            // isAssignableFrom accepts this class and any subclass of it.
            return ProfileContentHTML5Fragment.class.isAssignableFrom(fragmentClass);
        }

		@Override
        public final void openLink(BaseFragment fragment, Map matchedSegments){
	    	Methods.reservedLog(null,"dev","come into jump in profile");
	        // Long.parseLong throws NumberFormatException when the segment is missing or not a
	        // decimal number, so such a link opens nothing. Opening goes through open(), which
	        // casts the desktop activity to Activity.
	        long ownerId = Long.parseLong((String)matchedSegments.get("ownerId"));
	        ProfileContentHTML5Fragment.open(fragment.getDesktopActivity(), ownerId);
        }
    }

	
	/**
	 * Drop-down list anchored to the right end of the header; the order of the labels in content
	 * decides the positions the item listener receives.
	 */
	public static class TitleRightMenu{
		private BaseFlipperHead head;
		private ListView listView;
		private PopupWindow popupWindow;
		private int width;
		
		public final void dismiss(){
			if (this.popupWindow != null) {
				this.popupWindow.dismiss();
			}
		}
		
		public TitleRightMenu(Context context, BaseFlipperHead head, String[] content, AdapterView.OnItemClickListener itemClickListener) {
			// The dimension in pixels is rounded to nearest by adding 0.5 before truncating, e.g.
			// 180.6 becomes 181. The same width sizes the popup and sets the horizontal offset in
			// showAsDropDown.
			width = (int) (0.5 + context.getResources().getDimension(R.dimen.title_rightmenu_width));
			this.head = head;
			listView = new ListView(context);
			// A cache color hint of 0 keeps the list background transparent while it scrolls.
			listView.setCacheColorHint(0);
			listView.setDivider(context.getResources().getDrawable(R.drawable.common_dropdown_itemline));
			
			listView.setAdapter(new ArrayAdapter(context, R.layout.simple_list_item_1, content));
			listView.setOnItemClickListener(itemClickListener);
			popupWindow = new PopupWindow(listView, this.width, LayoutParams.WRAP_CONTENT);
			// Focusable and outside-touchable with a background set, so a tap outside or the back
			// key closes the popup, which fires the dismiss listener below.
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popupwindow_bg));
			popupWindow.setOutsideTouchable(true);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				// Captures the head when the listener is made and tells it through onPopupDismiss
				// each time the popup closes.
				private BaseFlipperHead head = TitleRightMenu.this.head;
				
			    public void onDismiss() {
			    	this.head.onPopupDismiss();
			    }
			});
		}
		
	    public final void showAsDropDown() {
	        if (popupWindow != null) {
	        		// The x offset of head width minus popup width lines the popup's right edge up
	        		// with the head's right edge, e.g. 720 minus 181 gives 539; the y offset of -4
	        		// dp, converted by dipToPixels, pulls the popup 4 dp up over the head's
	        		// bottom.
	        		popupWindow.showAsDropDown(head, head.getWidth() - width, Methods.dipToPixels(-4));
	        }
	    }		
	}
	
}
