/*
 * Shows the contacts passed in its arguments as a checkable list and imports the checked ones.
 * checked[] runs parallel to contacts, and checkedCount mirrors it; the select-all and import
 * buttons take their labels from that count. Importing runs on
 * ContactImportContentFragment$ImportContactsThread, which posts progress and the final removal of
 * imported rows back through handler, while importing makes the header buttons ignore clicks. The
 * header's right button opens the recommend page or finishes the activity, and the back key is
 * swallowed.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Arrays;

@BackTop(a = "returnTop")
public class ContactImportContentFragment extends BaseSecondFragment {

	Activity activity;
	RelativeLayout rootLayout;
	protected Contact[] contacts;
	Resources resources;

	/**
	 * One flag per entry of contacts, at the same index; rebuilt whenever contacts changes.
	 */
	protected boolean[] checked;
	int checkedCount = 0;
	private boolean hasRecommend = true;
	Contact[] recommendContacts;

	boolean useHqPhoto = false;

	TextView hintText;
	ListView listView;
	private static final int MAX_PROGRESS = 100;
	/**
	 * Bound to the looper of the thread that creates the fragment; the import thread posts every
	 * view change through it.
	 */
	protected Handler handler = new Handler();
	ContactImportContentFragment$SyncInfoImportAdapter adapter;
	Button selectAllButton;
	Button importButton;
	TextView progressText;
	ProgressBar progressBar;
	/**
	 * Set by the import thread when it starts and cleared by its finishing step; while set, the
	 * header buttons do nothing.
	 */
	boolean importing = false;

	public ContactImportContentFragment() {
	}

	// 全选
	protected void selectAll() {
		// Does nothing for an empty or missing list; otherwise the label switches to cancel-all,
		// which is what ContactImportContentFragment$1 compares against to choose deselectAll on
		// the next click.
		if (checked != null && checked.length != 0) {
			Arrays.fill(checked, true);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			selectAllButton.setText(resources.getText(R.string.contact_syncinfo_canclall));
			checkedCount = checked.length;
			// For 4 contacts the import label reads the import text followed by (4).
			importButton.setText(resources
					.getString(R.string.contact_syncinfo_import)
					+ "(" + checkedCount + ")");
		}
	}

	// 取消全选
	protected void deselectAll() {
		if (checked != null && checked.length > 0) {
			Arrays.fill(checked, false);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			selectAllButton.setText(resources.getText(R.string.contact_syncinfo_selectall));
			checkedCount = 0;
			// With nothing selected, the import label shows no count.
			importButton.setText(resources
					.getText(R.string.contact_syncinfo_import));
		}
	}

	/**
	 * Recounts checked after a single checkbox change or a list rebuild: with 5 rows and 2 checked
	 * it shows select-all and import (2), with all 5 checked cancel-all and import (5), and with
	 * none select-all and the bare import label.
	 */
	protected final void updateSelectionLabels() {
		checkedCount = 0;
		for (boolean b : checked) {
			if (b) {
				checkedCount++;
			}
		}
		if (checkedCount == 0) {// 没选中任何一个
			selectAllButton.setText(resources.getText(R.string.contact_syncinfo_selectall));
			importButton.setText(resources
					.getText(R.string.contact_syncinfo_import));
		} else if (checkedCount == checked.length) {// 全部选中了
			selectAllButton
					.setText(resources.getText(R.string.contact_syncinfo_canclall));
			importButton.setText(resources
					.getString(R.string.contact_syncinfo_import)
					+ "(" + checkedCount + ")");
		} else {
			selectAllButton.setText(resources.getText(R.string.contact_syncinfo_selectall));
			importButton.setText(resources
					.getString(R.string.contact_syncinfo_import)
					+ "(" + checkedCount + ")");
		}
	}

	/**
	 * Greys out or restores only the rows currently attached to the list, and rows bound later are
	 * not touched here. With no attached rows, both buttons are disabled whatever enabled says.
	 */
	protected final void setListEnabled(boolean enabled) {
		listView.setEnabled(enabled);
		listView.setFocusable(enabled);
		int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			listView.getChildAt(i).findViewById(R.id.contact_item_check_box)
					.setEnabled(enabled);
			if (enabled) {
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contact_item_name)).setTextColor(resources
						.getColor(R.color.v5_0_1_light_gray));
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contact_item_phone)).setTextColor(resources
						.getColor(R.color.v5_0_1_description));
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contact_item_location)).setTextColor(resources
						.getColor(R.color.v5_0_1_description));
				selectAllButton.setTextColor(resources
						.getColor(R.color.button_text));
			} else {
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contact_item_name)).setTextColor(resources
						.getColor(R.color.v5_0_1_disable));
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contact_item_phone)).setTextColor(resources
						.getColor(R.color.v5_0_1_disable));
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contact_item_location)).setTextColor(resources
						.getColor(R.color.v5_0_1_disable));
				selectAllButton.setTextColor(resources
						.getColor(R.color.v5_0_1_disable));
			}
		}

		if (count == 0) {
			importButton.setTextColor(resources
					.getColor(R.color.v5_0_1_disable));
			importButton.setEnabled(false);

			selectAllButton
					.setTextColor(resources
							.getColor(R.color.v5_0_1_disable));
			selectAllButton.setEnabled(false);
		} else {
			selectAllButton.setEnabled(enabled);
		}
	}

	/**
	 * Packs the flag and both arrays under the keys onCreateView reads; an activity that is
	 * neither a DesktopActivity nor a TerminalIndependenceActivity opens nothing.
	 */
	public static void open(BaseActivity atv, boolean useHqPhoto, Contact[] toImport,
			Contact[] recommend) {
		Bundle args = new Bundle();
		args.putBoolean("useHQPhoto", useHqPhoto);
		args.putParcelableArray("import", toImport);
		args.putParcelableArray("recommend", recommend);
		if (atv instanceof DesktopActivity) {
			((DesktopActivity) atv).openFragment(
					ContactImportContentFragment.class, args, null);
		} else if (atv instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) atv).showFragment(
					ContactImportContentFragment.class, args, null);
		}
	}

	// 跳转到推荐好友页面
	protected void openRecommendPage() {
		// Ignored while an import runs, so the page cannot be left mid-import.
		if(!importing){
			getFlipperLayout().enableFlip();
			ContactRecommendFragment.open((BaseActivity)activity, recommendContacts);
		}
	}

	// 释放列表和数据
	@Override
	public final void initViews() {
		// Called from onDestroyView. contacts is nulled before the refresh so getCount reports
		// zero, and the import's finishing step, which checks contacts, then skips rebuilding the
		// list.
		if (contacts != null) {
			contacts = null;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		if (adapter != null) {
			adapter.recycle();
		}

		if (checked != null) {
			checked = null;
		}

		if (recommendContacts != null) {
			recommendContacts = null;
		}

		if (listView != null) {
			listView.setAdapter(null);
			// The tags hold row Holders; clearing them drops those references from the detached
			// rows.
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
	};

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		resources = getResources();

		Bundle data = getArguments();
		if (data != null) {
			// A missing key defaults to true here, unlike the field's own default of false; the
			// value is passed on to insertContacts.
			useHqPhoto = data.getBoolean("useHQPhoto", true);
			contacts = toContacts(data.getParcelableArray("import"));
			recommendContacts = toContacts(data.getParcelableArray("recommend"));
			// Without recommendations, the header offers finish instead of next.
			if (recommendContacts == null || recommendContacts.length == 0) {
				hasRecommend = false;
			}
		}
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.v5_0_1_contact_import, null);
		hintText = (TextView) rootLayout.findViewById(R.id.contact_hint_text);
		listView = (ListView) rootLayout
				.findViewById(R.id.contact_import_list_view);
		// A non-empty list gets fresh, all-unchecked flags and the adapter; an empty one gets the
		// empty hint and the stub view shown in place of the list.
		if (contacts != null && contacts.length > 0) {
			String string = resources.getString(
					R.string.contact_syncinfo_import_title);
			hintText.setText(string);

			checked = new boolean[contacts.length];
			Arrays.fill(checked, false);
			adapter = new ContactImportContentFragment$SyncInfoImportAdapter(this, activity.getApplicationContext(), listView);
			listView.setAdapter(adapter);
		} else {
			hintText.setText(resources.getString(R.string.contact_syncinfo_import_empty));
			listView.setAdapter(null);
			ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.contact_empty_data);
			stub.inflate();
			listView.setEmptyView(stub);
		}
		selectAllButton = (Button) rootLayout
				.findViewById(R.id.contact_check_all_button);
		importButton = (Button) rootLayout.findViewById(R.id.import_button);
		progressText = (TextView) rootLayout
				.findViewById(R.id.contact_progress_text);
		progressBar = (ProgressBar) rootLayout
				.findViewById(R.id.contact_progress_bar);

		selectAllButton.setOnClickListener(new ContactImportContentFragment$1(this));

		importButton.setOnClickListener(new ContactImportContentFragment$2(this));

		// Sliding stays locked while this page is shown; openRecommendPage unlocks it before opening the
		// recommend page.
		getFlipperLayout().lock();

		// Focus is taken so the root receives key events and the back-key listener can consume
		// them.
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();
		rootLayout.setOnKeyListener(new ContactImportContentFragment$3(this));
		return rootLayout;
	}

	// 导入选中的联系人
	protected void importSelectedContacts() {
		// Returns silently when nothing is selected or there is no network; otherwise the checked
		// contacts, in list order, go to a new import thread.
		if (checkedCount == 0) {
			return;
		}

		if (!Methods.isNetworkAvailable(activity, true)) {
			return;
		}
		
		Methods.addActionLog("610", checkedCount);

		ArrayList<Contact> toImport = new ArrayList<Contact>();
		for (int i = 0; i < contacts.length; i++) {
			if (checked[i]) {
				toImport.add(contacts[i]);
			}
		}
		Contact[] importContacts = new Contact[toImport.size()];
		toImport.toArray(importContacts);
		ContactManager manager = ContactManager.getInstance(activity);
		if (importContacts != null && importContacts.length > 0) {
			new ContactImportContentFragment$ImportContactsThread(this, importContacts, manager).start();
		}
	}

	/** A parcelled array, read back as Parcelable[], as the Contact[] it was written from. */
	static Contact[] toContacts(Parcelable[] array) {
		// Null stays null; an element that is not a Contact makes copyOf throw
		// ArrayStoreException.
		if (array == null) {
			return null;
		}
		return Arrays.copyOf(array, array.length, Contact[].class);
	}

	private Contact[] getCheckedContacts() {
		ArrayList<Contact> checkedList = new ArrayList<Contact>();
		for (int i = 0; i < contacts.length; i++) {
			if (checked[i]) {
				checkedList.add(contacts[i]);
			}
		}
		Contact[] result = new Contact[checkedList.size()];
		checkedList.toArray(result);
		return result;
	}

	// 从列表中移除已导入的联系人
	void removeImported(ArrayList<Contact> addedContacts) {

		// Runs on the handler after an import. removeAll matches by Contact.equals, so only list
		// entries equal to an imported one are removed. All flags are reset, which clears any
		// remaining selection. If nothing remains, the page switches to the empty hint and stub.
		ArrayList<Contact> tempList = new ArrayList<Contact>();
		for (Contact c : contacts) {
			tempList.add(c);
		}

		tempList.removeAll(addedContacts);
		contacts = new Contact[tempList.size()];
		tempList.toArray(contacts);

		checked = new boolean[contacts.length];
		Arrays.fill(checked, false);
		checkedCount = 0;

		adapter.notifyDataSetChanged();

		if (contacts.length == 0) {
			hintText.setText(resources
					.getString(R.string.contact_syncinfo_import_empty));
			listView.setAdapter(null);
			ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.contact_empty_data);
			stub.inflate();
			listView.setEmptyView(stub);
		}

		updateSelectionLabels();
	}

    /**
     * Named by the class's BackTop annotation, so renaming it breaks that link; ProguardKeep keeps
     * the name intact.
     */
    @ProguardKeep
    public void returnTop() {
        if (listView != null)
            listView.setSelection(0);
    }
    
	@Override
	public final void onDestroyView() {
		// Releases the data and list before the base class tears down the view.
		initViews();
		super.onDestroyView();
	}

	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		BaseFlipperHead.Mode mode;
		// Both modes share the title and back button; only the right text and its listener differ:
		// next with ContactImportContentFragment$4 when recommendations exist, and finish with
		// ContactImportContentFragment$5 otherwise.
		if (hasRecommend) {
			mode = new BaseFlipperHead.ModeBuilder()
					.setType(1)
					.setTitle(
							resources.getString(
									R.string.contact_syncinfo_head))
					.setBackVisible(true)
					.setRightVisible(false)
					.setRightText(resources
							.getString(R.string.contact_next))
					.setRightClickListener(new ContactImportContentFragment$4(this)).build();
		} else {
			mode = new BaseFlipperHead.ModeBuilder()
					.setType(1)
					.setTitle(
							resources.getString(
									R.string.contact_syncinfo_head))
					.setBackVisible(true)
					.setRightVisible(false)
					.setRightText(resources
							.getString(R.string.contact_finish))
					.setRightClickListener(new ContactImportContentFragment$5(this)).build();
		}
		return mode;
	}
}
