/*
 * Shows one check-in with its comment list, and lets the user post comments or replies to it.
 * launch packs a CheckInCommentModel into a Bundle and a parameter map, then opens the fragment in
 * whichever host activity is available. initData reads the Bundle, and createHeaderView builds the
 * header that updateHeader fills from the fields statusText, poiName, pid and time. Each flip
 * animation calls reloadComments. Its CheckInCommentResponse overwrites those fields from "pci",
 * signals checkInHandler to redraw the header, and turns "reply_list" into CommentItems. replyTo
 * opens the input publisher with checkInHandler, and message 0 on that handler posts the text
 * through ServiceProvider.addCheckinComment.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent.ExitCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * 签到评论页
 */
@FlipperHeadMenu(textIds={R.string.more_operations_refresh,R.string.more_operators}, methodNames={"onHeadMenuClick3","onHeadMenuClick4"})
@BackTop(methodName="backTop")
public class CheckInCommentFragment extends BaseCommentFragment implements CommentInterface,ExitCallback,RefreshCallback,ReturnTopCallback{
	// replyTo sets replyUserId and replyPrefix for each new reply, and case 0 of checkInHandler
	// reads them when posting. The prefix is prepended to the typed text, so a reply to "X" is
	// sent as "X: " followed by the text.
	long replyUserId;
	String replyPrefix = "";
	private TextView titleText;
	private TextView timeText;
	private ImageView statusIcon;
	private ImageView headImage;
	private ImageView ownerBadge;
	private ImageView arrowIcon;
	private ImageView timeIcon;
	// time, statusText, poiName and pid start from the Bundle in initData. Each successful
	// response overwrites them from "pci", and updateHeader renders whatever they hold at that
	// moment.
	long time = 0;
	String statusText = "";
	String poiName = "";
	private int fromType;
	String pid;
	Button countButton;
	LinearLayout replyListLayout;
	public String errorTip;
	private LinearLayout headerRootView;
	private TextView bodyText;
	private int linkColor;
	private LinearLayout headerBottomBar;
	private boolean isLoading;
	@ProguardKeep
	private CheckInCommentModel checkInCommentModel;
	// This becomes true when the Bundle has no pid. It is passed to getCheckinComments, and the
	// first successful response resets it to false.
	boolean noPid = false;
	private TextView poiNameText;
	private LinearLayout poiLayout;
	@Override
	public final void reloadComments() {
		// A page holds 20 comments, the same 20 that bindReplies uses to decide whether more pages
		// exist. isLocked is set after the request is issued, and each branch of
		// CheckInCommentResponse's UI runnable clears it again.
		INetResponse response = new CheckInCommentResponse();
		ServiceProvider
				.getCheckinComments(ownerId, sourceId, pageIndex, 20,
						response, noPid, 0, false);
		isLocked = true;
		
	}
	@Override
	protected final void initData(Bundle bundle) {
		// A null Bundle leaves every field at its declared default, so pid stays null and noPid
		// stays false.
		if(bundle != null){
			this.sourceId =  bundle.getLong("ownerId");
			this.ownerId = bundle.getLong("sourceId");
			this.sourceOwner = bundle.getString("userName");
			this.statusText = bundle.getString("content");
			poiName = bundle.getString("poiName");
			pid = bundle.getString("pid");
			time = bundle.getLong("time");
			fromType = bundle.getInt("fromType");
			Variables.applicationContext.getResources().getString(
					R.string.sign_detail_title);
			if(TextUtils.isEmpty(pid))
				noPid = true;
			// replyTarget is always the comments heading string, whatever the Bundle holds.
			replyTarget = Variables.applicationContext.getResources().getString(R.string.flipper_head_comments);
		}
	}
	
