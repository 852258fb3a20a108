/*
 * Expandable-list adapter built from two parallel lists: group i takes its CowHeadHolder from the
 * head list, whose prebuilt head view is returned as is, and its children from ArrayList i of
 * CowItemHolder, each rendered into a reusable CowItem row. Observers are kept by the
 * DataSetObservable superclass; clearActiveHolders is the only method here that notifies them,
 * after clearing a selection. Ids are plain positions, packed into 64-bit combined ids.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

import com.meltavex.mobile.android.desktop.AppCowItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseListAdapter extends DataSetObservable implements ExpandableListAdapter {

	private static final String TAG = "BaseListAdapter";
	private List childLists;
	private List groupHeads;
	private Context context;
	private ViewGroup parentGroup;



	/**
	 * Only the parent's context is kept, and both lists are held by reference, so changes to them
	 * appear the next time rows are built.
	 */
	public BaseListAdapter(ViewGroup parent, List headList, List childsList) {

		groupHeads = headList;
		context = parent.getContext();
		childLists = childsList;

	}

	/**
	 * Builds a child row the same way getChildView does, but returns the CowItem itself.
	 */
	private CowItem buildChildItem(int groupPosition, int childPosition, View convertView) {
		CowItemHolder holder = (CowItemHolder) getChildList(groupPosition)
				.get(childPosition);
		CowItem cow = null;
		if (convertView == null) {
			cow = new CowItem(context);
			convertView = cow;
		}
		cow = (CowItem) convertView;

		if (holder instanceof AppCowItemHolder) {
			cow.setIcon(((AppCowItemHolder)holder).appHolder.iconBitmap);

			if (((AppCowItemHolder)holder).appHolder.type == 1) {
				if (((AppCowItemHolder)holder).appHolder.status == 1 && ((AppCowItemHolder)holder).appHolder.available) {
					cow.setSubIcon(CowItem.sideIcon);
				} else {
					cow.setSubIcon(CowItem.expandIcon);
				}
			} else if (((AppCowItemHolder)holder).appHolder.type == 2) {
				cow.setSubIcon(CowItem.sideIcon);
			} else {
				cow.setSubIcon(null);
			}
		} else {
			cow.setIcon(holder.icon);
			cow.setSubIcon(null);
		}
		if(childPosition==0)
		{
			cow.setFirst(true);
		}
		else {
			cow.setFirst(false);
		}
		cow.setActivable(holder.enabled);
		cow.setActive(holder.selected);
		cow.setText(holder.text);
		cow.setTag(holder);
		cow.setCount(holder.count);
		cow.setOnClickListener(holder.clickListener);

		return cow;
	}


	public boolean areAllItemsEnabled() {
		return true;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Each child list has to be an ArrayList, because it is cast before indexing.
		return ((ArrayList) childLists.get(groupPosition)).get(childPosition);
	}

	/**
	 * Ids are plain positions; getCombinedChildId folds in the group id, so combined ids of
	 * children in different groups and of group headers stay distinct.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	private ArrayList getChildList(final int groupPosition) {
		return (ArrayList) childLists.get(groupPosition);
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CowItemHolder holder = (CowItemHolder) getChildList(groupPosition)
				.get(childPosition);
		CowItem cow = null;
		// A non-null convertView is reused as is, so any recycled view passed in has to be a
		// CowItem.
		if (convertView == null) {
			cow = new CowItem(context);
			convertView = cow;
		}
		cow = (CowItem) convertView;
		
		// App holders take their icon bitmap. Type 1 shows the side icon only when status is 1 and
		// the app is available, and the expand icon otherwise; type 2 always shows the side icon.
		// Other types and plain holders show no sub-icon.
		if (holder instanceof AppCowItemHolder) {
			cow.setIcon(((AppCowItemHolder)holder).appHolder.iconBitmap);

			if (((AppCowItemHolder)holder).appHolder.type == 1) {
				if (((AppCowItemHolder)holder).appHolder.status == 1 && ((AppCowItemHolder)holder).appHolder.available) {
					cow.setSubIcon(CowItem.sideIcon);
				} else {
					cow.setSubIcon(CowItem.expandIcon);
				}
			} else if (((AppCowItemHolder)holder).appHolder.type == 2) {
				cow.setSubIcon(CowItem.sideIcon);
			} else {
				cow.setSubIcon(null);
			}
		} else {
			cow.setIcon(holder.icon);
			cow.setSubIcon(null);
		}
		// 标注第一项
		if(childPosition==0)
		{
			cow.setFirst(true);
		}
		else {
			cow.setFirst(false);
		}
		// Every field is set on each call, so a recycled row keeps nothing from the holder it
		// showed before.
		cow.setActivable(holder.enabled);
		cow.setActive(holder.selected);
		cow.setText(holder.text);
		cow.setTag(holder);
		cow.setCount(holder.count);
		cow.setOnClickListener(holder.clickListener);

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return getChildList(groupPosition).size();
	}

	public long getCombinedChildId(long groupId, long childId) {
		// The top bit marks a child, the group id fills bits 32 to 62 and the child id the low 32
		// bits. Example: group 2, child 5 gives 0x8000000200000005, while group 2 alone gives
		// 0x0000000200000000, so a child id never equals a group id.
		return 0x8000000000000000L | ((groupId & 0x7FFFFFFFL) << 32)
				| (childId & 0xFFFFFFFFL);
	}

	public long getCombinedGroupId(long groupId) {
		return (groupId & 0x7FFFFFFFL) << 32;
	}

	public Object getGroup(int groupPosition) {
		return groupHeads.get(groupPosition);
	}

	public int getGroupCount() {
		return groupHeads.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// convertView is ignored; each group returns the head view already built in its
		// CowHeadHolder.
		CowHeadHolder holder = (CowHeadHolder) groupHeads
				.get(groupPosition);
		return holder.head;

	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean isEmpty() {
		// Emptiness depends only on the group count, so a group with no children still counts.
		if (groupHeads.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public void onGroupCollapsed(int groupPosition) {
	}

	public void onGroupExpanded(int groupPosition) {
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers go into the DataSetObservable list that notifyChanged walks.
		super.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterObserver(observer);
	}

	public final void clearActiveHolders() {
		// A holder is matched by its selected flag. After the scan, notifyChanged tells every
		// registered observer, even when no holder was selected.
		boolean isActive = false;

		// 只取消第一个被选中的项
		for (Iterator<ArrayList> it = childLists.iterator(); it.hasNext();) {
			ArrayList list = it.next();
			for (Iterator<CowItemHolder> it2 = list.iterator(); it2.hasNext();) {
				CowItemHolder holder = it2.next();
				if (holder.selected) {
					holder.selected = false;
					isActive = true;
				}
				// The check follows the clear inside the inner loop, so the scan stops on the same
				// item it just cleared.
				if (isActive) {
					break;
				}
			}
			if (isActive) {
				break;
			}
		}

		notifyChanged();
	}
}
