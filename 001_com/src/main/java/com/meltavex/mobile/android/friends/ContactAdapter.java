/*
 * Feeds a ContactListView from a ChatContactData source, drawing each row as a contact entry, a
 * letter section header carrying a grid of names, or a title line. Contact rows are bound in
 * bindView by item type, and their click listeners, the numbered ContactAdapter$ classes, call
 * back into openChatWith, showActionMenu and the static checkedStates map. Each section header
 * gets a FirstNameAdapter for its grid and a ContactAdapter$1 listener that drives toggleSection
 * and expandSection to resize that grid. The constructor installs a FriendOnscrollListener on the
 * list; release drops the context and inflater, so no row may be built after it.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContactContentFragment;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.contact.ContactPhoneAttribution;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ActionItem;
import com.meltavex.mobile.android.view.QuickAction;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.PinyinUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Its sectionTitles holds the row positions of section headers as decimal strings, read by
	 * bindView and ContactAdapter$11.
	 */
	ContactListView listView;
	private FriendOnscrollListener scrollListener;
	private FriendOnTouchListener touchListener;
	private EditText searchBox;
	private boolean searchMode;

	public final void setSelectMode(boolean selectMode) {

	}

	private ChatContactData dataSource;
	private static final int TYPE_CONTACT = 0;
	private static int TYPE_SECTION = 1;
	private static int TYPE_HEADER = 2;
	private static int TYPE_EXTRA = 3;
	private static int PAGE_SIZE = 5;

	private GridView gridView;
	Context context;
	private LayoutInflater inflater;
	private ContactAdapter$ViewHolderSeprator separatorHolder;
	private ContactAdapter$ViewHolderAtTitle titleHolder;
	int currentPage;
	/**
	 * Supplies listType for the view-type count and for ContactAdapter$11, plus the timestamp and
	 * fragment that bindView consults for contact rows.
	 */
	BaseFriendListLayout listLayout;
	// uids that have already been invited
	List<Long> invitedIds = new ArrayList<Long>();

	/**
	 * A FriendOnscrollListener built over the same list, data source and layout becomes the list's
	 * scroll listener; the inflater comes from the activity's layout inflater service.
	 */
	public ContactAdapter(Activity context,final ChatContactData dataSource,
			ContactListView listView, EditText searchBox,
			BaseFriendListLayout listLayout) {
		new ContactAdapter$15(this);
		this.context = context;
		this.dataSource = dataSource;
		this.listLayout=listLayout;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;

		scrollListener = new FriendOnscrollListener(this.listView, this, null,
				dataSource, listLayout);
		new FriendOnTouchListener(searchBox, this.context);
		this.listView.setOnScrollListener(scrollListener);
	}

	/**
	 * Set to false by bindView whenever a head image misses the memory cache and a load is
	 * requested.
	 */
	public boolean imageLoaded = true;
	private Handler handler;

	@Override
	public int getCount() {

		return dataSource.getCount();
	}

	@Override
	public Object getItem(int position) {

		return dataSource.getItem(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * While searching every row is a contact row; otherwise the item's sort order is the view
	 * type, and Android requires it to stay below getViewTypeCount, so a sort order of 2 needs
	 * list type 8.
	 */
	@Override
	public int getItemViewType(int position) {

		if (dataSource.isSearching()) {
			return 0;
		}

		return dataSource.getItem(position).getSortOrder();
	}

	/**
	 * Shows an online-status icon and label for group indexes 18, 14 and 12 and hides both for 10
	 * while keeping their space; any other index leaves both views unchanged.
	 */
	private void bindFriendStatus(FriendItem item, ContactAdapter$ViewHolder holder) {

		switch (item.getGroupIndex()) {
		case 10:
			holder.statusIcon.setVisibility(View.INVISIBLE);
			holder.statusText.setVisibility(View.INVISIBLE);
			break;
		case 18:
			holder.statusIcon.setImageResource(R.drawable.v5_0_1_chat_mobile);
			holder.statusText.setText(this.context.getResources().getString(
					R.string.chat_mobile));
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			break;
		case 14:
			holder.statusIcon.setImageResource(R.drawable.v5_0_1_chat_internet);
			holder.statusText.setText(this.context.getResources().getString(
					R.string.chat_renren_desktop));
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			break;
		case 12:
			holder.statusIcon.setImageResource(R.drawable.v5_0_1_chat_internet);
			holder.statusText.setText(this.context.getResources().getString(
					R.string.chat_internet));
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Looks up the section index by the header's row position; the entry there is cast to a Map of
	 * that header's names and may be null.
	 */
	private Map<?, ?> getGroupMap(int index) {

		return (Map<?, ?>) dataSource.getSectionIndex().get(index);
	}

	/**
	 * Only views tagged with a ContactAdapter$ViewHolder are filled; others are left as they are.
	 */
	private void bindView(View view, int position) {

		if (view.getTag() instanceof ContactAdapter$ViewHolder) {
			ContactAdapter$ViewHolder holder = (ContactAdapter$ViewHolder) view.getTag();

			holder.reset();

			// Without a search, the divider is hidden when the next row is a section header or
			// this is the last row; with headers at 0 and 5, row 4 loses its divider while row 3
			// keeps it. While searching every row keeps it.
			if (listView.sectionTitles.contains((position + 1) + "")
					|| (position + 1 == getCount()) && !dataSource.searching) {
				if (dataSource.searching) {
					holder.dividerLayout.setVisibility(View.VISIBLE);
				} else {
					holder.dividerLayout.setVisibility(View.GONE);
				}
			} else {
				holder.dividerLayout.setVisibility(View.VISIBLE);
			}

			final FriendItem item = dataSource.getItem(position);
			holder.nameText.setText(PinyinSearch.highlightMatches(item));
			holder.actionButton.setEnabled(true);
			holder.actionButton.setTextColor(this.context.getResources().getColor(
					R.color.button_text));
			// The item type picks the row's click listener and which extra views appear; a type
			// not listed here gets only its name and head image bound.
			switch (item.getType()) {
			case 0:

				view.setOnClickListener(new ContactAdapter$2(this, item));
				holder.infoText.setText(item.getNetwork());

				holder.infoText.setVisibility(View.VISIBLE);
				// A list timestamp of 0 or equal to the current user's id shows a phone mark and
				// the toggle area; any other value shows a chat or add button instead.
				if (this.listLayout.timestamp == 0L
						|| this.listLayout.timestamp == Variables.userId) {
					if (!TextUtils.isEmpty(item.getPhoneNumber())) {
						holder.markImage.setVisibility(View.VISIBLE);
						holder.markImage.setImageResource(R.drawable.v5_0_1_friend_has_call_icon);
					} else {
						holder.markImage.setVisibility(View.GONE);
					}
					holder.toggleLayout.setVisibility(View.VISIBLE);
					holder.toggleLayout.setOnClickListener(new ContactAdapter$3(this, holder, item));

				} else {
					if (item.isMarked()) {
						holder.actionButton.setVisibility(View.VISIBLE);
						holder.actionButton.setText(this.context.getResources().getString(
								R.string.friend_pop_window_chat));
						holder.actionButton.setOnClickListener(new ContactAdapter$4(this, item));
					} else {
						// Invited ids are matched by getUid(); an invited row keeps its
						// button but disabled and recolored.
						if (!invitedIds.contains(item
								.getUid())) {
							holder.actionButton.setText(this.context.getResources()
									.getString(R.string.friend_add_but));
							holder.actionButton.setOnClickListener(new ContactAdapter$5(this, item));
						} else {
							holder.actionButton.setEnabled(false);
							holder.actionButton
									.setTextColor(ContactAdapter.this.context
											.getResources()
											.getColor(R.color.v5_0_1_disable));
							holder.actionButton.setText(this.context.getResources()
									.getString(R.string.friend_add_request_send));
						}
						// The current user's own row never shows the add button.
						if (item.getUid() == Variables.userId) {
							holder.actionButton.setVisibility(View.GONE);
						} else {
							holder.actionButton.setVisibility(View.VISIBLE);
						}
					}

				}
				// Type 0 rows require the layout's fragment to be an AllFriendsContentFragment,
				// otherwise this cast throws ClassCastException; its sharedMode decides whether
				// online status is drawn.
				if (((AllFriendsContentFragment) this.listLayout.fragment).sharedMode) {
					bindFriendStatus(item, holder);
				} else {
					holder.statusIcon.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.GONE);
				}
				break;

			case 1:
				view.setOnClickListener(new ContactAdapter$7(this, item));

				// States 1 and 2 select different mark icons, 0 hides the mark, and other values
				// leave it unchanged.
				switch (item.getCheckedState()) {
				case 0:
					holder.markImage.setVisibility(View.GONE);

					break;
				case 1:
					holder.markImage.setImageResource(R.drawable.v5_0_1_page_checked_icon);
					holder.markImage.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.markImage.setImageResource(R.drawable.v5_0_1_page_hot_icon);
					holder.markImage.setVisibility(View.VISIBLE);
					break;
				default:
					break;

				}
				// Both lines are a localized label followed directly by the raw value, with no
				// separator added.
				holder.infoText.setText(this.context.getResources().getString(
						R.string.page_attention)
						+ item.getFansCount());
				holder.infoText.setVisibility(View.VISIBLE);
				holder.extraText.setText(this.context.getResources().getString(
						R.string.page_type)
						+ item.getClassification());
				holder.extraText.setVisibility(View.VISIBLE);

				break;
			case 3:
				view.setOnClickListener(new ContactAdapter$9(this, item));
				holder.infoText.setText(item.getNetwork());
				holder.infoText.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(this.context.getResources().getString(
						R.string.friend_pop_window_chat));
				holder.actionButton.setOnClickListener(new ContactAdapter$10(this, item));
				break;
			case 7:

				holder.infoText.setVisibility(View.INVISIBLE);
				view.setOnClickListener(new ContactAdapter$6(this, item));
				// Type 7 rows instead need a ChatContactContentFragment, whose showOnline flag
				// gates the status views.
				if (((ChatContactContentFragment) this.listLayout.fragment).showOnline) {
					bindFriendStatus(item, holder);
				} else {
					holder.statusIcon.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.GONE);
				}
				break;
			case 8:
				// Dp-to-pixel padding rounded by adding 0.5 before truncating: at density 1.5, 10
				// dp becomes (int) 15.5 = 15 px.
				holder.nameText
						.setPadding(0,(int) (10 * Variables.displayDensity + 0.5), 0, 0);
				holder.headImage
						.setPadding(0, (int)(4.0f * Variables.displayDensity + 0.5), 0, 0);
				holder.actionButton.setVisibility(View.GONE);
				holder.infoText.setVisibility(View.INVISIBLE);
				// Every uid shown here needs an entry from initCheckedStates: a missing key
				// returns null, which throws NullPointerException when unboxed.
				if (ContactAdapter.checkedStates.get(item.getUid())) {
					holder.checkIcon.setVisibility(View.VISIBLE);
				} else {
					holder.checkIcon.setVisibility(View.GONE);
				}

				view.setOnClickListener(new ContactAdapter$8(this, position));
				break;
			}
			String content = item.getContent();
			holder.headImage.setTag(item.getUid());
			// The head-image cache is keyed by the item's content string, the same value
			// ContactAdapter$10 passes on as the head URL.
			Bitmap bitmap = ImagePool.getMemoryBitmap(content);
			if (bitmap != null) {

				holder.headImage.setImageBitmap(ImagePool.identityBitmap(bitmap));

			} else {
				// On a miss the load is handed to ImagePool together with this adapter.
				bitmap = Variables.defaultHeadBitmap;
				imageLoaded = false;
				ImagePool.loadImageForAdapter(item.getContent(), ContactAdapter.this);

			}
		}
	}

	/**
	 * Linear scan returning the first row whose initial equals the section index as a char code,
	 * so 65 finds the first 'A' row, or -1 when none matches.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {

		for (int i = 0; i < dataSource.getCount(); i++) {
			if (dataSource.getItem(i).getInitial() == sectionIndex) {
				return i;
			}

		}
		return -1;

	}

	@Override
	public int getSectionForPosition(int pos) {

		return 0;
	}

	@Override
	public Object[] getSections() {

		return null;
	}

	/**
	 * Works in two passes: the first switch inflates or reuses a layout and sets its holder, the
	 * second binds data for contact and section rows only, so title rows get a holder but no text
	 * here.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rtn;

		int type = getItemViewType(position);
		switch (type) {
		case 0:
			if (convertView == null) {
				rtn = (LinearLayout) inflater.inflate(
						R.layout.k_friend_item, null);
				ContactAdapter$ViewHolder holder = new ContactAdapter$ViewHolder(this);
				holder.headImage = (ImageView) rtn.findViewById(R.id.headphoto);
				holder.nameText = (TextView) rtn.findViewById(R.id.name);
				holder.infoText = (TextView) rtn.findViewById(R.id.text1);
				holder.extraText = (TextView) rtn.findViewById(R.id.text2);
				holder.actionButton = (Button) rtn.findViewById(R.id.chaticon);
				holder.markImage = (ImageView) rtn.findViewById(R.id.pageicon);
				holder.toggleImage = (ImageView) rtn.findViewById(R.id.pop_icon);
				holder.dividerLayout = (LinearLayout) rtn.findViewById(R.id.divider_line);
				holder.toggleLayout = (LinearLayout) rtn.findViewById(R.id.pop_icon_layout);
				holder.statusText = (TextView) rtn
						.findViewById(R.id.online_status);
				holder.statusIcon = (ImageView) rtn.findViewById(R.id.online_icon);
				holder.checkIcon = (ImageButton) rtn.findViewById(R.id.item_checked);
				rtn.setTag(holder);
			} else {
				rtn = convertView;
			}
			break;

		case 1:
			if (convertView == null) {
				separatorHolder = new ContactAdapter$ViewHolderSeprator(this, (byte) 0);
				rtn = (LinearLayout) inflater.inflate(
						R.layout.v5_0_1_friend_item_title, null);
				separatorHolder.initialText = (TextView) rtn.findViewById(R.id.textSeparator);
				separatorHolder.moreIcon = (ImageView) rtn
						.findViewById(R.id.friend_item_open_icon);
				separatorHolder.gridView = (GridView) rtn.findViewById(R.id.grid);
				separatorHolder.tagBlock = (LinearLayout) rtn
						.findViewById(R.id.title_right_layout);
				rtn.setTag(separatorHolder);
			} else {
				rtn = convertView;
				if (rtn.getTag() instanceof ContactAdapter$ViewHolderSeprator) {
					separatorHolder = (ContactAdapter$ViewHolderSeprator) rtn.getTag();
				}
			}
			break;
		case 2:
			if (convertView == null) {
				titleHolder = new ContactAdapter$ViewHolderAtTitle(this, (byte) 0);
				rtn = (LinearLayout) inflater.inflate(
						R.layout.v5_0_1_friend_item_at_title, null);
				titleHolder.titleText = (TextView) rtn.findViewById(R.id.item_at_title);
				rtn.setTag(titleHolder);

			} else {
				rtn = convertView;
				if (rtn.getTag() instanceof ContactAdapter$ViewHolderAtTitle) {
					titleHolder = (ContactAdapter$ViewHolderAtTitle) rtn.getTag();
				}
			}
			break;
		// Types above 2 are not inflated; the recycled view is returned as given.
		default:
			rtn = convertView;
			break;

		}

		switch (type) {
		case TYPE_CONTACT:
			this.bindView(rtn, position);
			break;
		case 1:
			// separatorHolder is the field the first switch set for this row, so that step must
			// run before this one.
			final char initial = dataSource.getItem(position).getInitial();
			separatorHolder.initialText.setText(String.valueOf(initial));

			final Map<?, ?> s = getGroupMap(position);
			// Headers without names stop here after their letter is set, with no grid adapter or
			// toggle listener.
			if (s == null) {
				return rtn;
			}
			if (s.size() == 0) {
				return rtn;
			}

			// Each bind puts the header into the state of expandSection's expanded branch; the
			// size argument is not read on that branch.
			this.expandSection(true, separatorHolder.tagBlock, rtn, s.size());
			// Five or fewer names fit within one PAGE_SIZE page, so the more icon is hidden;
			// toggleSection ignores such headers too.
			if (s.size() <= 5) {
				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				separatorHolder.gridView.setLayoutParams(params); // 使设置好的布局参数应用到控件中

				separatorHolder.moreIcon.setVisibility(View.GONE);

			} else {
				separatorHolder.moreIcon.setVisibility(View.VISIBLE);
			}

			// A fresh grid adapter is made on every bind and given the header's name map.
			final FirstNameAdapter sectionAdapter = new FirstNameAdapter(
					this.context, this);

			sectionAdapter.setSectionNames(s);

			separatorHolder.gridView.setAdapter(sectionAdapter);
			// The toggle listener is recreated per bind too, so its flag restarts at false,
			// matching the state set above.
			separatorHolder.tagBlock.setOnClickListener(new ContactAdapter$1(this,
					position, rtn, sectionAdapter));

			break;
		}

		return rtn;
	}

	public static Map<Long, Boolean> checkedStates = new HashMap<Long, Boolean>();

	/**
	 * Must cover every value getItemViewType returns: 1 while searching, 3 for list type 8,
	 * otherwise 2.
	 */
	@Override
	public int getViewTypeCount() {

		if (dataSource.isSearching()) {
			return 1;
		}
		if (this.listLayout.listType == 8) {
			return 3;
		}
		return 2;
	}

	public final void refresh() {

		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the shared static map instead of clearing it and marks every given uid unchecked; a
	 * repeated uid keeps one entry, and all adapter instances see the new map.
	 */
	public static void initCheckedStates(List<FriendItem> items) {

		checkedStates = new HashMap<Long, Boolean>();

		for (FriendItem i : items) {
			checkedStates.put(i.getUid(), false);
		}
	}

	/**
	 * Clicking the name view scrolls the list to the given header position through
	 * ContactAdapter$11.
	 */
	public final void bindNameClickListener(FirstNameAdapter$NameViewHolder holder, final int position) {

		holder.nameView.setOnClickListener(new ContactAdapter$11(this, position));

	}

	/**
	 * Tries the SixinUtils chat first and stops when it reports success; otherwise the chat screen
	 * gets the head URL, uid, name and contact flag in a Bundle.
	 */
	public final void openChatWith(String headURL, String name, long userId,
			boolean isContact, String classMate) {

		if (SixinUtils.getInstance(this.context).openSixinChat(this.context,
				headURL, name, userId, classMate)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("HEAD_URL", headURL);
		bundle.putLong("UID", userId);
		bundle.putString("NAME", name);
		bundle.putBoolean("ISCONTACT", isContact);
		CommonResizeActivity.startFragmentActivity(this.context, ChatContentFragment.class,
				bundle, -1, true, false,
				 -1);

	}

	// Expands or collapses a section whose name grid spans more than one row.
	public final boolean toggleSection(int position, View attachView,
			View sectionView, FirstNameAdapter adapter, boolean expanded) {

		// Sections with no name map or with five or fewer names cannot toggle, so the caller's
		// flag comes back unchanged.
		Map<?, ?> s = getGroupMap(position);
		if (s == null) {
			return expanded;
		}
		if (s.size() <= 5) {
			return expanded;
		}
		// The size passed on is the page count, so 12 names give pageCountFor(12) = 3; the grid
		// adapter is then refreshed so its cells redraw.
		expanded = expandSection(expanded, attachView, sectionView, pageCountFor(s
				.size()));
		adapter.notifyDataSetChanged();
		return expanded;

	}

	/**
	 * Ceiling division by PAGE_SIZE: 10 gives 2, 11 gives 3, 0 gives 0.
	 */
	private static int pageCountFor(int size) {

		return size % PAGE_SIZE == 0 ? size / PAGE_SIZE : size / PAGE_SIZE + 1;
	}

	/**
	 * Pops a QuickAction with chat, call and SMS entries in that order; chat always gets a
	 * listener, while call and SMS get listeners, normal icons and a header of the number plus its
	 * looked-up attribution only when the item has a phone number.
	 */
	public final boolean showActionMenu(View boundView, final FriendItem item) {

		QuickAction qa = new QuickAction(boundView);
		ActionItem toExtract = new ActionItem();
		toExtract.setIcon(this.context.getResources().getDrawable(
				R.drawable.v5_0_1_friend_item_pop_chat));
		toExtract.setTitle(this.context.getResources().getString(R.string.friend_pop_window_chat));
		qa.addActionItem(toExtract);
		toExtract.setListener(new ContactAdapter$12(this, item));
		ActionItem callPhone = new ActionItem();
		ActionItem sendSms = new ActionItem();
		qa.addActionItem(callPhone);
		callPhone.setTitle(this.context.getResources().getString(R.string.friend_pop_window_call));
		sendSms.setTitle(this.context.getResources().getString(R.string.friend_pop_window_sms));
		if (TextUtils.isEmpty(item.getPhoneNumber())) {
			callPhone.setIcon(this.context.getResources().getDrawable(
					R.drawable.v5_0_1_friend_item_pop_call_unclick));
			sendSms.setIcon(this.context.getResources().getDrawable(R.drawable.v5_0_1_friend_item_pop_sms_unclick));
		} else {

			// A failed attribution lookup is printed and the menu still shows, without a header.
			try {
				qa.setHeader(item.getPhoneNumber(),
						ContactPhoneAttribution.getInstance(this.context)
								.queryAttribution(
										PinyinUtils.formatNumber(item.getPhoneNumber())));
			} catch (IOException e1) {

				e1.printStackTrace();
			}
			callPhone.setIcon(this.context.getResources().getDrawable(
					R.drawable.v5_0_1_friend_item_pop_call));
			sendSms.setIcon(this.context.getResources().getDrawable(
					R.drawable.v5_0_1_friend_item_pop_sms));
			callPhone.setListener(new ContactAdapter$13(this, item));
			sendSms.setListener(new ContactAdapter$14(this, item));
		}
		qa.addActionItem(sendSms);
		qa.show(4);

		return false;
	}

	// Returns the new expanded state: false after collapsing, true after expanding.
	public final boolean expandSection(boolean expanded, View attachView,
			View sectionView, int sectionSize) {

		// Collapsing gives the section view's second child full-parent height and the toggle area
		// no background, dark text and the open icon; the toggle area must hold a TextView first
		// and an ImageView second.
		if (expanded) {
			LayoutParams params = new LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			((ViewGroup) sectionView).getChildAt(1).setLayoutParams(params);

			attachView.setBackgroundResource(0);
			((TextView) ((ViewGroup) attachView).getChildAt(0))
					.setTextColor(this.context.getResources().getColor(
							R.color.light_black));

			((ImageView) ((ViewGroup) attachView).getChildAt(1))
					.setImageResource(R.drawable.v5_0_1_friend_item_open_icon);

		} else {

			// Expanding sets that child's height to sectionSize times its current height, e.g. 3 ×
			// 40 px = 120 px, with white text on a colored background and the close icon.
			LayoutParams params = new LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					sectionSize
							* ((ViewGroup) sectionView).getChildAt(1)
									.getHeight());

			((ViewGroup) sectionView).getChildAt(1).setLayoutParams(params);
			attachView.setBackgroundColor(this.context.getResources().getColor(
					R.color.friend_item_name));
			((TextView) ((ViewGroup) attachView).getChildAt(0))
					.setTextColor(Color.WHITE);
			((ImageView) ((ViewGroup) attachView).getChildAt(1))
					.setImageResource(R.drawable.v5_0_1_friend_item_close_icon);

		}
		return !expanded;

	}

	/**
	 * getView, bindView and showActionMenu use the context or inflater, so none may run after
	 * this.
	 */
	public final void release() {

		this.context = null;
		this.inflater = null;
	}
}