	@Override
	protected final View createHeaderView() {
		headerRootView = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.sign_detail_layout, null);
		linkColor =  getResources().getColor(R.color.comment_link);
		headImage= (ImageView) headerRootView.findViewById(R.id.head_image);
		headImage.setVisibility(View.VISIBLE);
		bindHeaderClick(headImage);
		// Outside STATE_MISSED and STATE_LEFT, only a bitmap already cached under
		// the model's headUrl is used. If none is cached, the image is left unset. Those
		// two states load the avatar instead.
		if(headImage != null && fromType != CheckInCommentModel.STATE_MISSED && fromType != CheckInCommentModel.STATE_LEFT){
			Bitmap photo = ImagePool.getMemoryBitmap(checkInCommentModel.headUrl);
			if(photo != null)
				headImage.setImageBitmap(photo);
		} else
			loadAvatar(headImage);
		titleText = (TextView) headerRootView.findViewById(R.id.title_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(sourceOwner);
		titleText.setTextColor(linkColor);
		titleText.setVisibility(View.VISIBLE);
		bindHeaderClick(titleText);
		// The badge is hidden unconditionally in this header.
		ownerBadge = (ImageView) headerRootView.findViewById(R.id.owner_huangzuan);
		ownerBadge.setVisibility(View.GONE);
		statusIcon = (ImageView) headerRootView.findViewById(R.id.blog_icon);
		bodyText = (TextView) headerRootView.findViewById(R.id.body_text);
		timeIcon = (ImageView)headerRootView.findViewById(R.id.time_icon);
		timeIcon.setImageResource(R.drawable.feed_annex_placetime_icon);
		timeText = (TextView) headerRootView.findViewById(R.id.time_text);
		timeText.setVisibility(View.VISIBLE);
		replyListLayout = (LinearLayout) headerRootView
				.findViewById(R.id.comment_list_container);

		arrowIcon = (ImageView) headerRootView.findViewById(R.id.divider_icon);
		countButton = (Button) headerRootView.findViewById(R.id.count_text_view);
		headerBottomBar = (LinearLayout) headerRootView.findViewById(R.id.bottombar2);
		headerBottomBar.setVisibility(View.VISIBLE);
		errorTip = activity.getResources().getString(R.string.comment_list_header_error_tip);
		// The shared error view is attached inside the header, so the no-connection, no-friend and
		// empty-list states later appear there.
		ErrorMessageUtils.addErrorView(activity, headerRootView);
		ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(
				R.color.white));
		// Registering the fragment as listener routes a long press on the body text to
		// onCreateContextMenu and onContextItemSelected below.
		bodyText.setOnCreateContextMenuListener(this);
		// updateHeader writes into bodyText, timeText, timeIcon and the poi views found in
		// headerRootView, so it has to run after all the lookups above.
		updateHeader();
		return headerRootView;
	}
	// The network callback may arrive off the UI thread, so all view and field updates are posted
	// through activity.runOnUiThread.
	private class CheckInCommentResponse implements INetResponse {

		@Override
		public void onResponse(final INetRequest request, JsonValue response) {
			// A response that is not a JsonObject is ignored entirely, so no UI update runs.
			if (true == response instanceof JsonObject) {
				final JsonObject jsonObject = (JsonObject) response;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (Methods.checkResponse(request, jsonObject)) {
							JsonObject pci = jsonObject
									.getJsonObject("pci");
							// The header is redrawn only when "pci" is present; otherwise the
							// fields from the Bundle stay in place.
							if(pci != null) {
								statusText = pci.getString("status");
								time = pci.getNum("time");
								poiName = pci.getString("poi_name");
								pid = pci.getString("pid");
								// Message 1 makes checkInHandler rerun updateHeader with the refreshed pci
								// fields.
								Message msg = checkInHandler.obtainMessage();
								msg.what = 1;
								msg.sendToTarget();
							}
							// This runs after a successful check. It hides the error content,
							// clears the old list through reloadList and binds the new replies. It
							// then finishes the load-more and pull-to-refresh indicators, stamping
							// the refresh time first.
							ErrorMessageUtils.setContentVisible(false);
							reloadList();
							bindReplies(jsonObject);
							noPid = false;
							if (hasFlipperView()) {
								hideView();
							}
							loadMoreView.finishLoading();
							if(pullUpdateListener != null){
								pullUpdateListener.lastUpdateTime = System.currentTimeMillis();
								pullUpdateListener.completeRefresh();
							}
							isLocked = false;
						} else {
							// Codes -99 and -97 show the no-connection view, and 20001 shows the
							// no-friend view. Each of them clears the list and hides load-more.
							// Any other code only hides the flipper view and unlocks.
							long errorCode = jsonObject.getNum("error_code");
							if (errorCode == -99 || errorCode == -97) {
								reloadList();
								ErrorMessageUtils.showNoConnection(true);
								if(pullUpdateListener != null)
									pullUpdateListener.abortRefresh(errorTip);
								setLoadMoreVisible(false);
							} else if(errorCode == 20001){
								reloadList();
								ErrorMessageUtils.showNoFriend(true);
								if(pullUpdateListener != null)
									pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources()
										.getString(R.string.friend_see_text),1000);
								setLoadMoreVisible(false);
							}
							if (hasFlipperView()) {
								hideView();
							}
							isLocked = false;
						}
					}
				});
			}
		}
	}
	// This can run many times, from createHeaderView and from checkInHandler case 1. An empty
	// statusText hides the body. An empty poiName leaves the poi views as they already are.
	final void updateHeader() {
		// 装入数据
		if (!TextUtils.isEmpty(statusText)) {
			bodyText.setVisibility(View.VISIBLE);
			SpannableString span = new SpannableString(
					EmotionTools.toEmotionBuilder(statusText));
			bodyText.setText(span);
		}else{
			bodyText.setVisibility(View.GONE);
		};
		 if(!TextUtils.isEmpty(poiName)){
			 poiLayout = (LinearLayout) headerRootView.findViewById(R.id.in_poiLayout);
			 poiLayout.setVisibility(View.VISIBLE);
			poiNameText =(TextView) headerRootView.findViewById(R.id.poi_name_text);
			final SpannableString span = new SpannableString(poiName);
            // The click handler reads the pid and poiName fields when it is tapped, so it opens
            // PoiFragment with the latest values from the most recent response.
            TextViewClickableSpan cs = new TextViewClickableSpan(linkColor, new OnClickListener(){
                @Override
                public void onClick(View v) {
                    PoiFragment.startWithHtf(activity, pid, 0L, 255000000L, 255000000L, 0, poiName, 393);
                }});	  
            span.setSpan(cs, 0, span.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            poiNameText.setVisibility(View.VISIBLE);
            poiNameText.setText(span);
            poiNameText.setMovementMethod(LinkMovementMethod.getInstance());

		 }
		 
		// A preformatted time on the model takes precedence over the numeric time, which is shown
		// as relative text. When neither is set, the time views keep their layout state.
		if(checkInCommentModel != null && checkInCommentModel.time != null){
			timeText.setText(checkInCommentModel.time,BufferType.SPANNABLE);
			timeText.setMovementMethod(LinkMovementMethod.getInstance());
			timeIcon.setVisibility(View.VISIBLE);
		}else if(time != 0){
			timeText.setText(DateFormat.getRelativeTime(time));
			timeIcon.setVisibility(View.VISIBLE);
		}
	}
	// The model's fields are stored under the Bundle keys that initData reads back. For example,
	// checkInTime goes under "ownerId", and initData assigns that key to sourceId.
	public static void launch(Activity activity, CheckInCommentModel model){
		Bundle bundle = new Bundle();
		bundle.putLong("ownerId", model.checkInTime);
		bundle.putLong("sourceId", model.checkOutTime);
		bundle.putString("content", model.placeId);
		bundle.putString("userName", model.userName);
		bundle.putString("poiName", model.placeName);
		bundle.putString("pid"	, model.address);
		bundle.putInt("fromType", model.checkInStatus);
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("checkInCommentModel", model);
		// DesktopActivity opens the fragment in place, and TerminalIndependenceActivity shows it
		// in place. Any other activity starts a new TerminalIndependenceActivity that carries the
		// same map and Bundle.
		if(activity instanceof DesktopActivity )
			((DesktopActivity) activity).openFragment(CheckInCommentFragment.class, bundle, paramMap);
		else if(activity instanceof TerminalIndependenceActivity)
			((TerminalIndependenceActivity) activity).showFragment(CheckInCommentFragment.class, bundle, paramMap);
		else
			TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, CheckInCommentFragment.class, paramMap, bundle, true, false, -1);
	}
	
	@Override
	protected final void startNewComment() {
		// A reply id of 0 makes replyTo treat this as a top-level comment: it uses no prefix and
		// the publish dialog title.
		replyTo(this.getResources().getString(R.string.CheckInCommentFragment_java_3), 0,0);
	}
	Handler checkInHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Case 0 carries the typed comment text in msg.obj and posts it. Case 1 only redraws
			// the header, and CheckInCommentResponse sends it after updating the pci fields.
			case 0:
				String content = (String) msg.obj;
				INetResponse response = new INetResponse(){
					@Override
					public final void onResponse(final INetRequest request,
							final JsonValue response) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								if(hasFlipperView())
									showView();
								// A null or non-object response shows the failure toast. A
								// JsonObject that fails checkResponse shows nothing here.
								if (null != response 
										&& (response instanceof JsonObject)) {
									JsonObject jsonObject = (JsonObject) response;
									if(Methods.checkResponse(request, jsonObject)){
										// A result of 1 means success. It shows the success toast
										// and sets the publisher's exit flag, and any other value
										// shows the failure toast.
										int result = (int) jsonObject.getNum("result");
										String tip = result == 1 ? Variables.applicationContext.getResources().getString(R.string.comment_reply_sucess)
												: Variables.applicationContext.getResources().getString(R.string.comment_reply_failed);
										Methods.showToast(tip,false);
										if(result == 1){
											InputPublisherFragment.markExitRequested();
										}
										setRefreshing(false);
									}
								} else{
									Methods.showToast(Variables.applicationContext.getResources().getString(R.string.comment_reply_failed),true);
								}
							}
						});
					}
				};
				// The comment is tied to this check-in through getOwnerId and getSourceId.
				// replyUserId is 0 for a top-level comment, and replyPrefix is then empty.
				ServiceProvider.addCheckinComment(
						getOwnerId(), getSourceId(), replyUserId,
						replyPrefix + content, response, false);
				break;
			case 1:
				// 刷新签到信息
				isLoading = false;
				updateHeader();
				break;
			}
		}

	};
	@Override
	public final void replyTo(final String replyName, final long replyId, final int replyType) {
		// The prefix is reset first, so a top-level comment after an earlier reply does not
		// inherit the previous reply's "name: " text.
		replyPrefix = "";
		this.replyUserId = replyId;
		String prefix = null;
		String title = null;
		int prefixLengh = 0;
		// For replyName "X", prefix becomes "X: " with a length of 3. The publisher's limit is
		// then messageMaxLength minus 3, so prefix plus text stays within the maximum.
		if (0 != replyId) {
			title = Variables.applicationContext.getResources().getString(
					R.string.comment_reply_single_title);
			prefix = replyName + ": ";
			replyPrefix = replyName + ": ";
			prefixLengh = prefix.length();
		} else {
			title = Variables.applicationContext.getResources().getString(
					R.string.comment_publish_dialog_title);
		}

		String hint = getResources().getString(R.string.blog_photo_comment_publish_default_text);
		InputPublisherActivity.startCommentPublisher((BaseActivity)activity,
				title,
				replyName,
				0,
				InputPublisherActivity.messageMaxLength - prefixLengh,
				checkInHandler, 1,
				hint,0,0,0);
	}
	@Override
	public final boolean onContextItemSelected(MenuItem item) {

		// Item 1 copies the body text to the clipboard. Item 2, the cancel entry, has no case and
		// just closes the menu. The method returns true for every item.
		String content = null;
		switch (item.getItemId()) {
	
			case 1:
				ClipboardManager cmb = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				content = bodyText.getText().toString();
				cmb.setText(content);
				break;
		}

		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		menu.setHeaderTitle(Variables.applicationContext.getResources().getString(
				R.string.normal_operate));
		// The copy and cancel items are added only for bodyText, so other views get a menu that
		// shows only its title.
		if (v == bodyText) {
			menu.add(0, 1, 0, Variables.applicationContext.getResources().getString(
					R.string.normal_copy));
			menu.add(0, 2, 0, Variables.applicationContext.getResources().getString(
					R.string.publisher_back_dialog_cancel_btn));
		}


	}

	// The count is read before the list. A count of 0 shows the loading-error view and returns
	// early, so load-more visibility and the list are left unchanged.
	private void bindReplies(JsonObject jsonObject) {
		
		
		replyListLayout.setVisibility(View.VISIBLE);
		// The total comment count from "count" is stored in totalCommentCount and shown on countButton.
		super.totalCommentCount =
				(int) jsonObject.getNum("count");
		countButton.setText(String.valueOf(super.totalCommentCount));
		if(super.totalCommentCount == 0){
			ErrorMessageUtils.showLoadingError(true);
			return;
		}else
			ErrorMessageUtils.showLoadingError(false);
		// With 20 per page, pageIndex 2 covers 40 comments. A count of 45 keeps load-more visible,
		// while a count of 40 hides it.
		if(20 * super.pageIndex >= super.totalCommentCount){
			setLoadMoreVisible(false);
		}else
			setLoadMoreVisible(true);
		JsonArray jsonArray = jsonObject.getJsonArray("reply_list");
		

		if (jsonArray != null) {
			int count = jsonArray.size();
			if (count > 0) {
				// The array is copied into a typed JsonObject array, so each element can be read
				// by index as a comment object.
				JsonObject[] comments = new JsonObject[count];
				jsonArray.copyInto(comments);

				int oldLenght = jsonArray.size();
				for (int i = 0; i < oldLenght; i++) {
					CommentItem item = new CommentItem();
					JsonObject cmd= comments[i];

					long userId = cmd.getNum("user_id");
					long replyId = cmd.getNum("id");
					String userName = cmd.getString("user_name");
					String content = cmd.getString("content");
					long createTime = cmd.getNum("time");
					item.setUserId(userId);
					item.setCommentId(replyId);
					item.setUserName(userName);
					item.setContent(content);
					item.setCreateTime(createTime);
					String headUrl = cmd.getString("head_url");
					item.setHeadUrl(headUrl);
					// Each item gets an HTML string with the user name in a fixed blue font and
					// the comment text in black.
					StringBuffer sb = new StringBuffer();
					sb.append("<font color=\"#388FC3\">").append(
							item.getUserName()).append("</font> ");
					sb.append("<font color='black'>").append(item.getCommentText())
							.append("</font>");
					item.setCommentHtml(sb.toString());
					// addComment accumulates each item in super.comments, and setComments then
					// hands the whole collection to the list once the loop ends.
					addComment(item);
				}
				
			}
			setComments(super.comments);
		}
	}

	// Each flip animation shows the flipper view again and reloads from the current pageIndex, so
	// the header fields and list are refreshed every time.
	@Override
	public final void onFlipAnimation(Animation animation) {
		super.onFlipAnimation(animation);
		if (hasFlipperView()) {
			showView();
		}
		reloadComments();
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
}
