/*
 * Binds a list of NewsfeedItem objects into recycled NewsfeedHolder rows for a ListView, and sends
 * a request when a row's action button is tapped. getView reuses or creates a holder, then
 * bindHolder runs a fixed series of bind methods. Each bind method first hides its own views and
 * shows them again only when the item has data for them, so a recycled row never keeps the
 * previous item's content. requestFriend changes the item's typeCode from the server reply and
 * calls notifyDataSetChanged, so the button is redrawn by the next bindActionButton pass. Images
 * go through ImagePool: a cached bitmap is used at once, and otherwise a background load is
 * started.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedType;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a raw List whose elements getView casts to NewsfeedItem; it also installs itself on
 * the list as the owner of a ListViewScrollListener.
 */
public class PageAdapter extends BaseAdapter implements NewsfeedType{
    BaseActivity activity;
    /**
     * Holds the caller's list itself, because setItems stores the reference without copying;
     * release() clears that same list.
     */
    private List items;
    private ListView listView;
    /**
     * firstItemView and firstItemBottom are refreshed each time getView binds position 0; the
     * bottom is read before the list lays the returned view out for this pass.
     */
    private View firstItemView;
    private int firstItemBottom;
    private LayoutInflater inflater; //暂且不需要用
    private ListViewScrollListener scrollListener;

    /**
     * Creates the scroll listener with this adapter and the loading footer, and installs it on the
     * list, replacing whatever scroll listener the list had before.
     */
    public PageAdapter(BaseActivity activity, ListView listView, LoadMoreViewItem loadingView) {
        this.activity = activity;
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        this.scrollListener = new ListViewScrollListener(this, loadingView);
        this.listView.setOnScrollListener(scrollListener);
        items = new ArrayList();
    }

    /**
     * Drops the activity, empties and drops the item list, and drops the ListView; afterwards
     * getCount and getView have no list to read, so the adapter must not be queried again.
     */
    public final void release() {
        activity = null;
        if (items != null) {
            items.clear();
        }
        items = null;
        listView = null;
    }

    private void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * The tag is set to the url before the cache lookup. On a cache miss the old drawable is
     * cleared so a recycled view does not briefly show another row's picture, and the load is
     * handed to ImagePool together with the list view.
     */
    private void loadImage(ImageView imageView, String url) {
        imageView.setTag(url);
        Bitmap bitmap = ImagePool.getSecondaryBitmap(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(null);
            ImagePool.loadListImage(url, listView);
        }
    }

    /**
     * Replaces the backing list by reference and asks the list to redraw all rows from it.
     */
    public final void setItems(List objects) {
        items = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The row position doubles as the id, so ids are not stable when items are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Standard recycling: a null convertView gets a new NewsfeedHolder whose rootView becomes the
     * row, and a recycled view carries its holder in its tag. The holder gets the item's hashCode
     * as its id, and bindHolder then overwrites every field from the item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NewsfeedHolder holder = null;
        if (convertView == null) {
            holder = new NewsfeedHolder(activity);
            view = holder.rootView;
        } else {
            view = convertView;
            holder = (NewsfeedHolder) view.getTag();
            // Recycled holders may still show quick-action state from their previous item, so it
            // is reset before rebinding.
            holder.resetQuickAction();
        }
        view.setTag(holder);
        NewsfeedItem item = (NewsfeedItem) items.get(position);
        holder.setItemId(item.hashCode());
        bindHolder(holder, item);
        // Only position 0 updates the first-item fields, so they describe whichever view last
        // rendered the top row.
        if (position == 0) {
            firstItemView = holder.rootView;
            firstItemBottom = holder.rootView.getBottom();
        }
        return holder.rootView;
    }

