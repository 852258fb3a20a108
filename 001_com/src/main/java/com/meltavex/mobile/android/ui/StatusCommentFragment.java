/*
 * Shows one status and its comments: a header view holds the status text, an optional quoted
 * original post, the time and the place, and a paged comment list sits below it. Data comes first
 * from the launch bundle and the model map, which initData reads. createHeaderView then finds the
 * header views and calls updateHeader. Each flip animation calls reloadComments, whose response
 * overwrites the same fields, calls updateHeader again and then fills the list. A non-null
 * fromName switches the header, the context menu and the copy action from the plain title to the
 * quoted-content layout. Replies are written in the comment publisher screen and posted with
 * addStatusComment.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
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
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * These annotations refer to methods by name as strings, so the compiler does not check a rename
 * of backTop, onHeadMenuClick3 or onHeadMenuClick4.
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(titles = {R.string.base_ui_refresh, R.string.base_ui_return_top}, methods = {"onHeadMenuClick3", "onHeadMenuClick4"})
public class StatusCommentFragment extends BaseCommentFragment implements
	    CommentInterface, ExitCallback, RefreshCallback, ReturnTopCallback {
    // Character limit passed to the comment publisher in replyTo.
    private int maxInputLength = 240;
    public String emptyHint;
    private LinearLayout headerRootView;
    
    // Filled from the launch map under its own field name and may be null, so each read in
    // updateHeader checks it first.
    @ProguardKeep
    private StatusCommentModel mStatusCommentModel;
    // Status text. It is shown with its first link clickable when there is no quoted author, and
    // is also used as the reply hint.
    String statusTitle;
    // Text of the quoted original post. Once it is non-empty, origin data from the server no
    // longer replaces fromName, content or ownerUid.
    String content;
    long lbsId;
    String placeId;
    String placeName;
    String placeAddress;
    long longitude;
    long latitude;
    // Relative time string from the last response; the model's time takes precedence over it in
    // updateHeader.
    String time;
    // Passed to getStatusComments. It is cleared to 0 once a response carries place data.
    int withStatus;
    // Null means no quoted original. A non-null value selects the quote layout in updateHeader,
    // onCreateContextMenu and onContextItemSelected.
    String fromName;
    // Stays -1 until initData reads it. createHeaderView uses it to choose between the
    // memory-cached avatar and loadAvatar.
    private int fromType = -1;

    Button countButton;
    LinearLayout countLayout;
    private LinearLayout quoteLayout;
    private LinearLayout extraLayout;
    private TextView hiddenTextView;

    private ImageView quoteIcon;
    private ImageView thirdIcon;
    private TextView fromNameView;
    private TextView contentView;
    private TextView titleView;
    private TextView placeView;
    private TextView timeView;
    private ImageView avatarView;
    private ImageView badgeView;
    private TextView userNameView;
    private ImageView timeIcon;
    private ImageView extraIcon;
    private LinearLayout placeLayout;
    private int highlightColor;
    

    // Profile opened when the quoted author's name is tapped. It is set from the model's sourceId
    // in updateHeader or from origin user_id in a response.
    long ownerUid;
    // A link found in the status text: start inclusive, end exclusive, url the matched text.
    static class Offset {
	int start;
	int end;
	String url;
    }
    // Handler for the head bar's right button. Once a response has set isOwner, it only shows
    // ownerMessage; otherwise it opens the share publisher through sendReply, which ignores its
    // argument.
    private OnClickListener replyClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
	if (isOwner) {
	    Methods.showToast(ownerMessage, false);
	} else {
	    sendReply(Variables.applicationContext.getResources().getString(R.string.user_action_share));
	}
    }
    };

    /**
     * 更新头部UI(以显示回复内容)
     */
    final void updateHeader() {

	// Two layouts share these views. Without a quoted author, the status text goes into
	// hidden_text. With one, hidden_text is hidden and status_title, the author name and the
	// quoted content are shown instead. titleView points to a different view in each branch.
	if (fromName == null) {
	    titleView = (TextView) headerRootView.findViewById(R.id.hidden_text);
	    titleView.setVisibility(View.VISIBLE);
	    final Offset offset;

	    final String r = statusTitle;
	    SpannableStringBuilder builder = new SpannableStringBuilder();
	    builder.append(EmotionTools.toEmotionBuilder(r));
	    // Offsets are computed on the raw string r with base 0. Only the first link found gets a
	    // span; any later links stay plain text.
	    offset = findLinkOffset(r, 0);
	    if (offset != null) {
		builder.setSpan(new TextViewClickableSpan(highlightColor,
			new OnClickListener() {
			    @Override
			    public void onClick(View v) {
				boolean isDesktop = VarComponent.getActivity() instanceof DesktopActivity;
				Methods.openUrl(offset.url,
					activity);

			    }
			}), offset.start, offset.end, 33);
	    }
	    
	    titleView.setText(builder);
	    // Without LinkMovementMethod, taps would not reach the clickable span's listener.
	    titleView.setMovementMethod(LinkMovementMethod.getInstance());
	} else {
	    hiddenTextView = (TextView) headerRootView.findViewById(R.id.hidden_text);
	    hiddenTextView.setVisibility(View.GONE);

	    titleView = (TextView) headerRootView.findViewById(R.id.status_title);
	    titleView.setVisibility(View.VISIBLE);
	    titleView.setText(statusTitle);
	    
	    // When the model has no non-zero sourceId, ownerUid keeps the value taken from the
	    // response's origin user_id.
	    if (mStatusCommentModel!=null&&mStatusCommentModel.sourceId != 0) {
	    	ownerUid = mStatusCommentModel.sourceId;
	       
    	    }
	    quoteLayout.setVisibility(View.VISIBLE);
	    quoteIcon.setVisibility(View.VISIBLE);
	    
	    SpannableStringBuilder builder = new SpannableStringBuilder();
	    builder.append(fromName);
	    int length = builder.length();
	    // The whole author name is one clickable span that opens that user's profile with
	    // ownerUid.
	    builder.setSpan(new TextViewClickableSpan(highlightColor,
    		new OnClickListener() {
    		    @Override
    		    public void onClick(View v) {
    			// 当点击用户名时，跳转到其个人页面
				ProfileContentFragment.openProfile((BaseActivity) activity, ownerUid,fromName);
    		    }
    		}), 0, length, 33);
	    fromNameView.setVisibility(View.VISIBLE);
	    fromNameView.setText(builder);
	    fromNameView.setMovementMethod(LinkMovementMethod.getInstance());

	    contentView.setVisibility(View.VISIBLE);
	    // Bundle content is preferred. Otherwise the model's content is copied into the field so
	    // that the link search below sees it. contentView is set again below from builder2.
	    if (content !=null && !content.equals("")) { 
		contentView.setText(content);
	    } else if (mStatusCommentModel!=null && mStatusCommentModel.content != null){
		content = mStatusCommentModel.content;
		contentView.setText(EmotionTools.toEmotionBuilder(mStatusCommentModel.content));
	    }
	    
	    final Offset offset;
	    final String r = content;
	    SpannableStringBuilder builder2 = new SpannableStringBuilder();
	    builder2.append(EmotionTools.toEmotionBuilder(r));
	    offset = findLinkOffset(r, 0);
	    if (offset != null) {
		builder2.setSpan(new TextViewClickableSpan(highlightColor,
			new OnClickListener() {
			    @Override
			    public void onClick(View v) {
				boolean isDesktop = VarComponent.getActivity() instanceof DesktopActivity;
				Methods.openUrl(offset.url,
					activity);

			    }
			}), offset.start, offset.end, 33);
	    }
	    contentView.setText(builder2);
	    contentView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	
	// Both views are registered for context menus in either layout. onCreateContextMenu adds items
	// only for the view that holds the main text in the current layout.
	titleView.setOnCreateContextMenuListener(this);
	contentView.setOnCreateContextMenuListener(this);
	
	// The model's time wins over the response time. When neither exists, the time icon keeps
	// whatever visibility the layout gave it.
	if (mStatusCommentModel!=null && mStatusCommentModel.time != null) {
    	    timeIcon.setVisibility(View.VISIBLE);
    	    timeView.setText(mStatusCommentModel.time, BufferType.SPANNABLE);
    	    timeView.setMovementMethod(LinkMovementMethod.getInstance());
	} else {
	    if (!TextUtils.isEmpty(time)) {
		timeIcon.setVisibility(View.VISIBLE);
		timeView.setText(time);
	    }
	}
	
	// A place name is preferred over an address, and empty strings count as missing. With neither,
	// the place row is left untouched.
	String placeString = null;
	if (placeName != null && !placeName.equals("")) {
	    placeString = placeName;
	} else if (placeAddress != null && !placeAddress.equals("")) {
	    placeString = placeAddress;
	}
	if (placeString != null) {
	    SpannableString content=new SpannableString(placeString);
	    content.setSpan(new TextViewClickableSpan(highlightColor, new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		   // The span and the whole place row both open the same place screen with the stored id,
		   // coordinates and name.
		   PoiFragment.startWithHtf(activity, placeId,lbsId, Long.valueOf(latitude).longValue() , Long.valueOf(longitude).longValue(), 0, placeName, 393);
		}
	    }), 0, placeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	    placeLayout.setVisibility(View.VISIBLE);
	    placeView.setVisibility(View.VISIBLE);
	    placeView.setText(content);
	    placeView.setMovementMethod(LinkMovementMethod.getInstance());
	    placeLayout.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    PoiFragment.startWithHtf(activity, placeId,lbsId, Long.valueOf(latitude).longValue() , Long.valueOf(longitude).longValue(), 0, placeName, 393);
		}
	    });
	}
    }
    
    
    
    
    /**
     * Finds the first http:// link in the text; rrurl.cn short links need a six-character code.
     */
    private Offset findLinkOffset(String r, int offset) {
    	Offset f = null;
    	if (r.contains("http://")) {
    	    int o = r.indexOf("http://");

    	    String ll = r.substring(o);

    	    // A short link must have exactly 16 prefix characters plus six letters or digits, 22
    	    // in all. Anything shorter, or with another character in the code, returns null with
    	    // no fallback to the general rule.
    	    if (ll.startsWith("http://rrurl.cn/")) {
    		if (ll.length() < 22) {
    		} else {
    		    String s = ll.substring(0, 22);
    		    if (Pattern.compile("http://rrurl.cn/[a-z0-9A-Z]{6}").matcher(s).matches()) {
    			f = new Offset();
    			f.start = o + offset;
    			f.end = offset + o + s.length();
    			f.url = s;
    		    }
    		}
    	    } else {
		    int d = ll.indexOf(" ");
		    // With no space, the link runs to the end of the text.
		    if (d == -1) d = ll.length();
		    if (d != -1) {
		    	String s = ll.substring(0, d);
			if (d != -1) {
			    f = new Offset();
			    f.start = o + offset;
	    		    f.end = offset + o + d;
			    f.url = s;
			}
		    }
    	    }
    	}
    	return f;
    }

    // The status model travels in the map, not in the bundle. Its key is the same string as the
    // mStatusCommentModel field name, which carries @ProguardKeep, so keep the two names in step.
    public static void launch(Activity activity, StatusCommentModel smodel) {
        // initData reads each key back: uid becomes sourceId, status_id becomes ownerId, user_name
        // becomes sourceOwner, and title becomes statusTitle.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", smodel.commentId);
        bundle.putLong("status_id", smodel.createTime);
        bundle.putString("user_name", smodel.userName);
        
        bundle.putString("title", smodel.ownerName);
        
	// A non-empty from_name makes initData set fromName, which selects the quote layout.
	bundle.putString("from_name", smodel.ownerHeadUrl);
        
        bundle.putString("content", smodel.content);
        
        bundle.putLong("lbs_id", smodel.shareCount);
        bundle.putString("pid", smodel.imageUrl);
        bundle.putString("place_name", smodel.rawContent);
        bundle.putString("address", smodel.replyTarget);
        
        bundle.putLong("longitude", smodel.likeCount);
        bundle.putLong("latitude", smodel.replyCount);
        
        // Read back as fromType, which chooses how createHeaderView fills the avatar.
        bundle.putInt("fromType", smodel.flags);
        
        bundle.putInt("with_status", smodel.statusType);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mStatusCommentModel", smodel);
        
        // On the desktop activity the fragment opens in place, inside a
        // TerminalIndependenceActivity it is shown there, and from any other activity a new
        // TerminalIndependenceActivity is started.
        if(activity instanceof DesktopActivity) {
            ((DesktopActivity)activity).openFragment(StatusCommentFragment.class, bundle, map);
        } else if(activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity)activity).showFragment(StatusCommentFragment.class, bundle, map);
        } else {
            TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, StatusCommentFragment.class, map, bundle, true, false, -1);
        }
    }
    
    /**
     * Fills the comment count and the comment list from a response.
     */
    private void applyCommentResponse(JsonObject json) {

		countLayout.setVisibility(View.VISIBLE);
		// The response count is stored in totalCommentCount. It drives both the empty-data state and the
		// load-more check.
		super.totalCommentCount = (int) json.getNum("count");
		String txt = String.valueOf(super.totalCommentCount);
		countButton.setText(txt);
		
		if (super. totalCommentCount == 0) {
			ErrorMessageUtils.showEmpty(true);
		} else {
			ErrorMessageUtils.showEmpty(false);
			// The page size of 20 matches the request in reloadComments. Example: with pageIndex 2
			// and a count of 45, 40 is less than 45, so load-more stays visible; with a count of
			// 40 it is hidden.
			if (20 * super.pageIndex >= super.totalCommentCount) {
			    setLoadMoreVisible(false);
			} else {
			    setLoadMoreVisible(true);
			}
			// The comment list is parsed only when the count is non-zero.
			JsonArray array = json.getJsonArray("comment_list");
			if (null != array) {
				int length = array.size();
				if (length > 0) {
				    JsonObject[] jsonObjects = new JsonObject[length];
				    array.copyInto(jsonObjects);
				    for (int i = 0; i < length; i++) {
					CommentItem c = new CommentItem();
					c.setUserId(jsonObjects[i].getNum("user_id"));
					c.setCommentId(jsonObjects[i].getNum("id"));
					c.setUserName(jsonObjects[i].getString("user_name"));
					c.setContent(jsonObjects[i].getString("content"));
					c.setCreateTime(jsonObjects[i].getNum("time"));
					c.setHeadUrl(jsonObjects[i].getString("head_url"));
					StringBuffer sb = new StringBuffer();
					// Name and text are HTML-escaped before being wrapped in font tags, so markup
					// in a comment shows as text. String.valueOf turns a null name or text into
					// "null".
					sb.append("<font color=\"#388FC3\">").append(TextUtils.htmlEncode(String.valueOf(c.getUserName()))).append("</font> ");
					sb.append("<font color='black'>").append(TextUtils.htmlEncode(String.valueOf(c.getCommentText()))).append("</font>");
					c.setCommentHtml(sb.toString());
					addComment(c);
				    }
				}
			setComments(super.comments);
		    }
		}
    }
    

    @Override
    protected final View createHeaderView() {
        // Inflated with no parent. highlightColor must be read before updateHeader runs, because
        // every clickable span uses it.
        headerRootView = (LinearLayout) super.activity.getLayoutInflater().inflate(R.layout.status_comment_fragment_header_view, null);
        highlightColor = getResources().getColor(R.color.text_blue);

        avatarView = (ImageView) headerRootView.findViewById(R.id.avatar);
        avatarView.setVisibility(View.VISIBLE);
        bindHeaderClick(avatarView);
        // For normal and share types only the memory pool is checked, so a bitmap that is not
        // cached leaves the avatar as inflated. Other types go through loadAvatar.
        if (avatarView != null && (fromType == StatusCommentModel.TYPE_NORMAL || fromType == StatusCommentModel.TYPE_SHARE)) {
    	    Bitmap bitMap = ImagePool.getMemoryBitmap(mStatusCommentModel.headUrl);
    	    if(bitMap!=null){
    		avatarView.setImageBitmap(bitMap);
    	    }
    	} else {
    	    loadAvatar(avatarView);
    	}
        
	userNameView = (TextView) headerRootView.findViewById(R.id.user_name);
	userNameView.setText(super.sourceOwner);
	userNameView.setTextColor(highlightColor);
	userNameView.setVisibility(View.VISIBLE);
	bindHeaderClick(userNameView);
	headerRootView.findViewById(R.id.icon);
	badgeView = (ImageView) headerRootView.findViewById(R.id.badge);
	badgeView.setVisibility(View.GONE);
	placeLayout = (LinearLayout)headerRootView.findViewById(R.id.place_layout);
	placeView = (TextView) headerRootView.findViewById(R.id.sign);
	timeView = (TextView) headerRootView.findViewById(R.id.time);
	timeView.setVisibility(View.VISIBLE);
	timeIcon = (ImageView) headerRootView.findViewById(R.id.time_icon);
	
	timeIcon.setImageResource(R.drawable.misc_time);

	countLayout = (LinearLayout) headerRootView.findViewById(R.id.count_layout);
	
	headerRootView.findViewById(R.id.third_icon);
	countButton = (Button) headerRootView.findViewById(R.id.button_hint);
	countButton = (Button) headerRootView.findViewById(R.id.button);

	quoteLayout = (LinearLayout) headerRootView.findViewById(R.id.quote_layout);
	quoteIcon = (ImageView) headerRootView.findViewById(R.id.quote_icon);
	fromNameView = (TextView) headerRootView.findViewById(R.id.from_name);
	contentView = (TextView) headerRootView.findViewById(R.id.content);

	extraLayout = (LinearLayout) headerRootView.findViewById(R.id.extra_layout);
	extraLayout.setVisibility(View.VISIBLE);
	
	// emptyHint is the text later passed to abortRefresh when the connection fails.
	emptyHint = activity.getResources().getString(R.string.StatusComment_No_Info_Hint);
	ErrorMessageUtils.addErrorView(activity, headerRootView);
    ErrorMessageUtils.setTextColor(getResources().getColor(R.color.common_info_text));
	// updateHeader needs every view found above. Here it runs on bundle data alone, before any
	// response arrives.
	updateHeader();

	return headerRootView;
    }
    
    @Override
    public final void reloadComments() {
	// The callback posts its UI work through postIfActive. isLocked is set once the request is
	// issued and cleared at the end of the callback, even when the value is not a JsonObject.
	INetResponse o = new INetResponse() {
	    @Override
	    public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
		if (jsonValue instanceof JsonObject) {
		    final JsonObject object = (JsonObject) jsonValue;
		    // Work is done only while the fragment is attached and the response passes
		    // checkResponse; anything else takes the error branch.
		    if (isAdded() && Methods.checkResponse(request, object)) {
			postIfActive(new Runnable() {
			    public void run() {
				ErrorMessageUtils.showLoadingError(false);
				reloadList();
				// reloadList runs before the new page is applied.
				applyCommentResponse(object);
				JsonObject status = object.getJsonObject("status");
				if (status != null && status.size() > 0) {
				    long ti = status.getNum("time");
				    time = DateFormat.getRelativeTime(ti);
				    statusTitle = status.getString("content");
				    JsonObject origin = status.getJsonObject("origin");
				    if (origin != null && origin.size() > 0) {
					// Origin data fills the quote fields only when content is still empty, so
					// bundle content takes precedence over the server's.
					if (content == null || content.equals("")) {
					    fromName = origin.getString("user_name");
					    content = origin.getString("content");
					    ownerUid = origin.getNum("user_id");
					}
					setReplyHint(statusTitle);
				    }
				    JsonObject data = status.getJsonObject("lbs_data");
				    if (data != null && data.size() > 0) {
					lbsId = data.getNum("id");
					placeId = data.getString("pid");
					placeName = data.getString("pname");
					placeAddress = data.getString("location");
					longitude = data.getNum("longitude");
					latitude = data.getNum("latitude");
					// Once place data has been returned, later requests pass withStatus as 0.
					withStatus = 0;
				    }
				    // The header is rebuilt with the server values. updateHeader must therefore cope
				    // with being run a second time on the same views.
				    updateHeader();
				}
				if (pullUpdateListener != null) {
				    pullUpdateListener.lastUpdateTime = System.currentTimeMillis();
				    pullUpdateListener.updateTimeText();
				}
				if (hasFlipperView()) {
				    hideView();
				}
				loadMoreView.finishLoading();
			    }
			});
		    } else {
			postIfActive(new Runnable() {
			    public void run() {
				// Only -99, -97 and 20001 change the list. Any other code just hides the flipper
				// view and finishes loading.
				long errorcode = object.getNum("error_code");
				if (errorcode == -99 || errorcode == -97) {
				    reloadList();
				    ErrorMessageUtils.showNoConnection(true);
				    if (pullUpdateListener != null) {
					pullUpdateListener.abortRefresh(emptyHint);
				    }
				    setLoadMoreVisible(false);
				} else if (errorcode == 20001) {
				    reloadList();
				    ErrorMessageUtils.showEmpty(true);
				    // isOwner makes the reply button show ownerMessage instead of opening the
				    // share publisher.
				    isOwner = true;
				    if (pullUpdateListener != null) {
					String txt = Variables.applicationContext.getResources().getString(R.string.StatusComment_Delete_Comment);
					pullUpdateListener.refreshCompleteDelayed(txt, 1000);
				    }
				    setLoadMoreVisible(false);
				}
				if (hasFlipperView()) {
				    hideView();
				}
				loadMoreView.finishLoading();
			    }
			});
		    }
		}
		isLocked = false;
	    }
	};
	// Requests 20 comments for the current pageIndex. applyCommentResponse assumes the same page
	// size.
	ServiceProvider.getStatusComments(super.sourceId, super.ownerId, super.pageIndex, 20, withStatus, 0, o, false);
	isLocked = true;
	
    }
    
    

    @Override
    public final Mode getDefaultMode() {

	Mode mode = null;
	// With a sourceId of 0 this returns null, and no head mode with a reply button is built.
	if (super.sourceId != 0) {
	    mode = new ModeBuilder().setType(1).setTitle(Variables.applicationContext.getResources().getString(R.string.StatusComment_reply)).setRightEnabled(true)
		    .setRightDrawable(placeholderDrawable).setRightClickListener(replyClickListener).build();
	}
	return mode;
    }
    
    @Override
    protected final void startNewComment() {
	// A userId of 0 means replyTo adds no name prefix and sets pos to 0.
	replyTo(Variables.applicationContext.getResources().getString(R.string.publisher_add_comment), 0, 0);
    }

    @Override
    public final void onFlipAnimation(Animation animation) {
	super.onFlipAnimation(animation);
	if (hasFlipperView()) {
	    showView();
	}
	// Every flip animation triggers a fresh request, whether or not data is already shown.
	reloadComments();
    }

    @Override
    public final void replyTo(final String ownerName, final long userId, int StatusId) {
	final int pos;
	final String title;

	// Example: for ownerName "Ann" and a non-zero userId, pos is 5, the length of "Ann: ". The
	// sent text "hi" is then posted as "Ann: hi".
	if (userId != 0) {
	    pos = (ownerName + ": ").length();
	    title = Variables.applicationContext.getResources().getString(R.string.StatusComment_Reply);
	} else {
	    pos = 0;
	    title = Variables.applicationContext.getResources().getString(R.string.StatusComment_Reply_Someone);
	}

	InputPublisherActivity.startCommentPublisher((BaseActivity) activity,
		title,
		ownerName,
		pos,
		maxInputLength,
		new Handler() {
		    @Override
		    public void handleMessage(Message msg) {
			// Only message 0, which carries the typed text in obj, is handled. A null text sends
			// nothing.
			switch (msg.what) {
			case 0:
			    String text = (String) msg.obj;
			    if (text != null) {

				if (userId != 0) {
				    text = ownerName + ": " + text;
				}

				INetResponse replyResponse = new INetResponse() {
				    @Override
				    public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
					activity.runOnUiThread(new Runnable() {
					    public void run() {
						// The publisher's cancel flag is marked before the result is checked. Exit
						// is requested only when result equals 1.
						InputPublisherFragment.markCancelRequested();
						if (Methods.checkResponse(request, (JsonObject) jsonValue)) {
						    if (null != jsonValue && jsonValue instanceof JsonObject) {
							JsonObject jsonObject = (JsonObject) jsonValue;
							if (Methods.checkResponse(request, jsonObject)) {
							    int i = (int) jsonObject.getNum("result");
							    // A result of 1 means success: the toast is shown, the publisher
							    // is asked to exit and refreshing stops. Any other result only
							    // shows the failure toast.
							    if (i == 1) {
							    	Methods.showToast(Variables.applicationContext.getResources().getString(R.string.StatusComment_reply_succ), false);
								InputPublisherFragment.markExitRequested();
								setRefreshing(false);
							    } else {
								Methods.showToast(Variables.applicationContext.getResources().getString(R.string.StatusComment_reply_fail), false);
							    }
							}
						    }
						}

					    }
					});
				    }
				};
				ServiceProvider.addStatusComment(getOwnerId(), getSourceId(), userId, text, replyResponse, false);
			    }
			    break;

			}

		    }
		},
		1,
		getResources().getString(R.string.StatusComment_send_StatusComment),
		0L,
		0L,
		0);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        // Item 1 copies the main text of the current layout: the title without a quoted author,
        // the quoted content with one. Item 2 does nothing, and every item is reported as handled.
        switch (menuItem.getItemId()) {
            case 1: {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (fromName == null) {
                    clipboardManager.setText(titleView.getText().toString());
                } else {
                    clipboardManager.setText(contentView.getText().toString());
                }
                break;
            }
        }
        return true;
    }
    
    @Override
    protected final void initData(Bundle bundle) {
	// With a null bundle, all fields keep their defaults.
	if (bundle != null) {
	    super.sourceId = bundle.getLong("uid", 0);
	    super.ownerId = bundle.getLong("status_id", 0);
	    super.sourceOwner = bundle.getString("user_name");
	    statusTitle = bundle.getString("title");
	    // The title defaults to "" because updateHeader parses it as text.
	    if(statusTitle == null) {
		statusTitle = "";
	    }
	    content = bundle.getString("content");
	    // The reply hint is set only when the bundle carried content, even an empty string.
	    if(content == null) { 
		content = "";
	    } else {
		setReplyHint(statusTitle);
	    }
	    lbsId = bundle.getLong("lbs_id", 0);
	    placeId = bundle.getString("pid");
	    placeName = bundle.getString("place_name");
	    placeAddress = bundle.getString("address");
	    longitude = bundle.getLong("longitude", 0);
	    latitude = bundle.getLong("latitude", 0);
	    time = bundle.getString("time");
	    withStatus = bundle.getInt("with_status", 0);
	    fromType = bundle.getInt("fromType", -1);
	    // fromName is reset first, so a missing or empty from_name means no quoted original.
	    fromName = null;
	    super.replyTarget = Variables.applicationContext.getResources().getString(R.string.StatusComment_Status);
	    
	    
	    if (bundle.getString("from_name") != null && !bundle.getString("from_name").equals("")) {
		fromName = bundle.getString("from_name");
	            }

	}
    }
    
    @Override
    public final void sendReply(String arg) {
	// The argument is ignored. The share publisher opens with the owner id, source id, owner name
	// and the current reply hint.
	InputPublisherActivity.startShareStatusPublisher(VarComponent.getActivity(), super.ownerId, super.sourceId, 
		super.sourceOwner, getReplyHint(), 2);
    }
    
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(Variables.applicationContext.getResources().getString(R.string.Niticfication_status_content_menu_title));
        // The copy and cancel items are added only for the view holding the main text in the
        // current layout. Other views get a menu with just the header title.
        if (fromName == null) {
            if (v == titleView) {
                menu.add(0, 1, 0, Variables.applicationContext.getResources().getString(R.string.Niticfication_menuitem_title_copy_text));
                menu.add(0, 2, 0, Variables.applicationContext.getResources().getString(R.string.Niticfication_menuitem_title_cancel));
            }
        } else {
            if (v == contentView) {
                menu.add(0, 1, 0, Variables.applicationContext.getResources().getString(R.string.Niticfication_menuitem_title_copy_text));
                menu.add(0, 2, 0, Variables.applicationContext.getResources().getString(R.string.Niticfication_menuitem_title_cancel));
            }
        }
    }
    
    @Override
    public final void onResume() {
	super.onResume();
    }
}
