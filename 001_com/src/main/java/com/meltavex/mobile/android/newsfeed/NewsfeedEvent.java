/*
 * Abstract base for one feed entry built around a NewsfeedItem. It turns item fields into styled
 * text (timestamp, content, author, target, location, link and two summaries), each carrying click
 * handlers that open a profile, a web page or a place page. Commenting runs through createHandler,
 * which hands the typed text to the subclass's handleResponse with a CommentResponse. Sharing runs
 * through publishForward, which stores owner, target, source type, share title and channel before
 * starting the publisher with shareHandler. That handler then calls sendShare with those stored
 * values, so publishForward must come first. Deleting goes through createClickListener and a
 * DELETE_FEED_ACTION broadcast, and view refresh goes through the observer linked by addObserver
 * and matched by hashCode in updateParams.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for one feed entry that wraps a NewsfeedItem. Accessor names here differ from the
 * item getters they read (getAuthorName returns getTitle()), so go by the getter each one calls.
 * Apart from getCreateTime(), they assume item is non-null.
 */
public abstract class NewsfeedEvent implements NewsfeedBaseItem, NewsfeedSubject {
    /**
     * Public and reassignable. Almost every accessor dereferences it, so it must be non-null
     * before they are called.
     */
    public NewsfeedItem item = null;

    /**
     * Set through setAdapter and not read elsewhere in this class.
     */
    public NewsfeedAdapter adapter;

    private static int sInstanceCount;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the event.
     * CommentResponse and ShareResponse post their toasts and broadcasts through it.
     */
    protected Handler handler = new Handler();

    // 观察者模式的对象
    private NewsfeedObserver observer = null;

    public NewsfeedEvent(NewsfeedItem item) {
        this.item = item;
    }

    public static boolean isEnabled() {
        return true;
    }

    private String getBodyText() {
        return item.getShareComment();
    }

    private String getHeadlineText() {
        return item.getTitle();
    }

    /**
     * Called by bindViews before bindContent.
     */
    protected abstract void bindFooter(NewsfeedHolder holder);

    protected abstract void bindContent(NewsfeedHolder holder);

