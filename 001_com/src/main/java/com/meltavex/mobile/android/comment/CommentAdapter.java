/*
 * Feeds a ListView with comment rows. The host passed in as CommentInterface supplies the context
 * and the list view, and the constructor attaches a ListViewScrollListener to that list for both
 * scroll and touch events. setItems stores the caller's list and triggers a redraw. getView then
 * inflates or reuses a comment_item row, caches its child views in a ViewHolder tag and binds one
 * CommentItem into it. Tapping the author name or avatar opens that user's profile, tapping the
 * action area calls the host's replyTo, and release drops every reference.
 */
package com.meltavex.mobile.android.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.DateFormat;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter{
	/**
	 * Caller-owned list of CommentItem objects, held by reference, so clearing it in release also
	 * empties the caller's list.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	private ListView listView;
	/**
	 * Supplies the context and list view and receives reply requests; release sets it to null.
	 */
	CommentInterface host;

	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
	 * view's tag.
	 */
	private class ViewHolder{
		ImageView avatar;
		TextView content;
		TextView time;
		ImageButton moreButton;
		TextView statusText;
		ImageView statusIcon;
		LinearLayout actionLayout;
	}

	public CommentAdapter(CommentInterface commentInterface){
		this.host = commentInterface;
		context = commentInterface.getContext();
		inflater = (LayoutInflater) host.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LoadMoreViewItem lmvi = null;
		// getAddMoreView is looked up by reflection because CommentInterface does not declare it;
		// if the host lacks it or the call throws, the stack trace is printed and the scroll
		// listener gets a null LoadMoreViewItem.
		try {
			lmvi = (LoadMoreViewItem) commentInterface.getClass().getMethod("getAddMoreView").invoke(commentInterface);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		if(commentInterface != null){
			listView = commentInterface.getListView();
			scrollListener = new ListViewScrollListener(this,lmvi);
			listView.setOnScrollListener(scrollListener);
			listView.setOnTouchListener(scrollListener);
		}
	}

	/**
	 * Binds the comment at position into a view whose tag already holds a ViewHolder, using the
	 * same steps as the binding half of getView.
	 */
	private void bindView(View view, int position){
		ViewHolder vh = (ViewHolder)view.getTag();
		final CommentItem item = (CommentItem) items.get(position);
		if(item.getUserId()==Variables.userId){
			vh.moreButton.setVisibility(View.GONE);
			vh.actionLayout.setClickable(false);
		}else{
			vh.moreButton.setVisibility(View.VISIBLE);
			OnClickListener listener = new OnClickListener(){
				@Override
				public void onClick(View v) {
					host.replyTo(Variables.applicationContext.getResources().getString(R.string.publisher_reply)+item.getUserName(),item.getUserId(),item.getStatus());
				}
			};
			vh.actionLayout.setOnClickListener(listener);
			vh.moreButton.setOnClickListener(listener);
		}
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		int start = stringBuilder.length();
		stringBuilder.append(EmotionTools.toEmotionBuilder(item.getUserName() + " "));
		int end = stringBuilder.length();
		stringBuilder.append(EmotionTools.toEmotionBuilder(" " + item.getCommentText()));
		OnClickListener linkClickListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				ProfileContentFragment.openProfile((BaseActivity) host.getContext(), Long.valueOf(item.getUserId()), item.getUserName());
			}
		};
		TextViewClickableSpan clickableSpan = new TextViewClickableSpan(context.getResources().getColor(R.color.newsfeed_textview_link), linkClickListener);
		stringBuilder.setSpan(clickableSpan, start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vh.content.setText(stringBuilder);
		vh.content.setMovementMethod(LinkMovementMethod.getInstance());
		// 时间
		vh.time.setText(DateFormat.getRelativeTime(item.getCommentTime()));

		if(item.getStatus()==0){
			vh.statusIcon.setVisibility(View.INVISIBLE);
			vh.statusText.setVisibility(View.INVISIBLE);
		}else{
			vh.statusIcon.setVisibility(View.VISIBLE);
			vh.statusText.setVisibility(View.VISIBLE);
		}
		
		String headUrl = item.getContent();
		// 头像
		vh.avatar.setTag(item.getCreateTime());
		Bitmap picture = ImagePool.getMemoryBitmap(headUrl);
		if (picture != null) {
			Bitmap b = ImagePool.identityBitmap(picture);
			vh.avatar.setImageBitmap(b);
		} else {
			if(Variables.defaultHeadBitmap!=null){
				Bitmap illegalBitmap = ImagePool
						.identityBitmap(Variables.defaultHeadBitmap);
				vh.avatar.setImageBitmap(illegalBitmap);
			}
			ImagePool.loadImageForAdapter(item.getContent(), this);
		}
		vh.avatar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ProfileContentFragment.openProfile((BaseActivity) host.getContext(), Long.valueOf(item.getUserId()), item.getUserName());
			}
		});
	}

	/**取消回调函数，释放资源*/
	public final void release(){
		// Clears the list in place before dropping it, so the list given to setItems ends up empty
		// as well; getCount then reports 0.
		context = null;
		if(items != null){
			items.clear();
		}
		items = null;
		listView = null;
		inflater = null;
		scrollListener = null;
		host = null;
	}
	//列表滚动监听器
	private ListViewScrollListener scrollListener;
	/**
	 * Stores the list by reference, not as a copy, then tells the list view to redraw; passing
	 * null makes getCount return 0.
	 */
	public final void setItems(ArrayList items){
		this.items = items;
		notifyDataSetChanged();		
	}
	@Override
	public int getCount() {
		if(items!=null){
			return items.size();
		}
		return 0;
	}

	/**
	 * Returns null for a negative or too-large position, or when no list is set.
	 */
	public Object getItem(int position) {
		if(items!=null && position>=0 && position<items.size()){
			return items.get(position);
		}
		return null;
	}

	/**
	 * The position doubles as the id, so an item's id changes when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated only when the list view has no recycled row to hand back, and its
		// ViewHolder is attached as the tag.
		if(view == null){
			ViewHolder vh = new ViewHolder();
			view = (LinearLayout) inflater.inflate(R.layout.comment_item, null);
			// 头像
			vh.avatar = (ImageView) view.findViewById(R.id.user_head_pic);
			// 内容
			vh.content = (TextView) view.findViewById(R.id.content);
			// 时间
			vh.time = (TextView) view.findViewById(R.id.time);
			// 更多按钮
			vh.moreButton = (ImageButton) view.findViewById(R.id.more_btn);
			vh.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			vh.statusText = (TextView) view.findViewById(R.id.status_text);
			vh.actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
			view.setTag(vh);
		}else{
			view.getTag();
		}
		
		
		ViewHolder vh = (ViewHolder)view.getTag();
		final CommentItem item = (CommentItem) items.get(position);
		// Own comments get no reply action: the more button leaves the layout and the action area
		// stops taking clicks. For other authors, one listener is shared by both views and calls
		// replyTo with the reply prefix followed by the author's name.
		if(item.getUserId()==Variables.userId){
			vh.moreButton.setVisibility(View.GONE);
			vh.actionLayout.setClickable(false);
		}else{
			vh.moreButton.setVisibility(View.VISIBLE);
			OnClickListener listener = new OnClickListener(){
				@Override
				public void onClick(View v) {
					host.replyTo(Variables.applicationContext.getResources().getString(R.string.publisher_reply)+item.getUserName(),item.getUserId(),item.getStatus());
				}
			};
			vh.actionLayout.setOnClickListener(listener);
			vh.moreButton.setOnClickListener(listener);
		}
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		// The clickable span covers only the name and its trailing space. For the name Ann, start
		// is 0 and end is 4, and the comment text follows after one more space.
		int start = stringBuilder.length();
		stringBuilder.append(EmotionTools.toEmotionBuilder(item.getUserName() + " "));
		int end = stringBuilder.length();
		stringBuilder.append(EmotionTools.toEmotionBuilder(" " + item.getCommentText()));
		OnClickListener linkClickListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				ProfileContentFragment.openProfile((BaseActivity) host.getContext(), Long.valueOf(item.getUserId()), item.getUserName());
			}
		};
		TextViewClickableSpan clickableSpan = new TextViewClickableSpan(context.getResources().getColor(R.color.newsfeed_textview_link), linkClickListener);
		stringBuilder.setSpan(clickableSpan, start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vh.content.setText(stringBuilder);
		// LinkMovementMethod lets the span receive taps inside the TextView.
		vh.content.setMovementMethod(LinkMovementMethod.getInstance());
		// 时间
		vh.time.setText(DateFormat.getRelativeTime(item.getCommentTime()));

		// INVISIBLE rather than GONE keeps the status views' space, so rows stay the same width
		// whether a status is shown or not.
		if(item.getStatus()==0){
			vh.statusIcon.setVisibility(View.INVISIBLE);
			vh.statusText.setVisibility(View.INVISIBLE);
		}else{
			vh.statusIcon.setVisibility(View.VISIBLE);
			vh.statusText.setVisibility(View.VISIBLE);
		}
		
		String headUrl = item.getContent();
		// 头像
		vh.avatar.setTag(item.getCreateTime());
		// A memory-cache hit is shown at once. On a miss, the default head image fills in if it is
		// loaded, and ImagePool is asked to load the URL with this adapter passed along.
		Bitmap picture = ImagePool.getMemoryBitmap(headUrl);
		if (picture != null) {
			Bitmap b = ImagePool.identityBitmap(picture);
			vh.avatar.setImageBitmap(b);
		} else {
			if(Variables.defaultHeadBitmap!=null){
				Bitmap illegalBitmap = ImagePool
						.identityBitmap(Variables.defaultHeadBitmap);
				vh.avatar.setImageBitmap(illegalBitmap);
			}
			ImagePool.loadImageForAdapter(item.getContent(), this);
		}
		vh.avatar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ProfileContentFragment.openProfile((BaseActivity) host.getContext(), Long.valueOf(item.getUserId()), item.getUserName());
			}
		});
		return view;
	}
}
