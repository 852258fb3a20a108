/*
 * Shows one blog entry's header (author, title, summary and time) above a paged list of its
 * comments, and lets the user comment, reply or share. launch() packs a BlogCommentModel into a
 * Bundle plus a map and opens the fragment in whichever host activity it finds; initData then
 * copies the bundle values into the base-class fields. When the flip animation runs, text and
 * album blogs without a source title only reload comments. Other cases batch a comment request
 * with a blog-detail request, and the detail reply refills the summary views. Network callbacks
 * post their view work to the activity's UI thread, while replies and shares come back as text
 * through Handler messages.
 */
package com.meltavex.mobile.android.blog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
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
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * The menu titles and the method names are listed in matching order, one handler name for each
 * title, and the back-to-top action is named by string in the same way.
 */
@FlipperHeadMenu(titles = {R.string.desktopbroadcast_tab_friend, R.string.desktopbroadcast_tab_reload,
    R.string.desktopbroadcast_tab_immediately_forward}, methods = {"onHeadMenuClick2", "onHeadMenuClick3",
    "onHeadMenuClick4"})
@BackTop(method = "backTop")
public class BlogCommentFragment extends BaseCommentFragment implements CommentInterface,
    MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback{

    // Read in createHeaderView from R.color.forward_word and used both for the author name and for
    // the clickable title span.
    private int colorWord;


    // Filled either from the image pool or by loadAvatar, depending on fromType, and bound to the
    // header click.
    private ImageView header;

    // Loaded in createHeaderView and passed to abortRefresh when a comment load fails with error
    // code -99 or -97.
    public String errorMessage;
    // launch() puts the model in a map under the key "mBlogCommentModel", which matches this field
    // name. createHeaderView and fillSummaryViews read it without a null check.
    @ProguardKeep
    private BlogCommentModel mBlogCommentModel;
    // Installed as the base class's handler in initData. A message with what 0 carries the share
    // text in obj; every other what value is ignored.
    private Handler blogHandler = new Handler() {
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case 0:
              // Both publisher flags are set before the share request is even built, so the input
              // screen is told to close whatever the network result turns out to be.
              InputPublisherFragment.markCancelRequested();
              String text = (String) msg.obj;
              InputPublisherFragment.markExitRequested();
              // On success a toast prefixed with replyContent is shown. On failure only error code
              // 20300 gives a toast, so every other failure stays silent.
              final INetResponse reShareResponse = new INetResponse() {

                public final void onResponse(INetRequest request, JsonValue response) {
                 JsonObject jsonObject = (JsonObject) response ;
                  if (Methods.checkResponse(request, jsonObject)) {

                    Methods.showToast(replyContent + Variables.applicationContext.getResources().getString(R.string.blog_comment_share_create_success) , true);
                  } else {
                    int errorCode = (int) jsonObject.getNum("error_code");
                    if (errorCode == 20300) {
                      Methods.showToast(Variables.applicationContext.getResources().getString(R.string.blog_comment_share_create_fail) +replyContent, false);
                    }
                  }
                }

              };
              // the share type depends on which menu text started the reply
              int typeId = 1;
              // For example, when replyContent equals the user_action_share text that
              // modeClickListener hands to sendReply, typeId becomes 0; any other text keeps it at
              // 1.
              if(replyContent.equals(Variables.applicationContext.getResources().getString(R.string.user_action_share))){
                typeId = 0;
              }else{
                typeId = 1;
              }
              // The share carries the message text and the typeId chosen above, and its result
              // arrives in reShareResponse.
              ServiceProvider.publishShare(getOwnerId(), getSourceId(), 1,
                  typeId, text, null, 0, 0, reShareResponse, false);
              break;
          }
        }
    };
    // The comment-count container, made visible by showComments.
    LinearLayout commentLayout;

    // These header views are found in createHeaderView and later rewritten by fillSummaryViews, so
    // fillSummaryViews can only run once createHeaderView has set them.
    private TextView titleView;
    private TextView contentView;
    private TextView summaryView;
    private TextView timeView;
    private ImageView expandIcon;
    // Starts from the bundle key "title", which launch fills from the model's blogId, and is
    // replaced by the "title" of the blog-detail reply.
    String blogTitle;
    // Shown in summaryView and passed on when the blog is opened; the blog-detail reply overwrites
    // it.
    String content;
    // Comes from the "from_type" key (the model's blogFlag). It decides where the avatar comes
    // from, whether the summary is filled at once and which load path runs.
    private int fromType;
    // Holds the last batch made of a comment request and a blog-detail request.
    private INetRequest[] pendingRequests;

    private ImageView hiddenIcon;
    private ImageView secondImage;
    // Shows the total comment count written by showComments.
    Button commentCountButton;
    private LinearLayout bottomLayout;
    private ImageView placeholderImage;
    private String extraText;
    private String unusedText;

    // Opens the publisher with the give_lows text as target and whisper 0, so the plain comment
    // hint is used and no "name: " prefix is added.
    @Override
    protected final void startNewComment() {
      replyTo(Variables.applicationContext.getResources().getString(R.string.give_lows), 0L, 0);
    }

    @Override
    protected final void initData(Bundle args) {
        // With null args nothing is set. Keys map as user_name to sourceOwner, uid to sourceId,
        // bid to ownerId, password to sourceTitle and time to contentText.
        if (args != null) {
            sourceOwner = args.getString("user_name");
            sourceId = args.getLong("uid", 0);
            ownerId = args.getLong("bid", 0);
            sourceTitle = args.getString("password");
            contentText = args.getString("time");
            // This points the base class's handler field at blogHandler.
            handler = blogHandler;
            setReplyHint("");
            blogTitle = args.getString("title");
            // Content is read only when sourceTitle is null or empty. With a source title it stays
            // null until the blog-detail reply arrives, and until then fillSummaryViews leaves the
            // summary text alone.
            if (sourceTitle == null || "".equals(sourceTitle)) {
                content = args.getString("content");
            }
            fromType = args.getInt("from_type");
            Variables.applicationContext.getResources().getString(R.string.blog_comment_renren);
            // replyTarget is set to the blog_comment_text string.
            replyTarget = Variables.applicationContext.getResources().getString(R.string.blog_comment_text);
        }
    }

    @Override
    protected final View createHeaderView() {
        // Inflated with a null parent, so the returned view is attached by the caller.
        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.footprint_header_layout, null);
        colorWord = getResources().getColor(R.color.forward_word);
        header = (ImageView) view.findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        bindHeaderClick(header);
        // Text and album blogs take the bitmap cached for the model's headUrl; if nothing is
        // cached, the header keeps the image from its layout. All other types load the avatar
        // through loadAvatar.
        if (header != null && (fromType == BlogCommentModel.TYPE_TEXT ||
            fromType == BlogCommentModel.TYPE_ALBUM )) {
          Bitmap imageBuff = ImagePool.getCachedBitmapWithLog(mBlogCommentModel.headUrl);
          if(imageBuff !=null){
          header.setImageBitmap(imageBuff);
          }
        } else {
            loadAvatar(header);
        }
        titleView = (TextView) view.findViewById(R.id.name);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(sourceOwner);
        titleView.setTextColor(colorWord);
        titleView.setVisibility(View.VISIBLE);
        bindHeaderClick(titleView);
        view.findViewById(R.id.content);
        contentView = (TextView) view.findViewById(R.id.source_content);
        contentView.setVisibility(View.VISIBLE);
        // With a null title the content view is made visible but gets no text and no span.
        if (blogTitle != null) {
            // This local named content hides the field of the same name, which is why the listener
            // below reaches the field through BlogCommentFragment.this.content.
            SpannableString content = new SpannableString(blogTitle);
            int basePos = 0;
            // The span covers the whole title; a title "Trip" gives basePos 0 and pos 4.
            int pos = basePos + blogTitle.length();
            Methods.setClickableSpan(content, colorWord, basePos, pos,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isOwner becomes true when a comment load fails with 20001; from then
                            // on the title click shows ownerMessage instead of opening the blog.
                            if (isOwner) {
                                Methods.showToast(ownerMessage, false);
                            } else {
                                // Opens the protected blog view and passes sourceTitle as the last
                                // argument.
                                BlogContentFragment.startProtectedBlog((BaseActivity) activity,
                                        getSourceId(), getSourceOwner(), getOwnerId(),
                                        blogTitle, BlogCommentFragment.this.content, getContentText(),
                                        null, 1,
                                        getSourceTitle());
                            }
                        }
                    });
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content, BufferType.SPANNABLE);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        summaryView = (TextView) view.findViewById(R.id.source_content_two);
        summaryView.setVisibility(View.VISIBLE);
        // The consume_text icon is always hidden in this header.
        hiddenIcon = (ImageView) view.findViewById(R.id.consume_text);
        hiddenIcon.setVisibility(View.GONE);
        expandIcon = (ImageView)view.findViewById(R.id.source_expand_image);
        expandIcon.setImageResource(R.drawable.list_bigimage_bg_sd);
        timeView = (TextView) view.findViewById(R.id.time);
        timeView.setVisibility(View.VISIBLE);

        commentLayout = (LinearLayout) view.findViewById(R.id.count);
        view.findViewById(R.id.checkin_title);
        commentCountButton = (Button) view.findViewById(R.id.comment);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        // Read here rather than in initData because it needs this.activity's resources.
        errorMessage = this.activity.getResources()
            .getString(R.string.desktopbroadcast_live_video_list_data_error);
        // Text and album blogs can fill summary and time right away from bundle data. Other types
        // wait for requestBlogDetail.
        if (fromType == BlogCommentModel.TYPE_TEXT ||
            fromType == BlogCommentModel.TYPE_ALBUM) {
            fillSummaryViews();
        }
        // The error view is added into the header view itself, and the container background color
        // is set right after.
        ErrorMessageUtils.addErrorView(activity, view);
        ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(R.color.errror_message_backgroundcolor));
        return view;
    }

    // Needs createHeaderView to have run and mBlogCommentModel to be non-null. An empty or null
    // content leaves summaryView with whatever text it already had.
    final void fillSummaryViews() {
        if (content != null && !content.equals("")) {
            summaryView.setText(content);
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setOnClickListener(new View.OnClickListener(){

              @Override
              public void onClick(View v) {
                // Unlike the title span, this opens the plain blog view with the current field
                // values and no source title.
                BlogContentFragment.startBlog((BaseActivity) activity,
                    getSourceId(), getSourceOwner(), getOwnerId(),
                    blogTitle, content, getContentText());

              }});
        }
        // The model's time is preferred and shown as spannable text with link handling. Only when
        // it is null does contentText show, which requestBlogDetail sets to a relative time, so
        // for a model with a time the detail reply does not change this view.
        if(mBlogCommentModel.time !=null){
            timeView.setText(mBlogCommentModel.time, BufferType.SPANNABLE);
            timeView.setMovementMethod(LinkMovementMethod.getInstance());
            expandIcon.setVisibility(View.VISIBLE);
        }else{
          timeView.setText(contentText);
          expandIcon.setVisibility(View.VISIBLE);
        }
    }

    // Keys do not match model fields by name: viewCount goes under "uid", blogTime under "bid",
    // blogId under "title", getAuthorName() under "password" and blogTitle under "content".
    // initData reads them back in the same key order.
    public static void launch(Activity activity, final BlogCommentModel mBlogCommentModel) {
      Bundle bundle = new Bundle();
      bundle.putString("user_name",mBlogCommentModel.userName);
      bundle.putLong("uid", mBlogCommentModel.viewCount);
      bundle.putLong("bid", mBlogCommentModel.blogTime);
      bundle.putString("title", mBlogCommentModel.blogId);
      bundle.putString("password", mBlogCommentModel.getAuthorName());
      // When time is null the key is omitted, so initData's getString("time") returns null and
      // contentText is null.
      if(mBlogCommentModel.time !=null){
      bundle.putString("time", mBlogCommentModel.time.toString());
      }
      bundle.putString("content", mBlogCommentModel.blogTitle);
      bundle.putInt("from_type", mBlogCommentModel.blogFlag);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mBlogCommentModel", mBlogCommentModel);

      // A DesktopActivity opens the fragment in place and a TerminalIndependenceActivity shows it;
      // any other activity starts a new host with the map and bundle.
      if (activity instanceof DesktopActivity) {
        ((DesktopActivity) activity).openFragment(BlogCommentFragment.class, bundle, map);
      } else if (activity instanceof TerminalIndependenceActivity) {
        ((TerminalIndependenceActivity) activity)
            .showFragment(BlogCommentFragment.class, bundle, map);
      } else {
        TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, BlogCommentFragment.class, map, bundle, true, false, -1);
      }
    }

    // The total "count" is also stored in totalCommentCount. A count of zero shows the empty view and
    // skips the list entirely.
    private void showComments(JsonObject responseObject) {
        commentLayout.setVisibility(View.VISIBLE);
        totalCommentCount = (int) responseObject.getNum("count");
        String commentCount = String.valueOf(totalCommentCount);
        commentCountButton.setText(commentCount);
        if (totalCommentCount == 0) {
            ErrorMessageUtils.showEmpty(true);
        } else {
            ErrorMessageUtils.showEmpty(false);
            // With pageIndex 1, a total of 20 gives 20 >= 20 and hides load more, while a total of
            // 21 keeps it visible.
            if (pageIndex * 20 >= totalCommentCount) {
                setLoadMoreVisible(false);
            } else {
                setLoadMoreVisible(true);
            }
            // If comment_list is missing, setComments is skipped. An empty array still calls
            // setComments with no new items.
            JsonArray commentsArray = responseObject.getJsonArray("comment_list");
            if (commentsArray != null) {
                int count = commentsArray.size();
                if (count > 0) {
                    // copyInto fills a typed array so each element can be read as a JsonObject.
                    JsonObject[] jsonArray = new JsonObject[count];
                    commentsArray.copyInto(jsonArray);
                    for (int i = 0; i < count; i++) {
                        CommentItem commentItem = new CommentItem();
                        commentItem.setUserId(jsonArray[i].getNum("user_id"));
                        commentItem.setCommentId(jsonArray[i].getNum("id"));
                        commentItem.setUserName(jsonArray[i].getString("user_name"));
                        commentItem.setContent(jsonArray[i].getString("content"));
                        commentItem.setCreateTime(jsonArray[i].getNum("time"));
                        commentItem.setHeadUrl(jsonArray[i].getString("head_url"));
                        commentItem.setStatus((int) (jsonArray[i].getNum("whisper")));
                        // The user name is wrapped in blue and the text in black. Both pass
                        // through htmlText first, so a "<" in a name becomes "&lt;" and cannot
                        // open a tag.
                        StringBuffer sb = new StringBuffer();
                        sb.append("<font color=\"#388FC3\">").append(htmlText(commentItem.getUserName())).append("</font> ");
                        sb.append("<font color='black'>").append(htmlText(commentItem.getCommentText())).append("</font>");
                        commentItem.setCommentHtml(sb.toString());
                        // Items are appended; the callbacks call reloadList before showComments,
                        // so each response rebuilds the list.
                        addComment(commentItem);
                    }
                }
                setComments(comments);
            }
        }
    }

    // The null check means htmlEncode is never called with null; null comes back as null.
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public final BaseFlipperHead.Mode getDefaultMode() {
        // A sourceId of 0 returns null, so no head mode is given. Otherwise the mode is type 1
        // with an enabled right button that uses placeholderDrawable and modeClickListener.
        BaseFlipperHead.Mode mode = null;
        if (sourceId != 0L) {
            BaseFlipperHead.ModeBuilder mb = new BaseFlipperHead.ModeBuilder();
            mode = mb.setType(1).setTitle(Variables.applicationContext.getResources().getString(R.string.login_comment_update_url))
                .setRightEnabled(true).setRightDrawable(placeholderDrawable).setRightClickListener(modeClickListener).build();
        }
        return mode;
    }

    // Three cases in order: a non-empty source title shows a tip toast, an owner sees
    // ownerMessage, and anyone else sends the user_action_share text, the same string blogHandler
    // compares against to pick typeId 0.
    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!"".equals(getSourceTitle()) && getSourceTitle() != null) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.desktopbroadcast_comment_tip), true);
            } else {
                if (isOwner) {
                    Methods.showToast(ownerMessage, false);
                } else {
                    sendReply(Variables.applicationContext.getResources().getString(R.string.user_action_share));
                }
            }
        }
    };

    // Same owner check as the title span listener, but it reads the content field directly.
    private View.OnClickListener createProtectedBlogClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (isOwner) {
                    Methods.showToast(ownerMessage, false);
                } else {
                    BlogContentFragment.startProtectedBlog((BaseActivity) activity, getSourceId(),
                            getSourceOwner(),
                            getOwnerId(),
                            blogTitle, content, getContentText(), null, 1,
                            getSourceTitle());
                }
            }
        };
    }

    private void releaseViews() {
        // Batched when the type is neither text nor album, or when a source title is set. For
        // example, an album blog with an empty source title only calls reloadComments, because its
        // header was already filled from bundle data.
        if ((fromType != BlogCommentModel.TYPE_TEXT &&
          fromType != BlogCommentModel.TYPE_ALBUM) ||
          (sourceTitle != null && !"".equals(sourceTitle))) {
            // Same decision as in onEnterAnimationEnd. Both requests run as one batch, and
            // pendingRequests keeps them until onDestroy() clears the reference.
            pendingRequests = new INetRequest[] { requestComments(), requestBlogDetail() };
            ServiceProvider.batchRun(pendingRequests);
        } else {
            reloadComments();
        }
    }

    // Builds the comment request without running it and returns it, so a caller can run it in a
    // batch; the last argument is true here and false in reloadComments.
    private INetRequest requestComments() {
        INetResponse contentResponse = new INetResponse() {
            public final void onResponse(INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject responseObject = (JsonObject) response;
                    // Both isAdded() and checkResponse must pass. Otherwise the error code decides what
                    // is shown.
                    if (isAdded() && Methods.checkResponse(request, responseObject) ) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                ErrorMessageUtils.showLoadingError(false);
                                reloadList();
                                showComments(responseObject);
                                if (isViewShowing()) {
                                    hideView();
                                }
                                loadMoreView.finishLoading();
                                if (pullUpdateListener != null) {
                                    pullUpdateListener.completeRefresh();
                                }
                            }
                        });

                    } else {
                        // -99 or -97 show the loading error and abort the refresh; 20701 or 20003
                        // go to handlePasswordError; 20001 sets isOwner and finishes the refresh
                        // with the server-error text after 1000 ms. Any other code only hides the
                        // view and ends loading.
                        final long e = responseObject.getNum("error_code");
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (e == -99 || e == -97) {
                                    reloadList();
                                    ErrorMessageUtils.showLoadingError(true);
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.abortRefresh(errorMessage);
                                    }
                                    setLoadMoreVisible(false);

                                } else if (e == 20701L || e == 20003L) {
                                    handlePasswordError(responseObject, (BaseActivity) activity);
                                } else if (e == 20001L) {
                                    reloadList();
                                    ErrorMessageUtils.showLoadingError(true);
                                    isOwner = true;
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.NetStatusHelper_server_error), 1000);
                                    }
                                    setLoadMoreVisible(false);
                                }
                                if (isViewShowing()) {
                                    hideView();
                                }
                                loadMoreView.finishLoading();
                            }
                        });

                    }
                }
                // Reset for every callback, including non-object responses. It runs on the
                // callback thread, possibly before the posted UI work has finished.
                isLocked = false;
            }
        };
        // Set before the request is built, so the lock holds until the response callback clears
        // it.
        isLocked = true;
        return ServiceProvider.getBlogComments(ownerId, sourceId, pageIndex,
                20, sourceTitle, 0, contentResponse, true);
    }


    // Handles results the same way as requestComments, but sends its request at once instead of
    // returning it.
    @Override
    public final void reloadComments() {
        INetResponse contentResponse = new INetResponse() {
            public final void onResponse(INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject responseObject = (JsonObject) response;
                    if (isAdded() && Methods.checkResponse(request, responseObject)) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                ErrorMessageUtils.showLoadingError(false);
                                reloadList();
                                showComments(responseObject);
                                if (isViewShowing()) {
                                    hideView();
                                }
                                loadMoreView.finishLoading();
                                if (pullUpdateListener != null) {
                                    // Only this path records lastUpdateTime. The batched
                                    // requestComments path leaves it untouched.
                                    pullUpdateListener.lastUpdateTime = System.currentTimeMillis();
                                    pullUpdateListener.completeRefresh();
                                }
                            }
                        });
                    } else {
                        final long e = responseObject.getNum("error_code");
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                if (e == -99||e == -97 ) {
                                    reloadList();
                                    ErrorMessageUtils.showLoadingError(true);
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.abortRefresh(errorMessage);
                                    }
                                    setLoadMoreVisible(false);
                                } else if (e == 20701L || e == 20003L) {
                                    handlePasswordError(responseObject,
                                            (BaseActivity) activity);
                                } else if (e == 20001L) {
                                    reloadList();
                                    ErrorMessageUtils.showLoadingError(true);
                                    isOwner = true;
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.NetStatusHelper_server_error), 1000);
                                    }
                                    setLoadMoreVisible(false);
                                }
                                if (isViewShowing()) {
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
        isLocked = true;
        ServiceProvider.getBlogComments(ownerId, sourceId, pageIndex,
                20, sourceTitle, 0, contentResponse, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the checkin_back text as the bottom hint as soon as the view exists.
        showBottomHint(Variables.applicationContext.getResources().getString(R.string.checkin_back), true);
    }

    @Override
    public final void onFlipAnimation(Animation animation) {
        super.onFlipAnimation(animation);
        if (hasFlipperView()) {
            showView();
        }
        if ((fromType != BlogCommentModel.TYPE_TEXT &&
          fromType != BlogCommentModel.TYPE_ALBUM) ||
          (sourceTitle != null && !"".equals(sourceTitle))) {
            pendingRequests = new INetRequest[] { requestComments(), requestBlogDetail()};
            ServiceProvider.batchRun(pendingRequests);
        } else {
            reloadComments();
        }
    }

    // Returned unsent so it can run in a batch with requestComments. Replies that fail or come
    // back after the fragment is detached change nothing and give no message.
    private INetRequest requestBlogDetail() {
        INetResponse response = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    // The fields are updated on the UI thread so that fillSummaryViews can touch views
                    // right after.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            final JsonObject responseObject = (JsonObject) response;
                            if (isAdded() && Methods.checkResponse(request, responseObject)) {
                                blogTitle = responseObject.getString("title");
                                // The numeric "time" becomes relative text through DateFormat and
                                // is stored as contentText, which fillSummaryViews shows only when
                                // the model has no time.
                                setContentText(DateFormat.getRelativeTime(responseObject.getNum("time")));
                                content = responseObject.getString("content");
                                // head_url is read but not used
                                responseObject.getString("head_url");
                                setTotalCommentCount((int) responseObject.getNum("comment_count"));
                                // The source type is taken from the "view_count" value of the
                                // reply.
                                setSourceType((int) responseObject.getNum("view_count"));
                                fillSummaryViews();
                            }
                        }
                    });
                }
            }
        };
        return ServiceProvider.getBlog(sourceId, ownerId, sourceTitle, 0, 1,
                response, true);
    }

    @Override
    public final void replyTo(final String replyTarget, final long replyWhisper, int statTag) {
        String titileHint = "";
        int addTextLength = 0;
        if (replyWhisper != 0) {
            addTextLength = (replyTarget + ": ").length();
            titileHint = Variables.applicationContext.getResources().getString(R.string.blog_comment_reply_someone);
        } else {
            titileHint = Variables.applicationContext.getResources().getString(R.string.blog_comment_array);
        }

        // Receives the typed text as obj in a message with what 0; arg1 is sent on with the
        // comment, and a null text sends nothing.
        final Handler replyHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        final String replyContent = (String) msg.obj;
                        if (replyContent != null) {
                            String finalText = null;
                            if (replyWhisper != 0) {
                                // For example, target "Ann" and text "hello" give "Ann: hello".
                                finalText = replyTarget + ": " + replyContent;
                            } else {
                                finalText = replyContent;
                            }
                            INetResponse response = new INetResponse() {
                                public void onResponse(final INetRequest request, final JsonValue response) {
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            InputPublisherFragment.markCancelRequested();
                                            // A null or non-object response shows the failure
                                            // toast. A response that fails checkResponse shows no
                                            // toast here.
                                            if (response == null || !(response instanceof JsonObject)) {
                                                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.videoview_reply_fail), false);
                                            } else {
                                                JsonObject jsonObject = (JsonObject) response;
                                                if (Methods.checkResponse(request, jsonObject)) {
                                                    int statCode = (int) jsonObject.getNum("result");
                                                    // Only result 1 counts as success; it closes the
                                                    // publisher and stops the refreshing state.
                                                    if (statCode == 1) {
                                                        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.videoview_reply_success), false);
                                                        InputPublisherFragment.markExitRequested();
                                                        BlogCommentFragment.this
                                                                .setRefreshing(false);
                                                    } else {
                                                        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.videoview_reply_fail), false);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            };
                            ServiceProvider.addBlogComment(getOwnerId(), getSourceId(),
                                    replyWhisper, finalText, msg.arg1, response, false);
                        }
                        break;
                }
            }
        };
        // For a sourceId inside the uid range, the publisher gets mode 1 and zero ids. Otherwise
        // it gets mode 2 when statTag is 1 and mode 3 for other values, along with ownerId and
        // sourceId.
        if (Methods.isInUidRange(sourceId)) {
            InputPublisherActivity.startCommentPublisher((BaseActivity) activity, titileHint,
                    replyTarget, addTextLength, InputPublisherActivity.messageMaxLength,
                    replyHandler, 1,
                    getResources().getString(R.string.input_tips_hint_reply),
                    0L, 0L, 0);
        } else {
            InputPublisherActivity.startCommentPublisher(
                    (BaseActivity) activity,
                    titileHint,
                    replyTarget,
                    addTextLength,
                    InputPublisherActivity.messageMaxLength,
                    replyHandler,
                    statTag == 1 ? 2 : 3,
                    getResources().getString(R.string.input_tips_hint_reply),
                    ownerId,
                    sourceId,
                    1);
        }

    }


    @Override
    public final void onPasswordConfirmed() {
        pendingRequests = new INetRequest[] {requestComments(),
            requestBlogDetail()};
        ServiceProvider.batchRun(pendingRequests);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pendingRequests != null) {
            pendingRequests = null;
        }
    }




}
