/*
 * Fills a friend-search ListView with FriendItem rows, all drawn from one row layout. Each row's
 * widgets are reset and then set up according to the item's getCount() value. Both constructors
 * attach a ListViewScrollListener and a touch listener that hides the soft keyboard. The public
 * one uses the list it is given; the private one uses a FriendsBaseContentFragment's contact list.
 * setItems swaps the backing list and asks for a redraw. getView recycles rows through ViewHolder,
 * fills text and buttons, and sends row and avatar taps to showProfile. Avatars come from
 * ImagePool's memory cache, or ImagePool is asked to load them for this adapter.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;

public class SearchOnLineFriendAdapter extends BaseAdapter {
	/**
	 * Backing list, read as FriendItem by getView and bindView. A null list makes getCount return
	 * 0. setItems stores the caller's reference directly, so later changes to that list show after
	 * the next notifyDataSetChanged.
	 */
	private ArrayList items;

	private LayoutInflater inflater;

	/**
	 * Used for system services. showProfile also casts it to BaseActivity, so row taps need an
	 * activity context.
	 */
	Context context;

	/**
	 * Cast to SearchOnlineFriendFragment in cases 0 and 6 and to FriendsBaseContentFragment in the
	 * private constructor, so its runtime type must match the path used.
	 */
	BaseFragment fragment;

	ListView listView;

	private boolean showLoadMore;

	private ListViewScrollListener scrollListener;

	/**
	 * When lv is null, listView and scrollListener stay null and no listeners are attached. The
	 * scroll listener gets this adapter plus the load-more item.
	 */
	public SearchOnLineFriendAdapter(Context context, ListView lv,
			LoadMoreViewItem item, BaseFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (lv != null) {
			this.listView = lv;
			scrollListener = new ListViewScrollListener(this, item);
			listView.setOnScrollListener(scrollListener);
			// The touch handler returns false, so the list still receives the same event for
			// scrolling and item clicks after the keyboard is hidden.
			listView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 触摸列表时收起软键盘
					IBinder ib = listView.getWindowToken();
					InputMethodManager imm2 = (InputMethodManager) SearchOnLineFriendAdapter.this.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm2.hideSoftInputFromWindow(ib, 2);
					return false;
				}
			});
		}
	}

	/**
	 * Takes its list from the fragment's getContactListView() and passes no load-more item. A null
	 * fragment skips all listener setup, while a non-null one must return a non-null list or
	 * setOnScrollListener throws.
	 */
	private SearchOnLineFriendAdapter(Context context, BaseFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (fragment != null) {
			this.listView = ((FriendsBaseContentFragment) fragment)
					.getContactListView();
			scrollListener = new ListViewScrollListener(this, null);
			listView.setOnScrollListener(scrollListener);
			listView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 触摸列表时收起软键盘
					IBinder ib = listView.getWindowToken();
					InputMethodManager imm2 = (InputMethodManager) SearchOnLineFriendAdapter.this.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm2.hideSoftInputFromWindow(ib, 2);
					return false;
				}
			});
		}
	}

	private ListView getListView() {
		return listView;
	}

	/**
	 * Does the same filling as getView on a view that is already inflated. It reads the ViewHolder
	 * from the view's tag, so a view without that tag causes a failure on holder.reset().
	 */
	private void bindView(View view, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.reset();
		final FriendItem item = (FriendItem) items.get(position);

		if (item == null || TextUtils.isEmpty(item.getTitle())) {
			return;
		}

		// Only the last row hides its divider. With 5 items, position 4 gives 4 + 1 == 5, so the
		// divider is GONE; positions 0 to 3 keep it.
		if (position + 1 == getCount()) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the row opens the profile only when getCount() is not 4, 5 or 6.
				if (item.getCount() == 4) {
					Intent it = new Intent();
					it.putExtra("userId", item.getUid());
					it.putExtra("username", item.getTitle());
				} else if (item.getCount() == 5) {
				} else if (item.getCount() == 6) {
				} else {
					showProfile(item);
				}
			}

		});

		// The name text is whatever PinyinSearch.highlightMatches returns for the item, not the
		// raw title.
		holder.nameText.setText(PinyinSearch.highlightMatches(item));

		switch (item.getCount()) {
		case 0:

			String detailInf = "";

			if (fragment != null
					&& ((((SearchOnlineFriendFragment) fragment)
							.getUserId() == Variables.userId || ((SearchOnlineFriendFragment) fragment)
							.getUserId() == 0)
							&& !TextUtils.isEmpty(item.getSectionLetter()))) {
				detailInf = item.getSectionLetter();
			} else {
				if (!TextUtils.isEmpty(item.getNickname())) {
					detailInf = item.getNickname();
				}
			}

			// Shows the number followed by a fixed suffix only when it is positive. For example, 3
			// gives "3个共同好友"; 0 or less keeps the text hidden.
			if (item.getTimestamp() > 0) {// 共同好友数
				holder.countText.setVisibility(View.VISIBLE);
				holder.countText.setText(item.getTimestamp()
						+ "个共同好友");
			} else {
				holder.countText.setVisibility(View.GONE);
			}

			holder.actionButton.setVisibility(View.VISIBLE);
			holder.detailText.setText(detailInf);
			holder.detailText.setVisibility(View.VISIBLE);

			// For selected items, the button label depends on comparing getAvatarUrl() with two
			// string resources. A null URL or no match falls back to the _java_6 resource text.
			if (item.isSelected()) {
				if (item.getAvatarUrl() != null) {
					if (item.getAvatarUrl().equals(
							Variables.applicationContext.getResources().getString(
									R.string.SearchOnLineFriendAdapter_java_2))) {
						holder.actionButton.setText(Variables.applicationContext.getResources().getString(
								R.string.SearchOnLineFriendAdapter_java_3));
					} else if (item.getAvatarUrl()
							.equals(Variables.applicationContext.getResources().getString(
									R.string.SearchOnLineFriendAdapter_java_5))) {
						holder.actionButton
								.setText("Variables.applicationContext.getResources().getString(R.string.SearchOnLineFriendAdapter_java_4)");
					} else {
						holder.actionButton.setText(Variables.applicationContext.getResources().getString(
								R.string.SearchOnLineFriendAdapter_java_6));
					}
				} else {
					holder.actionButton.setText(Variables.applicationContext.getResources().getString(
							R.string.SearchOnLineFriendAdapter_java_6));
				}

			} else {
				if (item.getUid() == Variables.userId) {
					holder.actionButton.setVisibility(View.GONE);
				} else {
					holder.actionButton.setText(Variables.applicationContext.getResources().getString(
							R.string.JcBaseFragment_add_fans_txt));
				}
			}

			// Methods.cleanup() runs on every tap before the branch. Unselected items send a
			// friend request through the fragment, which must then be a
			// SearchOnlineFriendFragment.
			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new StringBuilder("holder.chatIcon item.isFriend()==").append(
							item.isSelected()).toString();
					Methods.cleanup();
					if (item.isSelected()) {
						if (fragment != null) {
						}
					} else {
						((SearchOnlineFriendFragment) fragment)
								.sendFriendRequest(item);
					}
				}
			});
			break;
		case 1:

			// Only section index 1 or 2 shows an icon. Index 0 or any other value leaves the icon
			// hidden, as reset() left it.
			switch (item.getSectionIndex()) {
			case 1:
				holder.statusIcon.setImageResource(R.drawable.reg_offline_icon);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.statusIcon
						.setImageResource(R.drawable.online_friends_chat_icon);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case 0:
				holder.statusIcon.setVisibility(View.GONE);
				break;
			}

			// Always visible in this case, even when the number is 0. The text is the resource
			// prefix joined directly to getTimestamp(), and the detail line does the same with
			// getPinyin().
			holder.countText.setText(Variables.applicationContext.getResources().getString(
					R.string.phone_contact_text)
					+ item.getTimestamp());
			holder.countText.setVisibility(View.VISIBLE);

			holder.detailText.setText(Variables.applicationContext.getResources().getString(
					R.string.online_activity_name)
					+ item.getPinyin());
			holder.detailText.setVisibility(View.VISIBLE);

			break;
		case 2:
			// The number is followed by a closing parenthesis. For example, 12 gives the resource
			// text then "12)". Zero or negative values hide the line.
			if (item.getTimestamp() > 0) {
				holder.countText.setText(Variables.applicationContext.getResources().getString(
						R.string.browse_friends_friendinfo)
						+ item.getTimestamp() + ")");
				holder.countText.setVisibility(View.VISIBLE);
			} else {
				holder.countText.setVisibility(View.GONE);
			}

			String realName = item.getRealName();

			// getRealName() must not return null, because equals is called on it. An empty name is
			// replaced by the resource text.
			if (realName.equals("")) {
				realName = Variables.applicationContext.getResources().getString(
						R.string.no_realname_text);
			}

			holder.detailText.setText(realName);
			holder.detailText.setVisibility(View.VISIBLE);
			// Changed items show neither button. Otherwise both the add and the secondary button
			// become visible with their labels.
			if (item.isChanged()) {

				holder.actionButton.setVisibility(View.GONE);
				holder.secondaryButton.setVisibility(View.GONE);
			}

			else {
				holder.actionButton.setVisibility(View.VISIBLE);
				// 添加
				String add = Variables.applicationContext.getResources().getString(
						R.string.mood_share_add_text);
				holder.actionButton.setText(add);
				holder.actionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});

				holder.secondaryButton.setVisibility(View.VISIBLE);

				// 拒绝
				String refuse = Variables.applicationContext.getResources().getString(
						R.string.group_validate_refuse_button_txt);
				holder.secondaryButton.setText(refuse);
				holder.secondaryButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});
			}

			break;
		case 3:

			// A null nickname becomes an empty detail line rather than the text "null".
			String name = "";
			if (item.getNickname() != null) {
				name = item.getNickname();
			}
			holder.detailText.setText(name);
			holder.detailText.setVisibility(View.VISIBLE);

			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(Variables.applicationContext.getResources().getString(
					R.string.SearchOnLineFriendAdapter_java_6));
			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BaseFragment target = fragment;
				}
			});

			break;

		// Only hides the action button, which reset() has already done. Rows with this value keep
		// just the name and avatar.
		case 4:
			holder.actionButton.setVisibility(View.GONE);
			break;
		case 5:
			// Only the action button is hidden in the changed case. The secondary button stays
			// hidden because of reset().
			if (item.isChanged()) {

				holder.actionButton.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.GONE);
			}

			else {
				holder.actionButton.setVisibility(View.VISIBLE);
				// 添加
				String add = Variables.applicationContext.getResources().getString(
						R.string.mood_share_add_text);
				holder.actionButton.setText(add);
				holder.actionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});

				holder.secondaryButton.setVisibility(View.VISIBLE);

				// 忽略
				String refuse = Variables.applicationContext.getResources().getString(
						R.string.group_validate_refuse_button_txt);
				holder.secondaryButton.setText(refuse);
				holder.secondaryButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});
			}

			break;
		// Always offers the add button and hides the secondary one. A tap sends a friend request
		// through the fragment cast.
		case 6:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(Variables.applicationContext.getResources().getString(
					R.string.JcBaseFragment_add_fans_txt));
			holder.secondaryButton.setVisibility(View.GONE);

			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((SearchOnlineFriendFragment) fragment)
							.sendFriendRequest(item);
				}
			});
			break;
		}
		// Avatar taps open the profile for every value except 4, 5 and 6. Those rows keep the null
		// listener that reset() set.
		if (item.getCount() == 4 || item.getCount() == 5 || item.getCount() == 6) {
		} else {
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showProfile(item);
				}
			});
		}

		// getContent() is the image key for both the cache lookup and the load request. The avatar
		// tag is set to getCreateTime(). On a cache miss, the default head bitmap is shown first,
		// when one exists, and loadImageForAdapter is started with this adapter.
		String imageUrl = item.getContent();
		holder.avatar.setTag(item.getCreateTime());
		Bitmap bitmap = ImagePool.getMemoryBitmap(imageUrl);
		if (bitmap != null) {
			holder.avatar.setImageBitmap(ImagePool.identityBitmap(bitmap));
		} else {
			if (Variables.defaultHeadBitmap != null) {
				holder.avatar.setImageBitmap(ImagePool
						.identityBitmap(Variables.defaultHeadBitmap));
			}
			ImagePool.loadImageForAdapter(item.getContent(), this);
		}
	}

	/**
	 * Only replaces the reference. The scroll and touch listeners stay on whatever list the
	 * constructor set them on.
	 */
	public final void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * notifyDataSetChanged makes the ListView call getCount and getView again against the new
	 * list.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 when no list has been set, so the ListView asks for no rows before setItems.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		return count;
	}

	// 仅仅存储引用
	private class ViewHolder {
		ImageView avatar;
		TextView nameText;
		TextView countText;
		TextView detailText;

		Button actionButton;
		ImageView statusIcon;
		Button secondaryButton;
		Button extraButton;
		LinearLayout divider;

		/**
		 * Must run before each bind. A recycled row would otherwise keep the previous item's
		 * image, visible buttons, count text and click listeners. The divider returns to visible
		 * and is hidden again only for the last row.
		 */
		void reset() {
			avatar.setImageBitmap(null);
			avatar.setOnClickListener(null);
			nameText.setText("");

			countText.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			detailText.setTag(null);

			actionButton.setVisibility(View.GONE);
			actionButton.setTag(null);
			actionButton.setOnClickListener(null);

			secondaryButton.setVisibility(View.GONE);

			extraButton.setVisibility(View.GONE);

			statusIcon.setVisibility(View.GONE);

			divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Bounds-checked, so out-of-range positions or a null list give null instead of an exception.
	 * getView, by contrast, indexes items directly.
	 */
	@Override
	public Object getItem(int position) {
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	/**
	 * The position itself is the id, so ids are not stable when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * New rows are inflated with no parent and tagged with a freshly filled ViewHolder. Recycled
	 * rows reuse the holder from their tag. Either way, the row is reset and then filled from
	 * items at this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout li = (LinearLayout) inflater.inflate(
					R.layout.list_item_friends_column, null);
			holder.avatar = (ImageView) li.findViewById(R.id.avatar_image);
			holder.nameText = (TextView) li.findViewById(R.id.name_text);
			holder.countText = (TextView) li.findViewById(R.id.count_text);
			holder.detailText = (TextView) li.findViewById(R.id.detail_text);
			holder.extraButton = (Button) li.findViewById(R.id.extra_button);
			holder.secondaryButton = (Button) li
					.findViewById(R.id.secondary_button);
			holder.statusIcon = (ImageView) li.findViewById(R.id.status_icon);
			holder.actionButton = (Button) li.findViewById(R.id.action_button);
			holder.divider = (LinearLayout) li.findViewById(R.id.divider);
			li.setTag(holder);
			convertView = li;
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Reset comes before the empty-item check, so a null or untitled item still gives a fully
		// blank row.
		holder.reset();
		final FriendItem item = (FriendItem) items.get(position);

		// Such rows also lose their row click listener. A recycled view would otherwise still open
		// the earlier item's profile.
		if (item == null || TextUtils.isEmpty(item.getTitle())) {
			convertView.setOnClickListener(null);
			return convertView;
		}

		if (position + 1 == getCount()) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// The item is captured as final, so each listener acts on the item bound at this moment,
		// even after the row is recycled.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (item.getCount() == 4) {
					Intent it = new Intent();
					it.putExtra("userId", item.getUid());
					it.putExtra("username", item.getTitle());
				} else if (item.getCount() == 5) {
				} else if (item.getCount() == 6) {
				} else {
					showProfile(item);
				}
			}

		});

		holder.nameText.setText(PinyinSearch.highlightMatches(item));

		// Every widget's final state depends on this value. Values outside 0 to 6 only get the
		// name, the row click, the avatar click and the image.
		switch (item.getCount()) {
		case 0:

			String detailInf = "";

			// The section letter is shown only when the fragment's getUserId() equals
			// Variables.userId or is 0, and the letter is non-empty. Otherwise the nickname is
			// shown, or an empty string. A non-null fragment must be a SearchOnlineFriendFragment
			// or this cast throws.
			if (fragment != null
					&& ((((SearchOnlineFriendFragment) fragment)
							.getUserId() == Variables.userId || ((SearchOnlineFriendFragment) fragment)
							.getUserId() == 0)
							&& !TextUtils.isEmpty(item.getSectionLetter()))) {
				detailInf = item.getSectionLetter();
			} else {
				if (!TextUtils.isEmpty(item.getNickname())) {
					detailInf = item.getNickname();
				}
			}

			if (item.getTimestamp() > 0) {// 共同好友数
				holder.countText.setVisibility(View.VISIBLE);
				holder.countText.setText(item.getTimestamp()
						+ "个共同好友");
			} else {
				holder.countText.setVisibility(View.GONE);
			}

			// The button is made visible here first. The unselected branch below may hide it again
			// for the current user's own row.
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.detailText.setText(detailInf);
			holder.detailText.setVisibility(View.VISIBLE);

			// The label comes from matching getAvatarUrl() against two resources. Null or anything
			// else shows the _java_6 text.
			if (item.isSelected()) {
				if (item.getAvatarUrl() != null) {
					if (item.getAvatarUrl().equals(
							Variables.applicationContext.getResources().getString(
									R.string.SearchOnLineFriendAdapter_java_2))) {
						holder.actionButton.setText(Variables.applicationContext.getResources().getString(
								R.string.SearchOnLineFriendAdapter_java_3));
					} else if (item.getAvatarUrl()
							.equals(Variables.applicationContext.getResources().getString(
									R.string.SearchOnLineFriendAdapter_java_5))) {
						holder.actionButton
								.setText(Variables.applicationContext.getResources().getString(R.string.SearchOnLineFriendAdapter_java_4));
					} else {
						holder.actionButton.setText(Variables.applicationContext.getResources().getString(
								R.string.SearchOnLineFriendAdapter_java_6));
					}
				} else {
					holder.actionButton.setText(Variables.applicationContext.getResources().getString(
							R.string.SearchOnLineFriendAdapter_java_6));
				}

			} else {
				// An unselected item whose getUid() equals the signed-in Variables.userId
				// gets no action button, so the current user cannot be added.
				if (item.getUid() == Variables.userId) {
					holder.actionButton.setVisibility(View.GONE);
				} else {
					holder.actionButton.setText(Variables.applicationContext.getResources().getString(
							R.string.JcBaseFragment_add_fans_txt));
				}
			}

			// Before branching, it builds a debug string and calls Methods.cleanup(). Only
			// unselected items reach sendFriendRequest.
			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new StringBuilder("holder.chatIcon item.isFriend()==").append(
							item.isSelected()).toString();
					Methods.cleanup();
					if (item.isSelected()) {
						if (fragment != null) {
						}
					} else {
						((SearchOnlineFriendFragment) fragment)
								.sendFriendRequest(item);
					}
				}
			});
			break;
		case 1:

			// Indexes 1 and 2 pick different drawables. Every other index leaves the status icon
			// hidden.
			switch (item.getSectionIndex()) {
			case 1:
				holder.statusIcon.setImageResource(R.drawable.reg_offline_icon);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.statusIcon
						.setImageResource(R.drawable.online_friends_chat_icon);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case 0:
				holder.statusIcon.setVisibility(View.GONE);
				break;
			}

			// Shown even when the value is 0. For example, 7 gives the resource prefix followed by
			// "7".
			holder.countText.setText(Variables.applicationContext.getResources().getString(
					R.string.phone_contact_text)
					+ item.getTimestamp());
			holder.countText.setVisibility(View.VISIBLE);

			holder.detailText.setText(Variables.applicationContext.getResources().getString(
					R.string.online_activity_name)
					+ item.getPinyin());
			holder.detailText.setVisibility(View.VISIBLE);

			break;
		case 2:
			// Appends ")" after the number. A value of 12 gives the resource text then "12)". Zero
			// hides the line.
			if (item.getTimestamp() > 0) {
				holder.countText.setText(Variables.applicationContext.getResources().getString(
						R.string.browse_friends_friendinfo)
						+ item.getTimestamp() + ")");
				holder.countText.setVisibility(View.VISIBLE);
			} else {
				holder.countText.setVisibility(View.GONE);
			}

			String realName = item.getRealName();

			// A null real name throws here. An empty one shows the no_realname_text resource
			// instead.
			if (realName.equals("")) {
				realName = Variables.applicationContext.getResources().getString(
						R.string.no_realname_text);
			}

			holder.detailText.setText(realName);
			holder.detailText.setVisibility(View.VISIBLE);
			// Changed items hide both buttons. Unchanged ones show the add and refuse labels.
			if (item.isChanged()) {

				holder.actionButton.setVisibility(View.GONE);
				holder.secondaryButton.setVisibility(View.GONE);
			}

			else {
				holder.actionButton.setVisibility(View.VISIBLE);
				// 添加
				String add = Variables.applicationContext.getResources().getString(
						R.string.mood_share_add_text);
				holder.actionButton.setText(add);
				holder.actionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});

				holder.secondaryButton.setVisibility(View.VISIBLE);

				// 拒绝
				String refuse = Variables.applicationContext.getResources().getString(
						R.string.group_validate_refuse_button_txt);
				holder.secondaryButton.setText(refuse);
				holder.secondaryButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});
			}

			break;
		case 3:

			// Null nicknames fall back to an empty string, so the detail line is still shown, but
			// blank.
			String name = "";
			if (item.getNickname() != null) {
				name = item.getNickname();
			}
			holder.detailText.setText(name);
			holder.detailText.setVisibility(View.VISIBLE);

			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(Variables.applicationContext.getResources().getString(
					R.string.SearchOnLineFriendAdapter_java_6));
			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BaseFragment target = fragment;
				}
			});

			break;

		case 4:
			holder.actionButton.setVisibility(View.GONE);
			break;
		case 5:
			// Changed items hide the action button only. The secondary button is already hidden by
			// reset().
			if (item.isChanged()) {

				holder.actionButton.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.GONE);
			}

			else {
				holder.actionButton.setVisibility(View.VISIBLE);
				// 添加
				String add = Variables.applicationContext.getResources().getString(
						R.string.mood_share_add_text);
				holder.actionButton.setText(add);
				holder.actionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});

				holder.secondaryButton.setVisibility(View.VISIBLE);

				// 忽略
				String refuse = Variables.applicationContext.getResources().getString(
						R.string.group_validate_refuse_button_txt);
				holder.secondaryButton.setText(refuse);
				holder.secondaryButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});
			}

			break;
		// The add button is always visible here, whatever isSelected() or isChanged() return. The
		// fragment must be a SearchOnlineFriendFragment for the tap to work.
		case 6:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(Variables.applicationContext.getResources().getString(
					R.string.JcBaseFragment_add_fans_txt));
			holder.secondaryButton.setVisibility(View.GONE);

			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((SearchOnlineFriendFragment) fragment)
							.sendFriendRequest(item);
				}
			});
			break;
		}
		// Rows with getCount() 4, 5 or 6 get no avatar listener, so tapping their picture does
		// nothing.
		if (item.getCount() == 4 || item.getCount() == 5 || item.getCount() == 6) {
		} else {
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showProfile(item);
				}
			});
		}

		String imageUrl = item.getContent();
		holder.avatar.setTag(item.getCreateTime());
		// A memory-cache hit is drawn at once. A miss shows the default head bitmap, if one is
		// set, and leaves the load to ImagePool with this adapter.
		Bitmap bitmap = ImagePool.getMemoryBitmap(imageUrl);
		if (bitmap != null) {
			holder.avatar.setImageBitmap(ImagePool.identityBitmap(bitmap));
		} else {
			if (Variables.defaultHeadBitmap != null) {
				holder.avatar.setImageBitmap(ImagePool
						.identityBitmap(Variables.defaultHeadBitmap));
			}
			ImagePool.loadImageForAdapter(item.getContent(), this);
		}

		return convertView;
	}

	/**
	 * The context must be a BaseActivity. The profile is opened with getUid() and
	 * getTitle().
	 */
	private void showProfile(FriendItem item) {
		// The profile opens on the activity cast from context. The uid and title are read when the
		// tap happens, not when the row was bound.
		item.getCount();
		ProfileContentFragment.openProfile((BaseActivity) this.context,
				item.getUid(), item.getTitle());
	}

	/**
	 * Changes only the stored field. The ListView keeps the scroll listener attached in the
	 * constructor.
	 */
	private void setScrollListener(ListViewScrollListener scrollListener2) {
		this.scrollListener = scrollListener2;
	}

	private static void noOp() {
	}

	/**
	 * Returns the listener created in the constructor, or null when the public constructor got a
	 * null list or the private one got a null fragment.
	 */
	private ListViewScrollListener getScrollListener() {
		return scrollListener;
	}

}
