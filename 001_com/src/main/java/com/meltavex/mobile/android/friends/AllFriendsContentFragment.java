/*
 * Shows a user's friends, either all of them or, in shared mode, the list requested with the
 * shared flag, and loads them from the local cache or the network on a background thread. loadList
 * starts AllFriendsContentFragment$3, whose callbacks apply the list, mark shared friends and save
 * the cache through fields on this fragment. The title opens a filter popup built by
 * AllFriendsContentFragment$7, whose tabs set sharedMode and call switchFilterMode. The static
 * reloadOnResume, set by launch or by the constructor, changes onCreateView, loadSharedFriends and
 * the network callback for every instance.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;

@BackTop(method = "returnTop")
@FlipperHeadMenu(titles = {R.string.discover_refresh_import_friend, R.string.return_top, R.string.discover_refresh_visit}, methods = {"importFriendInfo", "returnTop", "pullRefresh"})
public class AllFriendsContentFragment extends FriendsBaseContentFragment implements RefreshCallback, ReturnTopCallback {


	// Pixel height taken from hotface_list_item_image_height; it shortens the filter popup and
	// moves it down.
	int popupOffset;
	float density;
	// Menu width in whole pixels, set by prepareMenuPopup and read by AllFriendsContentFragment$1
	// to right-align the menu.
	int menuWidth;
	long requestStartTime;
	long requestEndTime;
	// AllFriendsContentFragment$3 reads it to skip the cache and to pass the shared flag to the
	// request; switchFilterMode and updateTabStyles read it for the title and the tabs.
	public boolean sharedMode;//true when click the shared view

	private PullUpdateTimeDAO pullUpdateTimeDao;

	// Rebuilt on each title click by AllFriendsContentFragment$7; switchFilterMode dismisses it,
	// so that method needs a popup already built.
	PopupWindow filterPopup;
	PopupWindow menuPopup;
	View popupContentView;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	// Tab views of the filter popup; they are null until the popup is first built, and
	// updateTabStyles needs all six.
	TextView tab1Title;
	ImageView tab1Icon;
	ImageView tab1Indicator;
	TextView tab2Title;
	ImageView tab2Icon;
	ImageView tab2Indicator;
	private String title;
	private ListView friendListView;
	private OnClickListener headerClickListener = new AllFriendsContentFragment$1(this);
	/*
	 * 切换模式
	 */
	private OnClickListener modeClickListener = new AllFriendsContentFragment$7(this);

	// Android needs this public no-argument constructor to re-create the fragment; userId and
	// listType then come only from the arguments read in onCreate.
	public AllFriendsContentFragment(){
	}

	// super always gets 0, whatever type is. The static reload flags go false for every instance,
	// which lets loadSharedFriends run for another user. With no arguments, onCreate keeps this
	// userId and sets listType to 0.
	public AllFriendsContentFragment(int type,long userId){
		super(0);
		this.userId = userId;
		reloadOnResume = false;
		reloadOnSearch = false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		new StringBuilder("--isIndependenceDisplay==").append(reloadOnResume).toString();
		Methods.cleanup();
		// getTopMode reads title, which stays null until this line runs.
		title = activity.getResources().getString(R.string.discover_title_friends);
		// With reloadOnResume true, as launch leaves it, the show listener fires right away.
		if (reloadOnResume && showListener != null) {
			showListener.onShow();
		}
		return view;
	}

	@Override
	public final void onFragmentEvent(int eventId, Bundle params) {
	}

	@Override
	public final void getContext(){
	}

	// Requests the shared-friend ids only for another user's list while reloadOnResume is false.
	// AllFriendsContentFragment$6 marks matches in contactData, so this runs after applyFriendList
	// has filled it.
	public final void loadSharedFriends() {
		if (userId == 0 || userId == Variables.userId || reloadOnResume) {
			return;
		}

		Methods.cleanup();
		INetResponse netResponse = new AllFriendsContentFragment$6(this);
		ServiceProvider.getSharedFriends(userId, 2000, netResponse, false);
	}

	// Parses into friendList through contactData on the caller's thread; only the search-box
	// change is posted, through AllFriendsContentFragment$4.
	public final void applyFriendList(JsonArray jsonArray) {
		long startTime = System.currentTimeMillis();
		friendList = contactData.parseAllFriends(jsonArray);
		postIfActive(new AllFriendsContentFragment$4(this));

		long finishTime = System.currentTimeMillis();
		new StringBuilder("----setListItem time== ").append(finishTime - startTime).toString();
		Methods.cleanup();
	}

	/**
	 * 切换模式功能
	 */
	public final void switchFilterMode(){
		// Reloads for the mode the tab handler just set: it closes the popup, picks the title,
		// resets contactData and starts loadList. Own mode also empties friendList; shared mode
		// leaves it for the network callback's clearFriendList.
		filterPopup.dismiss();
		if(!sharedMode){
			title = activity.getResources().getString(R.string.discover_title_friends);
			friendList.clear();
		} else {
			title = activity.getResources().getString(R.string.discover_title_shared_friends);
		}
		contactData.reset();
		loadList();
		updateTabStyles();
		setTitleText(title);
		this.returnTop();
	}
	// Highlights the tab matching sharedMode with info_where and its pressed icon, gives the other
	// tab actionbar_title_color, and shows only the active tab's indicator. All six tab fields
	// must already be set.
	final void updateTabStyles(){
		if(!sharedMode){
			tab1Title.setTextColor(getResources().getColor(R.color.info_where));
			tab1Icon.setImageResource(R.drawable.v5_0_1_feeds_myfeed_icon_pressed);
			tab1Indicator.setVisibility(View.VISIBLE);
			tab2Title.setTextColor(getResources().getColor(R.color.actionbar_title_color));
			tab2Icon.setImageResource(R.drawable.v5_0_1_feeds_sharedfeed_icon_normal);
			tab2Indicator.setVisibility(View.GONE);
		} else {
			tab1Title.setTextColor(getResources().getColor(R.color.actionbar_title_color));
			tab1Icon.setImageResource(R.drawable.v5_0_1_feeds_myfeed_icon_normal);
			tab1Indicator.setVisibility(View.GONE);
			tab2Title.setTextColor(getResources().getColor(R.color.info_where));
			tab2Icon.setImageResource(R.drawable.v5_0_1_feeds_sharedfeed_icon_pressed);
			tab2Indicator.setVisibility(View.VISIBLE);
		}
	}
	/*
	 * 弹出好友筛选窗口
	 */
	private void showFilterPopup(){
		// Builds and shows the same filter popup as AllFriendsContentFragment$7, with the same
		// size arithmetic, but leaves the tab styles unchanged.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		density = displayMetrics.density; 
		popupOffset = (int) getResources().getDimension(R.dimen.hotface_list_item_image_height);
		popupContentView = layoutInflater2.inflate(
				R.layout.v5_0_1_feeds_popup_tab, null);
		((LinearLayout) popupContentView.findViewById(R.id.layout_myall_friend))
				.setOnClickListener(new AllFriendsContentFragment$9(this));
		((LinearLayout) popupContentView.findViewById(R.id.layout_shared_friend))
				.setOnClickListener(new AllFriendsContentFragment$10(this));
		tab1Title = (TextView) popupContentView.findViewById(R.id.tv_myall_friend);
		tab1Icon = (ImageView) popupContentView.findViewById(R.id.iv_myall_friend_logo);
		tab1Indicator = (ImageView) popupContentView.findViewById(R.id.iv_myall_friend_ischecked);
		tab2Title = (TextView) popupContentView.findViewById(R.id.tv_shared_friend);
		tab2Icon = (ImageView) popupContentView.findViewById(R.id.iv_shared_friend_logo);
		tab2Indicator = (ImageView) popupContentView.findViewById(R.id.iv_shared_friend_ischecked);

		filterPopup = new PopupWindow(popupContentView, screenWidth, screenHeight - (int)(25.0f * density + 0.5) - popupOffset);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setAnimationStyle(R.style.v5_0_1_FeedsTypePopupWindowAnimation);
		filterPopup.showAtLocation(contactListView, Gravity.CENTER, 0, (int)(popupOffset * density + 0.5));
		filterPopup.setOnDismissListener(new AllFriendsContentFragment$8(this));
	}
	/*
	 * 绑定popup窗口中的事件
	 */
	private void bindPopupClicks(){
		((LinearLayout) popupContentView.findViewById(R.id.layout_myall_friend))
				.setOnClickListener(new AllFriendsContentFragment$9(this));
		((LinearLayout) popupContentView.findViewById(R.id.layout_shared_friend))
				.setOnClickListener(new AllFriendsContentFragment$10(this));
	}
	/*
	 * 获取popup窗口中的标签控件
	 */
	private void findTabViews(){
		tab1Title = (TextView) popupContentView.findViewById(R.id.tv_myall_friend);
		tab1Icon = (ImageView) popupContentView.findViewById(R.id.iv_myall_friend_logo);
		tab1Indicator = (ImageView) popupContentView.findViewById(R.id.iv_myall_friend_ischecked);
		tab2Title = (TextView) popupContentView.findViewById(R.id.tv_shared_friend);
		tab2Icon = (ImageView) popupContentView.findViewById(R.id.iv_shared_friend_logo);
		tab2Indicator = (ImageView) popupContentView.findViewById(R.id.iv_shared_friend_ischecked);
	}
	/*
	 * 初始化右上角菜单弹出窗
	 */
	final void prepareMenuPopup() {
		// getDimension gives pixels as a float; adding 0.5 before the cast rounds, so 150.6
		// becomes 151 and 150.4 becomes 150.
		menuWidth = (int) (getResources().getDimension(R.dimen.discoverpopup_width) + 0.5);
		String[] strings = new String[] { getResources().getString(R.string.discover_refresh_import_friend) };
		// The list view is created once; its adapter and click listener are set again on every
		// call.
		if(friendListView == null) {
			friendListView = new ListView(activity);
			friendListView.setCacheColorHint(0xffeeeeee);
			friendListView.setDivider(getResources().getDrawable(R.drawable.discover_popup_divider));
		}
		friendListView.setAdapter(new ArrayAdapter<String>(activity, R.layout.v5_0_1_discover_popup_item, strings));
		friendListView.setOnItemClickListener(new AllFriendsContentFragment$2(this));
		if(menuPopup == null) {
			menuPopup = new PopupWindow(friendListView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopup.setFocusable(true);
			menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_popup_bg));
			menuPopup.setOutsideTouchable(true);
		}
	}
	/**
	 * 刷新后重新获取ListView的实现方法
	 */
	@Override
	protected final void loadList() {
		// The stored update time is loaded before isLoading is raised and
		// AllFriendsContentFragment$3 starts.
		loadUpdateTime(friendType);
		isLoading = true;
		new AllFriendsContentFragment$3(this).start();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 读取启动参数
	 */
	private void readArguments(Bundle bundle) {
		if (bundle != null) {
			listType = bundle.getInt("type");
			userId = bundle.getLong("userId");
		} else {
			listType = 0;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Methods.cleanup();
		Bundle bundle = getArguments();
		// Arguments override the constructor's userId; without them, only listType is reset to 0.
		if (bundle != null) {
			listType = bundle.getInt("type");
			userId = bundle.getLong("userId");
		} else {
			listType = 0;
		}
	}

	// Opens this fragment for userId in a DesktopActivity or a TerminalIndependenceActivity; any
	// other context opens nothing, though the static flags are still set.
	public static void launch(Context context, long userId) {
		Bundle bundle = new Bundle();
		bundle.putLong("userId", userId);
		bundle.putInt("type",0);
		// Set before the fragment exists, so its onCreateView sees true and calls onShow, and
		// loadSharedFriends sends no request.
		reloadOnResume = true;
		reloadOnSearch = false;
		if (context instanceof DesktopActivity) {
			((DesktopActivity) context).openFragment(AllFriendsContentFragment.class, bundle, null);
		} else if (context instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) context).showFragment(AllFriendsContentFragment.class, bundle, null);
		}
	}

	@Override
	public final Mode getTopMode() {
		super.getTopMode();

		// A header of type 1 whose title click runs AllFriendsContentFragment$7, which opens the
		// filter popup.
		Mode mode = new ModeBuilder().setType(1).setTitle(title).setTitleClickListener(
				modeClickListener).build();

		return mode;

	}

	// Sends a friend request whose friend_invite_message text is filled with the signed-in user's
	// name; AllFriendsContentFragment$5 turns the reply into a toast.
	public final void inviteFriend(FriendItem friend) {
		Resources res = getResources();
		String text = res.getString(R.string.friend_invite_message, Variables.userName);

		INetResponse netResponse = new AllFriendsContentFragment$5(this);

		// getUid is sent as the target id. The shared-friend marking compares it with
		// user_id.
		ServiceProvider.requestFriend(friend.getUid(), text, netResponse, false, 0x253);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup's size comes from the screen measured when it was built, so a configuration
		// change closes it; the dismiss also fires AllFriendsContentFragment$8.
		if (filterPopup != null) {
			filterPopup.dismiss();
		}
	}
}