    /**
     * Rebinds the rows currently on screen from each holder's stored subject, without going
     * through notifyDataSetChanged. The walk stops at the first child without a tag, so children
     * after it are left untouched.
     */
    private void refreshVisibleHolders() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); ++i) {
                View view = listView.getChildAt(i);
                if (view.getTag() == null) {
                    return;
                }
                NewsfeedHolder holder = (NewsfeedHolder)view.getTag();
                if (holder != null && holder.subject != null) {
                    bindHolder(holder, (NewsfeedItem)holder.subject);
                }
            }
        }

    }

    private View getFirstItemView() {
        return firstItemView;
    }

    private int getFirstItemBottom() {
        return firstItemBottom;
    }

    /**
     * Resets the menu container, then binds in a fixed order. Each step reads only the item and
     * writes only its own holder views, except that bindSummary and bindActorLabel both look at
     * getForwardStatus to decide where the actor name appears.
     */
    private void bindHolder(NewsfeedHolder holder, NewsfeedItem item) {

        holder.menuContainer.setVisibility(View.GONE);
        bindAvatar(holder, item);
        bindDescription(holder, item);
        bindSubtitle(holder, item);
        bindQuote(holder, item);
        bindTimeView(holder, item);
        bindActorLabel(holder, item);
        bindSummary(holder, item);
        bindBackground(holder, item);
        bindIcon(holder, item);
        bindBodyText(holder, item);
        bindPhotos(holder, item);
        bindActionButton(holder, item);
    }

    /**
     * Chooses the button's look from item.typeCode. Code 0 gives green add-friend text with a
     * click that calls requestFriend. Code 1 turns the button green and disabled but keeps its
     * current text. Code 3 sets gray finished text and disables it. Any other code leaves text,
     * color and enabled state as the holder last had them.
     */
    private void bindActionButton(final NewsfeedHolder holder, final NewsfeedItem item) {
        //加公共主页为好友按钮
        holder.actionButton.setVisibility(View.GONE);
        if (holder.actionButton != null) {
            holder.actionButton.setVisibility(View.VISIBLE);
            // typeCode is written back by requestFriend's reply handler, so after a reply this
            // switch decides between the enabled add state (0) and the finished state (3).
            switch (item.typeCode)
            {
                // 加为好友事件
                case 0:
                    holder.actionButton.setTextColor(activity.getResources().getColor(R.color.new_green));
                    holder.actionButton.setText(activity.getResources().getText(R.string.newsfeed_add_friend));

                    holder.actionButton.setEnabled(true);
                    // The listener captures this item, so a recycled holder gets a fresh listener
                    // on every bind with code 0 and cannot send a request for an earlier item.
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            requestFriend(item);
                        }
                    });
                    break;

                case 1:
                    holder.actionButton.setTextColor(activity.getResources().getColor(
                            R.color.new_green));
                    holder.actionButton.setEnabled(false);
                    break;

                // 已加关注，按钮失效
                case 3:
                    holder.actionButton.setTextColor(activity.getResources().getColor(
                            R.color.share_text_color));
                    holder.actionButton.setText(activity.getResources().getString(R.string.AddSubscription_add_finish));
                    holder.actionButton.setEnabled(false);

                default:
                    break;
            }
        }
    }

    private static boolean isAvailable() {
        return true;
    }

    //请求服务器
    private void requestFriend(final NewsfeedItem item) {
        // Sends the request for item.getUserId() through ServiceProvider.becomeFan with a
        // callback. The callback moves its work onto the UI thread with runOnUiThread, because it
        // edits item state, calls notifyDataSetChanged and shows toasts.
        Methods.reservedLog(this, "tag", "加公共主页为好友");
        INetResponse response = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest request, final JsonValue jsonValue) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A null or non-object reply changes nothing: typeCode keeps its value and
                        // no toast is shown.
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject jsonResult = (JsonObject) jsonValue;
                            Methods.reservedLog(this, "tag", "<------- PageAdapter friendRequest: " + jsonResult.toString());
                            // Three outcomes: a failed response check sets typeCode 0 with the
                            // first failure toast; a passing check with result 1 sets 3 with the
                            // success toast; any other result sets 0 with the second failure
                            // toast. In each case notifyDataSetChanged makes bindActionButton
                            // redraw the button.
                            if (Methods.checkResponse(request, jsonResult)) {
                                // The numeric result is cast to int before comparing, so a reply
                                // of 1.0 also counts as success.
                                if ((int)jsonResult.getNum("result") == 1){
                                    item.typeCode = 3;//3 为已加关注
                                    notifyDataSetChanged();
                                    Methods.showToast(activity.getResources().getString(R.string.newsfeed_request_successfully), true);
                                }else{
                                    item.typeCode = 0;//0为可加好友
                                    notifyDataSetChanged();
                                    Methods.showToast(activity.getResources().getString(R.string.newsfeed_request_failure2), true);
                                }

                            } else{
                                item.typeCode = 0;//0为可加好友
                                notifyDataSetChanged();
                                Methods.showToast(activity.getResources().getString(R.string.newsfeed_request_failure1), true);
                            }
                        }
                    }
                });
            }
        };
        Methods.reservedLog(this, "tag", "PageAdapter item.getActorId(): " + item.getUserId());
        // The value sent to becomeFan is item.getUserId(), the same one logged above.
        ServiceProvider.becomeFan(item.getUserId(), response, false, 10102);
    }

    private static void increaseCount(NewsfeedItem item) {
        item.setCommentCount(item.getCommentCount() + 1);
    }

    /**
     * Uses item.getContent() as the avatar key for ImagePool. A memory hit is shown at once; on a
     * miss the default head bitmap, if there is one, is shown while ImagePool loads the image with
     * this adapter as the target.
     */
    private void bindAvatar(NewsfeedHolder holder, NewsfeedItem item) {
        holder.headImage.setVisibility(View.GONE);
        if (holder.headImage != null) {
            holder.headImage.setVisibility(View.VISIBLE);
            Bitmap bitmap = ImagePool.getMemoryBitmap(item.getContent());
            if (bitmap != null) {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                if (Variables.defaultHeadBitmap != null) {
                    holder.headImage.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                }
                ImagePool.loadImageForAdapter(item.getContent(), this);
            }
        }
    }

    // 用于显示 content3，若为空，则显示 headline
    private SpannableStringBuilder buildSummary(NewsfeedItem item) {
        // Fallback chain for the summary text: getContent() first, then the actor name if
        // getForwardStatus() is non-empty, then getShareComment(). If none applies, the builder
        // stays empty and bindSummary keeps contentText hidden.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(item.getContent())) {
            builder.append(EmotionTools.toEmotionBuilder(item.getContent()));
        } else if(!TextUtils.isEmpty(item.getForwardStatus())){
            // toString() drops the clickable span that buildActorName adds, so in the summary the
            // actor name is plain text that then goes through emotion parsing.
            builder.append(EmotionTools.toEmotionBuilder(buildActorName(item).toString()));
        } else if (!TextUtils.isEmpty(item.getShareComment())) {
            builder.append(EmotionTools.toEmotionBuilder(item.getShareComment()));
        }
        return builder;
    }

    // 设置标题
    private void bindSummary(NewsfeedHolder holder, NewsfeedItem item) {
        // contentText is shown only when buildSummary returned at least one character.
        holder.contentText.setVisibility(View.GONE);
        SpannableStringBuilder summaryBuilder = buildSummary(item);
        if (!TextUtils.isEmpty(summaryBuilder)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(summaryBuilder);
        }
    }

    // 最上方显示的公共主页名称
    private SpannableStringBuilder buildActorName(NewsfeedItem item) {
        // The span covers the whole title, from 0 to its length; for a title of 5 characters it
        // spans 0 to 5. Its click listener does nothing, so the span only affects styling.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int startIndex = builder.length();
        builder.append(item.getTitle());
        int endIndex = builder.length();
        builder.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(
                R.color.black), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // 这些类型的正文以【标题】形式显示
    private static boolean isSharedType(NewsfeedItem item) {
        // Items with these six type codes have their body built from getTitle() in 【】 in
        // buildBody, and bindBodyText never puts their body in originTitleText.
        return 2013 == item.getType()
                || 701 == item.getType()
                || 709 == item.getType()
                || 2004 == item.getType()
                || 103 == item.getType()
                || 9005 == item.getType();
    }

    // 跟 avatar 相关的文本信息绑定
    private static void bindDescription(NewsfeedHolder holder, NewsfeedItem item) {
        // The user name goes into timeText despite the view's name; LinkMovementMethod is set so
        // that any clickable spans in the text respond to touch.
        holder.timeText.setVisibility(View.GONE);
        String timeLine = item.getUserName();
        if (!TextUtils.isEmpty(timeLine)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timeLine);
            holder.timeText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // 来自记录动态的摘要
    private static void bindSubtitle(NewsfeedHolder holder, NewsfeedItem item) {
        // getAddress() fills sourceText as spannable text; the view stays hidden when the address
        // is null or empty.
        holder.sourceText.setVisibility(View.GONE);
        String subtitle = item.getAddress();
        if (!TextUtils.isEmpty(subtitle)) {
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(subtitle, TextView.BufferType.SPANNABLE);
            holder.sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Joins the relative time and getOriginTitle() with a space and makes the trailing title a
     * gray clickable span. For a time of "T" and a title of "abc", the text is "T abc" (length 5),
     * so the span runs from 5 - 3 = 2 to 5 and covers exactly "abc".
     */
    private SpannableString buildTimeLine(NewsfeedItem item) {
        String timeLine = DateFormat.getRelativeTime(item.getTime());
        String trace = item.getOriginTitle();
        // A null or empty origin title leaves just the relative time with no span; the same test
        // is repeated below, so span indices are computed only when the suffix was appended.
        if(trace != null && !trace.equals("")){
            timeLine = timeLine + " " + trace;
        }
        SpannableString timeSpanny = new SpannableString(timeLine);
        if(trace != null && !trace.equals("")){
            int startIndex = timeLine.length() - trace.length();
            int endIndex = startIndex + trace.length();
            Methods
                    .setClickableSpan(
                            timeSpanny,
                            VarComponent.getResources().getColor(
                                    R.color.gray),
                            startIndex,
                            endIndex,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
        }
        return timeSpanny;
    }

    // 新鲜事的头部
    private SpannableStringBuilder buildQuote(NewsfeedItem item) {
        // Returns null, not an empty builder, when getPlaceName() is empty; callers must treat
        // null as nothing to show, which TextUtils.isEmpty does.
        SpannableStringBuilder quoteBuilder = null;
        String source = item.getPlaceName();
        if (!TextUtils.isEmpty(source)) {
            quoteBuilder = new SpannableStringBuilder();
            int startIndex = quoteBuilder.length();
            quoteBuilder.append(source);
            // startIndex is always 0 on the new builder, so the red clickable span covers the
            // whole place name.
            int endIndex = startIndex + source.length();

            quoteBuilder.setSpan(new TextViewClickableSpan(VarComponent.getResources()
                    .getColor(R.color.red_text_color), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return quoteBuilder;
    }

    /**
     * The whole originLayout, not just the text view, is hidden when there is no place name, so
     * the quote block takes no space in the row.
     */
    private void bindQuote(NewsfeedHolder holder, NewsfeedItem item) {
        SpannableStringBuilder quoteBuilder = buildQuote(item);
        holder.originLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(quoteBuilder)) {
            holder.originLayout.setVisibility(View.VISIBLE);
            holder.originTimeText.setText(quoteBuilder, TextView.BufferType.SPANNABLE);
            holder.originTimeText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // 该方法进行时间信息绑定
    private void bindTimeView(NewsfeedHolder holder, NewsfeedItem item){
        // buildTimeLine is called once for the emptiness test and again for setText, so the time
        // string is built twice per bind.
        holder.originCountText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(buildTimeLine(item))) {
            holder.originCountText.setVisibility(View.VISIBLE);
            holder.originCountText.setText(buildTimeLine(item),
                    TextView.BufferType.SPANNABLE);
            holder.originCountText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // 该方法主要针对titleText的不同type类型分别设置其背景图标
    private void bindBackground(NewsfeedHolder holder, NewsfeedItem item) {
        // Every item first gets the orange title background with titleIcon hidden; the switch
        // below can only make the icon visible.
        Resources resources = activity.getResources();
        holder.titleIcon.setVisibility(View.GONE);
        holder.titleLayout.setBackgroundColor(resources.getColor(R.color.orange_background));
        switch (item.getType()) {

            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                holder.titleIcon.setVisibility(View.VISIBLE);
                break;
            // For these three codes the icon appears only when getForwardStatus() is non-empty;
            // otherwise the background is set to the same orange color it already has.
            case 502:
            case 2008:
            case 9002:{
                String link = item.getForwardStatus();
                if (!TextUtils.isEmpty(link)) {
                    holder.titleIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.titleLayout.setBackgroundColor(resources.getColor(R.color.orange_background));
                }
            }
            break;
            default:
                break;
        }
    }

    // 该方法绑定了countText，绑定公共主页名称
    private void bindActorLabel(NewsfeedHolder holder, NewsfeedItem item) {
        // The actor name goes into countText only when getForwardStatus() is empty. With a forward
        // status the name can appear in contentText through buildSummary instead.
        holder.countText.setVisibility(View.GONE);
        String forwardStatus = item.getForwardStatus();
        if(TextUtils.isEmpty(forwardStatus)){
            SpannableStringBuilder countBuilder = buildActorName(item);
            if (!TextUtils.isEmpty(countBuilder)) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(countBuilder, TextView.BufferType.SPANNABLE);
                holder.countText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Shared types show getTitle() wrapped in 【】, and other types use getDescription(). A non-empty
     * getForwardStatus() replaces either one entirely. Returns null when all three are missing.
     */
    private SpannableStringBuilder buildBody(NewsfeedItem item) {
        // For a shared type with title "X", body becomes "【X】"; a null title gives "【null】", since
        // StringBuilder.append writes "null". For other types a null getDescription() leaves
        // titleBuilder null.
        SpannableStringBuilder titleBuilder = null;
        String body = null;
        if (isSharedType(item)) {
            StringBuilder title_sb = new StringBuilder();
            title_sb.append("【");
            title_sb.append(item.getTitle());
            title_sb.append("】");

            body = title_sb.toString();
        } else {
            body = item.getDescription();
        }
        if (body != null) {
            titleBuilder = EmotionTools.toEmotionBuilder(body);
        }

        //内容
        String plain = item.getForwardStatus();
        // A non-empty forward status replaces the builder made above, so a title or description is
        // never combined with it.
        if (!TextUtils.isEmpty(plain)) {
            titleBuilder = EmotionTools.toEmotionBuilder(plain);

            // 给正文中 http:// 开头的链接加上可点击样式
            String totalStr = titleBuilder.toString();
            String[] strArr = totalStr.split("http://");
            if(strArr.length > 1 && strArr[1].length() > 0){
                int subIndex = strArr[1].indexOf(" ");
                if(subIndex != -1){

                    int startIndex = strArr[0].length();
                    int endIndex = startIndex + subIndex + 7;

                    totalStr.substring(strArr[0].length(), subIndex + strArr[0].length() + 7 );
                    titleBuilder.setSpan(
                            new TextViewClickableSpan(VarComponent.getResources()
                                    .getColor(R.color.red_text_color),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }), startIndex, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }
        return titleBuilder;
    }

    // 绑定新鲜事正文
    private void bindBodyText(NewsfeedHolder holder, NewsfeedItem item) {
        // Both candidate body views are hidden first, and at most one is shown again.
        holder.originTitleText.setVisibility(View.GONE);
        holder.originNameText.setVisibility(View.GONE);
        SpannableStringBuilder bodyBuilder = buildBody(item);

        // An item with exactly one photo url that is not a shared type puts its body in
        // originTitleText. Every other item, including one with a null photo url array, uses
        // originNameText.
        if (item.getPhotoUrls() != null && item.getPhotoUrls().length == 1 && !isSharedType(item)) {
            if (!TextUtils.isEmpty(bodyBuilder)) {
                holder.originTitleText.setVisibility(View.VISIBLE);
                holder.originTitleText.setText(bodyBuilder, TextView.BufferType.SPANNABLE);
                holder.originTitleText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            if (!TextUtils.isEmpty(bodyBuilder)) {
                holder.originNameText.setVisibility(View.VISIBLE);
                holder.originNameText.setText(bodyBuilder, TextView.BufferType.SPANNABLE);
                holder.originNameText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    // 1.获取ImagePool屏幕尺寸级别
    // 2.设置FrameLayout.LayoutParams的宽高
    // 3.根据item.getType()确定图片类型
    // 4.判断添加图片类型，loadImage(holder.image0, ...);
    private void bindPhotos(NewsfeedHolder holder, NewsfeedItem item) {
        // All picture views are hidden up front, so with showImages off, or when no branch below
        // matches, the row shows no pictures at all.
        holder.divider.setVisibility(View.GONE);
        holder.image0.setVisibility(View.GONE);
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        if (!Variables.showImages) {
            return;
        }

        // Four branches are tried in order: valid thumb ids, a photo-tagged large url, any thumb
        // ids, and a type-2002 item with a page image url. Sizes depend on the screen level and,
        // in some branches, on the photo count.
        int screenLevel = ImagePool.getScreenSizeLevel();
        long[] photoIds = item.getThumbIds();
        // This branch needs a non-zero first thumb id. The later getThumbIds branch is reached
        // only when the ids are non-empty but start with 0 and the second branch did not match.
        if (photoIds != null && photoIds.length > 0 && (photoIds[0] != 0)) {
            holder.divider.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image0
                    .getLayoutParams();
            item.getPhotoIds();
            // The size chain is 100 by default. Level 1 with two or more ids gives 50. Level 3
            // gives 240, or 160 with several ids; level 4 gives 300, or 220. Level 2 keeps 100 in
            // every case, as does level 1 with a single id. For example, level 3 with two ids
            // gives 160x160.
            params.width = 100;
            params.height = 100;
            // 不同屏幕分辨率下的图片显示
            if (screenLevel == 1 && photoIds.length > 1) {
                params.width = 50;
                params.height = 50;
            } else {
                if (screenLevel == 3) {
                    params.width = 240;
                    params.height = 240;
                    if (photoIds.length > 1) {
                        params.width = 160;
                        params.height = 160;
                    }
                } else if (screenLevel == 4) {
                    params.width = 300;
                    params.height = 300;
                    if (photoIds.length > 1) {
                        params.width = 220;
                        params.height = 220;
                    }
                }
            }
            // 加载图片第一张
            if (photoIds.length > 0) {
                holder.image0.setVisibility(View.VISIBLE);
                // Screen levels up to 2 prefer the photo url and higher levels use the thumbnail
                // url. When neither exists, the view is cleared and its tag nulled so that no
                // earlier url stays attached to it.
                if (screenLevel <= 2 && item.getPhotoUrls() != null && item.getPhotoUrls()[0] != null) {

                    loadImage(holder.image0, item.getPhotoUrls()[0]);
                } else if (item.getThumbUrls() != null && item.getThumbUrls()[0] != null) {

                    loadImage(holder.image0, item.getThumbUrls()[0]);
                } else {
                    holder.image0.setImageDrawable(null);
                    holder.image0.setTag(null);
                }
                // The click listener is replaced on every bind, so a recycled view never keeps a
                // listener from an earlier item.
                holder.image0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // 加载第二张图片
                if (photoIds.length > 1) {
                    // image1 receives the same params object that was sized above for image0, so
                    // both pictures share one size.
                    holder.image1.setVisibility(View.VISIBLE);
                    holder.image1.setLayoutParams(params);
                    if (screenLevel <= 2 && item.getPhotoUrls() != null && item.getPhotoUrls()[1] != null) {

                        loadImage(holder.image1, item.getPhotoUrls()[1]);

                    } else if (item.getThumbUrls() != null && item.getThumbUrls()[1] != null) {
                        loadImage(holder.image1, item.getThumbUrls()[1]);
                    } else {
                        holder.image1.setImageDrawable(null);
                        holder.image1.setTag(null);
                    }
                } else {
                    holder.image1.setVisibility(View.GONE);
                }
            }
        } else if(item.getPhotoUrls() != null && item.getPhotoUrls().length > 0 && item.getLargeUrls() != null && item.getLargeUrls().length > 0 && item.getLargeUrls()[0].equals("photo") && (!TextUtils
                .isEmpty(item.getPhotoUrls()[0]))){
            // Reached when getLargeUrls()[0] is exactly "photo" and the first photo url is
            // non-empty. It starts at 60, or 160 on level 3 and 200 on level 4, before the type
            // checks below.
            holder.divider.setVisibility(View.VISIBLE);
            holder.image0.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image0
                    .getLayoutParams();
            params.width = 60;
            params.height = 60;

            if (screenLevel == 3) {
                params.width = 160;
                params.height = 160;
            } else if (screenLevel == 4) {
                params.width = 200;
                params.height = 200;
            }

            int type = item.getType();
            if(type == 9005){
                if (screenLevel == 1 && photoIds != null && photoIds.length > 1) {
                    params.width = 50;
                    params.height = 50;
                } else {
                    if (screenLevel == 3) {
                        params.width = 240;
                        params.height = 240;
                    } else if (screenLevel == 4) {
                        params.width = 300;
                        params.height = 300;
                    }
                }
            }
            if(type == 104 || type == 2009 || type == 9000
                    || type == 9003){
                params.width = 100;
                params.height = 100;
                if (screenLevel == 3) {
                    params.width = 240;
                    params.height = 240;
                } else if (screenLevel == 4) {
                    params.width = 300;
                    params.height = 300;
                }
            }

            // These four types also show image2 and switch to a 5:4 box: 100x80, 240x192 or
            // 300x240.
            if(type == 8003 || type == 2006
                    || type == 110 || type == 9006){
                holder.image2.setVisibility(View.VISIBLE);
                params.width = 100;
                params.height = 80;
                if (screenLevel == 3) {
                    params.width = 240;
                    params.height = 192;
                } else if (screenLevel == 4) {
                    params.width = 300;
                    params.height = 240;
                }
            } else {
                holder.image2.setVisibility(View.GONE);
            }

            // The last else falls back to the photo url even when it is null, because only this
            // branch guarantees that getPhotoUrls()[0] is non-empty.
            if (screenLevel <= 2 && item.getPhotoUrls() != null && item.getPhotoUrls()[0] != null) {

                loadImage(holder.image0, item.getPhotoUrls()[0]);
            } else if(item.getThumbUrls() != null && item.getThumbUrls()[0] != null) {

                loadImage(holder.image0, item.getThumbUrls()[0]);
            } else {

                loadImage(holder.image0, item.getPhotoUrls()[0]);
            }
        } else if(item.getThumbIds() != null && item.getThumbIds().length > 0){
            // Same 100, 240 or 300 square as the defaults above, with no dependence on the number
            // of ids.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image0
                    .getLayoutParams();
            // 不同屏幕分辨率下的图片显示
            params.width = 100;
            params.height = 100;
            if (screenLevel == 3) {
                params.width = 240;
                params.height = 240;
            } else if (screenLevel == 4) {
                params.width = 300;
                params.height = 300;
            }
            holder.divider.setVisibility(View.VISIBLE);
            holder.image0.setVisibility(View.VISIBLE);

            // Tries the photo url on small screens, then the thumbnail, then the photo url on any
            // level. It clears the view only when there are no photo urls at all.
            if (screenLevel <= 2 && item.getPhotoUrls() != null && item.getPhotoUrls()[0] != null) {

                loadImage(holder.image0, item.getPhotoUrls()[0]);
            } else if(item.getThumbUrls() != null && item.getThumbUrls()[0] != null) {
                loadImage(holder.image0, item.getThumbUrls()[0]);
            } else if (item.getPhotoUrls() != null) {
                loadImage(holder.image0, item.getPhotoUrls()[0]);
            } else {
                holder.image0.setImageDrawable(null);
                holder.image0.setTag(null);
            }
        }else if (item.getType() == 2002
                && item != null && !TextUtils.isEmpty(item.getPageImageUrl())) {
            // This is the only branch that reads getPageImageUrl(), and it is entered only for
            // type 2002 with a non-empty url.
            holder.divider.setVisibility(View.VISIBLE);
            holder.image0.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image0
                    .getLayoutParams();
            // This uses a 5:6 box at every level: 100x120, 200x240 or 250x300. The image url comes
            // from getPageImageUrl().
            params.width = 100;
            params.height = 120;
            if (screenLevel == 3) {
                params.width = 200;
                params.height = 240;
            } else if (screenLevel == 4) {
                params.width = 250;
                params.height = 300;
            }
            String linkContent = item.getPageImageUrl();
            loadImage(holder.image0, linkContent);
        }
    }

    // 各种类型的Feed对应的来源图标
    private static void bindIcon(NewsfeedHolder holder, NewsfeedItem item) {
        // The icon is hidden first and shown again only for the type codes listed. Unlisted types,
        // including ones that bindBackground handles, get no origin icon.
        holder.originIcon.setVisibility(View.GONE);
        // The first group has the same fifteen codes that make titleIcon visible in
        // bindBackground, and 8001–8004 reuse the same drawable as that group.
        switch (item.getType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007: {
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_blog_icon);
                break;
            }
            case 501:
            case 2015: {
                // 状态
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_status);
                break;
            }
            case 502:
            case 2008:
            case 9002: {
                // 链接图标
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_link_icon);
                break;
            }
            case 601:
            case 2012:
            case 9001: {
                // 视频图标
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_video_icon);
                break;
            }
            case 701:
            case 709:
            case 2013:
            case 9000: {
                // 音频图标
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_music_icon);
                break;
            }
            case 1101:{
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_quan);
                break;
            }
            case 1104: {
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_shop_icon);
                break;
            }
            case 2002: {
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_attention_page_icon);
                break;
            }
            case 8001:
            case 8002:
            case 8003:
            case 8004: {
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.newsfeed_origin_blog_icon);
                break;
            }
            default:
                break;
        }
    }

    private static boolean isHidden(NewsfeedItem item) {
        return false;
    }
}