    /**
     * Inflates dismiss_feed_layout into a dialog styled receiverdialog, with full width and
     * wrapped height. The confirm button only closes the dialog, and the caller must show it.
     */
    public static Dialog buildDismissDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dismiss_feed_layout, null);
        final Dialog dialog = new Dialog(context, R.style.receiverdialog);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Assumes the layout contains a view with id confirm. Without it, findViewById returns
        // null and the next line throws.
        Button mok = (Button) dialog.findViewById(R.id.confirm);
        mok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Appends one space and places the icon's ImageSpan over it. For example, with a builder
     * holding "Tom" (length 3), the space lands at index 3 and the span covers [3, 4).
     */
    private void appendVerifiedIcon(SpannableStringBuilder span) {
        // The icon is added only when getPageChecked() is exactly 1.
        if (1 == item.getPageChecked()) {
            Drawable icon = VarComponent.getResources().getDrawable(
                    R.drawable.authentication_icon);
            // Bounds set to the drawable's intrinsic size, so the icon draws at its natural
            // dimensions.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(),
                    icon.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
            int start = span.length();
            span.append(" ");
            int end = start + 1;
            span.setSpan(imgSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Six type codes count as promoted. getLinkSpan uses this test to decide between the bracketed
     * title and the description.
     */
    public static boolean isPromotedType(NewsfeedItem item) {
        return 2013 == item.getType()
                || 701 == item.getType()
                || 709 == item.getType()
                || 2004 == item.getType()
                || 103 == item.getType()
                || 9005 == item.getType();
    }

    /**
     * Builds the relative time, plus the origin title when there is one, separated by a space.
     * Only the origin part is clickable.
     */
    public final SpannableString getTimestampLabel() {
        // 获取相对时间点
        String timeLabel = DateFormat.getRelativeTime(item.getTime());

        // 添加后缀
        String text = item.getOriginTitle();
        String customSrcLabel;
        if ((text != null) && (!text.equals(""))) {
            customSrcLabel = timeLabel + " " + text;
        } else {
            customSrcLabel = timeLabel;
        }

        SpannableString noticeString = new SpannableString(customSrcLabel);
        if ((text != null) && (!text.equals(""))) {
            // The +1 skips the separating space. For example, a time label of "5m" with origin
            // "Web" gives "5m Web", and the clickable span covers [3, 6).
            int start = timeLabel.length() + 1;
            int end = start + text.length();
            Methods.setClickableSpan(noticeString, VarComponent.getResources()
                    .getColor(R.color.timestamp_label_color), start, end,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A nonzero getOriginPageId() opens that profile. Otherwise the item URL opens
                            // as a web page, and an empty URL makes the click do nothing.
                            if (0 != item.getOriginPageId()) {
                                ProfileContentFragment.openProfile(VarComponent.getActivity(), item
                                        .getOriginPageId(), "");
                            } else {
                                // 直接访问链接，webView View
                                if (item.getOriginUrl() != null && !item.getOriginUrl().equals("")) {
                                    openWebPage(item.getOriginUrl());
                                }
                            }
                        }
                    });
        }
        return noticeString;
    }

    /**
     * Only reached from getContentSpannable when the title is empty and getForwardStatus() is not.
     * Its text is then passed through the emotion conversion.
     */
    public abstract SpannableStringBuilder buildContent();

    public final SpannableStringBuilder getContentSpannable() {
        SpannableStringBuilder content = new SpannableStringBuilder();
        // Text sources in priority order: getTitle(), then the subclass's buildContent() when
        // getForwardStatus() is set, then getShareComment(). With all three empty, the builder stays empty.
        if (!TextUtils.isEmpty(item.getTitle())) {
            content
                    .append(EmotionTools.toEmotionBuilder(item.getTitle()));
        } else if (!TextUtils.isEmpty(item.getForwardStatus())) {
            content.append(EmotionTools.toEmotionBuilder(buildContent()
                    .toString()));
        } else if (!TextUtils.isEmpty(item.getShareComment())) {
            content.append(EmotionTools
                    .toEmotionBuilder(item.getShareComment()));
        }
        return content;
    }

    /**
     * Subclasses can override this to return false, which stops CommentResponse from calling
     * setRefreshFlag after a successful comment.
     */
    public boolean shouldUpdateCount() {
        return true;
    }

    /**
     * Called by CommentResponse with 1 after a successful comment. It adds one to the item's count
     * through addCount.
     */
    public final void setRefreshFlag(int flag) {
        item.addCount(1);
    }

    /**
     * 评论发布时使用的handler
     */
    public final Handler createHandler() {
        // Each call creates a new Handler bound to the calling thread's Looper. The caller hands
        // it to the comment publisher.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                // Message what 0 carries the typed comment in obj. The publisher is marked
                // cancel-requested before the request is handed to the subclass and exit-requested
                // after. Other what values are ignored.
                case 0: {
                    InputPublisherFragment.markCancelRequested();
                    String textContent = (String) msg.obj;
                    // The subclass's handleResponse decides which request to send. The new
                    // CommentResponse reports its outcome back to this event.
                    handleResponse(msg, new NewsfeedEvent$CommentResponse(NewsfeedEvent.this, textContent));
                }
                    InputPublisherFragment.markExitRequested();
                    break;
                }
            }
        };
        return handler;
    }

    /**
     * Implemented by subclasses to send the comment request. The INetResponse passed in receives
     * the server's reply.
     */
    public abstract void handleResponse(Message msg, INetResponse response);

    public final void setAdapter(NewsfeedAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindHolder(NewsfeedHolder holder) {

    }

    /**
     * The observer first drops its previous subject, then the two are linked both ways. A null
     * observer throws on the clearSubject call.
     */
    @Override
    public final void addObserver(NewsfeedObserver observer) {
        observer.clearSubject();
        this.observer = observer;
        this.observer.setSubject(NewsfeedEvent.this);
    }

    /**
     * The hashCode widened to long. updateParams compares the observer's getItemId() against this
     * same value.
     */
    @Override
    public final long getSubjectId() {
        return this.hashCode();
    }

    /**
     * 删除该新鲜事的点击事件
     * 
     * @return
     */
    public final View.OnClickListener createClickListener() {
        // Each click asks ServiceProvider.readFeed to act on the item's create time. A result of 1
        // shows a deletion toast and broadcasts DELETE_FEED_ACTION so listeners can drop the
        // entry.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                INetResponse node_response = new INetResponse() {

                    @Override
                    public final void onResponse(INetRequest request, JsonValue jsonValue) {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObj = (JsonObject) jsonValue;// 强制转换

                            if (Methods.checkResponse(request, jsonObj)) {
                                // The numeric result is narrowed to int, and only 1 is treated as
                                // success. Any other value does nothing.
                                int result = (int) jsonObj
                                        .getNum("result");// 获得返回的result
                                if (1 == result) {
                                    // 成功
                                    if (item.getType() != 502
                                            && item.getType() != 2008) {
                                        Methods.showToast(Variables.applicationContext
                                                .getResources().getString(
                                                        R.string.feedt_detail_appreciation_delete_success),
                                                false);
                                    } else {
                                        Methods.showToast(Variables.applicationContext
                                                .getResources().getString(
                                                        R.string.feedt_detail_appreciation_delete_appreciation_success),
                                                false);
                                    }
                                    Intent intent = new Intent(
                                            "com.meltavex.mobile.android.DELETE_FEED_ACTION");
                                    intent.putExtra(
                                            "DELETE_FEED_ID",
                                            item.getCreateTime());
                                    // As in CommentResponse, PID is attached only for
                                    // DesktopActivity or TerminalIndependenceActivity.
                                    if ((VarComponent.getActivity() instanceof DesktopActivity)
                                            || (VarComponent.getActivity() instanceof TerminalIndependenceActivity))
                                        intent.putExtra("PID",
                                                item.getLastSeen());
                                    VarComponent.getActivity().sendBroadcast(intent);
                                }
                            } else {
                                if (Methods.isSessionError(jsonObj)) {
                                    Methods.showDefaultToast();
                                }
                            }

                        }
                    }
                };
                // The request type is 1 when the item's getFlag() is 1, and 0 for any other flag
                // value.
                int type = 0;
                if (item.getFlag() == 1) {
                    type = 1;
                }
                ServiceProvider.readFeed(item.getCreateTime(), node_response,
                        type, false);
            }

        };
        return listener;
    }

    /**
     * 此事件是否被隐藏
     * 
     * @return
     */
    public final boolean isHidden() {
        boolean returnValue = false;
        if (item != null) {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * The only accessor here that tolerates a null item: it returns 0 in that case.
     */
    @Override
    public final long getCreateTime() {
        long returnValue = 0;
        if (item != null) {
            returnValue = item.getCreateTime();
        }
        return returnValue;
    }

    public final NewsfeedItem getItem() {
        return item;
    }

    public final String getAuthorName() {
        return item.getTitle();
    }

    public final boolean isPrivate() {
        return item.isLocked();
    }

    public final String getRawText() {
        return item.getForwardStatus();
    }

    @Override
    public final int getItemType() {
        return 0;
    }

    public final int getFeedType() {
        return item.getType();
    }

    public final long getFeedTime() {
        return item.getTime();
    }

    public final long getOwnerId() {
        return item.getUserId();
    }

    public final long[] getTargetIds() {
        return item.getPhotoIds();
    }

    public final long[] getTargetUserIds() {
        return item.getThumbIds();
    }

    public final long getRecordId() {
        return item.getSourceId();
    }

    @Override
    public final String getContent() {
        return item.getContent();
    }

    public final int getCommentCount() {
        return item.getCommentCount();
    }

    public final String[] getTagNames() {
        return item.getTagNames();
    }

    public final String[] getLikeNames() {
        return item.getThumbUrls();
    }

    public final String[] getShareNames() {
        return item.getLargeUrls();
    }

    public final int getRepostCount() {
        // The narrowing cast keeps only the low 32 bits of getEncryption().
        return (int) item.getEncryption();
    }

    /**
     * The comment count with its unit, the same text the COMMENT update shows; empty at 0.
     */
    public final SpannableStringBuilder buildFooterText() {
        SpannableStringBuilder footer = new SpannableStringBuilder();
        if (item.getCommentCount() > 0) {
            footer.append(item.getCommentCount() + VarComponent.getResources().getString(
                    R.string.forward_comment_unit));
        }
        return footer;
    }

    /**
     * Joins the first link title, a space and the first link URL text. Only the title part gets
     * the colour span. For example, a title of "News" and a URL text of "a(12)b" give "News ab",
     * with the span over [0, 4) so the trailing space stays unstyled.
     */
    public final SpannableStringBuilder buildFirstSummary() {
        SpannableStringBuilder summaryFirst = new SpannableStringBuilder();
        int start = 0;
        int end = 0;
        if (item.getLinkTitles() != null && item.getLinkTitles().length > 0
                && !TextUtils.isEmpty(item.getLinkTitles()[0])) {
            start = summaryFirst.length();
            summaryFirst.append(item.getLinkTitles()[0] + " ");

            // The -1 keeps the appended space outside the span. When there is no title, start and
            // end stay 0 and no span is set.
            end = summaryFirst.length() - 1;
        }
        if (item.getLinkUrls() != null && item.getLinkUrls().length > 0
                && !TextUtils.isEmpty(item.getLinkUrls()[0])) {

            // Removes every parenthesised run of digits and writes the result back into the array
            // returned by getLinkUrls(), not just into the local text.
            item.getLinkUrls()[0] = item.getLinkUrls()[0]
                    .replaceAll("\\(\\d+\\)", "");
            summaryFirst.append(EmotionTools
                    .toEmotionBuilder(item.getLinkUrls()[0]));
        }
        // 设置第一条摘要的颜色
        if (start != end) {
            TextViewClickableSpan span = new TextViewClickableSpan(
                    VarComponent.getResources().getColor(
                            R.color.text_content_color), null);
            summaryFirst.setSpan(span, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return summaryFirst;
    }

    /**
     * Same construction as buildFirstSummary, but using index 1 of the title and URL arrays.
     * Arrays with fewer than two entries leave those parts out.
     */
    public final SpannableStringBuilder buildSecondSummary() {
        SpannableStringBuilder summarySecond = new SpannableStringBuilder();
        int start = 0;
        int end = 0;
        if (item.getLinkTitles() != null && item.getLinkTitles().length > 1
                && !TextUtils.isEmpty(item.getLinkTitles()[1])) {
            start = summarySecond.length();
            summarySecond.append(item.getLinkTitles()[1] + " ");
            end = summarySecond.length() - 1;
        }
        if (item.getLinkUrls() != null && item.getLinkUrls().length > 1
                && !TextUtils.isEmpty(item.getLinkUrls()[1])) {

            item.getLinkUrls()[1] = item.getLinkUrls()[1]
                    .replaceAll("\\(\\d+\\)", "");

            SpannableStringBuilder temp = EmotionTools
                    .toEmotionBuilder(item.getLinkUrls()[1]);
            summarySecond.append(temp);
        }
        if (start != end) {
            TextViewClickableSpan span = new TextViewClickableSpan(
                    VarComponent.getResources().getColor(
                            R.color.text_content_color), null);
            summarySecond.setSpan(span, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return summarySecond;
    }

    /**
     * The content quoted for a repost: "//", the author, a colon and the content, e.g.
     * "//Tom:hello". With no author it is "//:hello".
     */
    public final String getQuotedContent() {
        SpannableStringBuilder authorSpan = getAuthorSpan();
        return "//" + (authorSpan != null ? authorSpan : "") + ":" + getContentSpannable().toString();
    }

    /**
     * The whole user name is one clickable span coloured with name_label_color.
     */
    public final SpannableStringBuilder getAuthorSpan() {
        SpannableStringBuilder authorSpan = null;
        String author = item.getUserName();
        // Returns null when getUserName() is empty, so callers must handle null.
        if (!TextUtils.isEmpty(author)) {
            authorSpan = new SpannableStringBuilder(author);

            int start = 0;
            int end = start + author.length();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A nonzero getUserId() opens that user's profile. Otherwise getUserUrl()
                    // opens as a web page.
                    if (0 != item.getUserId()) {
                        ProfileContentFragment.openProfile(VarComponent.getActivity(), item
                                .getUserId(), item.getUserName());
                    } else {
                        // 直接访问链接，webView View
                        openWebPage(item.getUserUrl());
                    }
                }

            };
            authorSpan.setSpan(new TextViewClickableSpan(
                    VarComponent.getResources().getColor(
                            R.color.name_label_color), listener), start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return authorSpan;
    }

    /**
     * The whole source owner name is one clickable span coloured with news_high_light_color.
     */
    public final SpannableStringBuilder getTargetSpan() {
        SpannableStringBuilder targetSpan = null;
        String target = item.getSourceOwnerName();
        // Returns null when getSourceOwnerName() is empty. A click opens the profile for getSourceOwnerId().
        if (!TextUtils.isEmpty(target)) {
            targetSpan = new SpannableStringBuilder(target);
            int start = 0;
            int end = start + target.length();
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProfileContentFragment.openProfile(VarComponent.getActivity(), item.getSourceOwnerId(),
                            item.getSourceOwnerName());
                }
            };
            targetSpan.setSpan(new TextViewClickableSpan(VarComponent
                    .getResources().getColor(R.color.news_high_light_color),
                    listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return targetSpan;
    }

    /**
     * Not final, so subclasses may replace it. The numeric arguments 0 and 393 are passed to
     * PoiFragment unchanged.
     */
    public SpannableStringBuilder getLocationSpan() {
        SpannableStringBuilder locaitonSpan = null;
        String title = item.getPlaceName();
        // Returns null when getPlaceName() is empty. A click opens PoiFragment with the item's
        // location fields.
        if (!TextUtils.isEmpty(title)) {
            locaitonSpan = new SpannableStringBuilder();
            int start = locaitonSpan.length();
            locaitonSpan.append(title);
            int end = start + title.length();
            locaitonSpan.setSpan(new TextViewClickableSpan(VarComponent
                    .getResources().getColor(R.color.news_high_light_color),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PoiFragment
                                    .startWithHtf(
                                            VarComponent.getActivity(),
                                            item.getPid(),
                                            item.getLbsId(),
                                            item.getLatitude(),
                                            item.getLongitude(),
                                            0,
                                            item.getPlaceName(),
                                            393);
                        }
                    }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return locaitonSpan;

    }

    public final SpannableStringBuilder getLinkSpan() {
        SpannableStringBuilder linkSpan = null;
        String link;
        // Promoted types show getTitle() inside full-width brackets; other types use
        // getDescription(). A null link leaves linkSpan null.
        if (isPromotedType(item)) {
            link = "\u3010" + item.getTitle() + "\u3011";
        } else {
            link = item.getDescription();
        }
        if (link != null)
            linkSpan = EmotionTools.toEmotionBuilder(link);

        String blog_item = item.getForwardStatus();
        // A non-empty getForwardStatus() replaces whatever linkSpan was built above. With no link and no
        // pic text the result is null.
        if (!TextUtils.isEmpty(blog_item)) {
            linkSpan = EmotionTools.toEmotionBuilder(blog_item);
            // Offsets are taken from the converted builder's own text, so they line up with the
            // spans set on linkSpan.
            String temp = linkSpan.toString();
            String str[] = temp.split("http://");
            if (str.length > 1 && str[1].length() > 0) {
                int end;
                if (str[1].indexOf(" ") != -1) {
                    end = str[0].length() + 7 + str[1].indexOf(" ");

                    String str_link = temp.substring(str[0].length(), end
                            - str[0].length() + str[0].length());
                    final String url = str_link;
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The link opens through Methods.openUrl with the default activity,
                            // not with the current activity used elsewhere.
                            Methods.openUrl(url, VarComponent
                                    .getDefaultActivity());
                        }
                    };
                    linkSpan.setSpan(new TextViewClickableSpan(
                            VarComponent.getResources().getColor(
                                    R.color.news_high_light_color), listener),
                            str[0].length(), end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return linkSpan;
    }

    /**
     * 在点击该item时打开该网页
     * 
     * @param url
     */
    public final void openWebPage(String url) {
        BaseActivity activity = VarComponent.getActivity();
        if (activity instanceof DesktopActivity) {
            BaseWebViewFragment.startWebView((DesktopActivity) activity,
                    Variables.applicationContext.getResources().getString(R.string.webpage),
                    item.getTitle(), url);
        } else {
            BaseWebViewFragment.startWebView(
                    (TerminalIndependenceActivity) activity,
                    Variables.applicationContext.getResources().getString(R.string.webpage),
                    item.getTitle(), url);
        }
    }

    /**
     * Footer is bound before content. Both are left to the subclass.
     */
    public final void bindViews(NewsfeedHolder holder) {
        bindFooter(holder);
        bindContent(holder);
    }

    @Override
    public final void updateParams(Map params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if ((observer.getItemId() != 0) && (observer.getItemId() == this.hashCode())) {
            observer.updateViews(params);
        }
    }

    /**
     * targetId, ownerId, sourceType and shareTitle are written by publishForward and read later by
     * sendShare when the publisher returns text.
     */
    private long targetId;
    private long ownerId;
    private int sourceType;
    // 分享标题
    private String shareTitle;

    /**
     * 在此设定来源等
     * 
     * @param activity
     * @param ownerId
     * @param targetId
     */
    public final void forward(BaseActivity activity, int sourceType, long ownerId,
            long targetId, String apptitle, String title_forward) {
        // apptitle is passed through as the shareTitle, which sendShare hands to publishShare.
        publishForward(activity, sourceType, ownerId, targetId, apptitle, title_forward);
    }

    /**
     * Stores the share state, then opens the publisher. Pressing send comes back through
     * shareHandler, which calls sendShare with these stored values.
     */
    public final void publishForward(BaseActivity activity, int sourceType, long ownerId, long targetId,
            String apptitle, String title) {

        this.ownerId = ownerId;
        this.targetId = targetId;
        this.sourceType = sourceType;
        this.shareTitle = apptitle;
        this.channel = title;
        int type;
        // A title equal to this literal selects type 0 and the R.string.share page title. Any
        // other title selects type 1, R.string.repost and a final argument of 4 instead of 0. A
        // null title throws here.
        if (title.equals("分享")) {
            type = 0;
        } else {
            type = 1;
        }

        // Empty content stays empty. Otherwise the publisher is pre-filled with the quoted form,
        // for example "//Tom:hello".
        String repost_str = getContentSpannable().toString();
        if (!TextUtils.isEmpty(repost_str)) {
            repost_str = getQuotedContent();
        }

        int page_title_id = type == 0 ? R.string.share : R.string.repost;
        InputPublisherActivity.startSharePublisher(activity, title, activity.getResources()
                .getString(page_title_id), repost_str, this.shareHandler, 1,
                activity.getResources().getString(R.string.talktosomeone), 0L,
                0L, type == 1 ? 4 : 0);
    }

    /**
     * Package-private so ShareResponse can prefix its toasts with it. It is null until
     * publishForward sets it, and sendShare dereferences it.
     */
    String channel;

    /**
     * pubType follows the same rule as the type in publishForward: 0 for the literal title, 1
     * otherwise. The typed content goes to publishShare together with the stored ids and share
     * title.
     */
    public final void sendShare(final INetResponse response, String content) {
        int pubType = 1;
        if (this.channel.equals("分享")) {
            pubType = 0;
        }
        ServiceProvider.publishShare(this.ownerId, this.targetId, this.sourceType, pubType,
                content, this.shareTitle, 0L, 0L, response, false);
    }

    /**
     * Created as a field initializer, so it binds to the Looper of the thread that constructs the
     * event. The publisher started in publishForward sends its result here.
     */
    private Handler shareHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            // Message what 0 carries the typed text in obj. A new ShareResponse for this event
            // receives the server's reply, with the publisher marked cancel-requested before the
            // send and exit-requested after.
            case 0: {
                InputPublisherFragment.markCancelRequested();
                String content = (String) msg.obj;
                NewsfeedEvent$ShareResponse reponse = new NewsfeedEvent$ShareResponse(NewsfeedEvent.this);
                sendShare(reponse, content);
                InputPublisherFragment.markExitRequested();
            }
                break;
            }
        }
    };
}
