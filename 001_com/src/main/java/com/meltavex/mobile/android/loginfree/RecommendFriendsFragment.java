/*
 * Lists recommended friends and lets the user complete profile info or register, with the flow
 * chosen by the where argument. onCreateView reads the arguments, builds both title-bar modes and
 * the list views, and loads the device contacts. onViewCreated then sends the contact-friends
 * request (where 1) or the login-free request (where 3). Their responses feed parseFriends, which
 * fills the shared friends list and the adapter. A broadcast receiver registered in onCreateView
 * is unregistered in onDestroy, which also releases the list and its data.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.util.ArrayList;
import java.util.Calendar;

public class RecommendFriendsFragment extends BaseSecondFragment {
	
	/**
	 * Action of the broadcast that the receiver from onCreateView listens for;
	 * RecommendFriendsFragment$8 handles it.
	 */
	public static String FINISH_RECO4UNREG_ACTION ="com.meltavex.mobile.android.FINISH_RECO4UNREG";

	/**
	 * Same value as where 1, the phone-register flow, though the class compares where against the
	 * literal.
	 */
	private static int WHERE_PHONE_REGISTER =1;

	/**
	 * Same value as where 3, the login-free flow, also compared as a literal elsewhere.
	 */
	private static int WHERE_LOGIN_FREE_RECOMMEND =3;

	/**
	 * Read by the title-bar right button: false opens the complete-info popup, true launches
	 * CompleteInfoFragment.
	 */
	boolean infoCompleted = false;
	
	/**
	 * Kept so that onConfigurationChanged can dismiss the popup if it is showing.
	 */
	PopupWindow completeInfoPopup;
	
	/**
	 * Created anew by each submitAccount call; postLoginProgress does nothing while this is still
	 * null.
	 */
	ProgressDialog loginProgressDialog;

	BaseActivity activity;

	private FrameLayout rootView;

	private static int STEP_ONE =1;
	private static int STEP_TWO =2;
	
	private Button nextButton;
	
	/**
	 * Bound to the thread that builds the fragment; showLoading posts through it, so any thread
	 * can toggle the loading state.
	 */
	private Handler loadingHandler = new Handler();
	
	RecommendAdapter adapter;
	
	/**
	 * Gathers parsed users across pages. releaseData sets it to null, and
	 * RecommendFriendsFragment$10 checks for that null.
	 */
	ArrayList friends = new ArrayList();
	
	LoadMoreViewItem loadMoreView;
	
	RenrenBaseListView listView;
	
	/**
	 * One-based page number sent with each contact-friends request; the load-more listener raises
	 * it before asking for the next page.
	 */
	int pageIndex = 1;

	String tipText;
	
	String hintText;

	int pageSize = 20;
	/**
	 * Number of recommendations the login-free request asks for.
	 */
	private int recommendCount =50;
	
	LinearLayout registerNumberLayout;
	
	private LinearLayout registerNoNumberLayout;

	String registerNumber;

	EditText registerNumberEdit;
	
	private Bundle arguments;
	
	/**
	 * Flow picked from the arguments: 1 is phone register and 3 is login-free recommend. With -1
	 * (no argument) or any other value, onViewCreated sends no request.
	 */
	int where = -1;
	
	/**
	 * When true, the first contact-friends request uploads the device contacts; when false,
	 * contacts are never sent with that request.
	 */
	boolean isChecked = true;
	
	private long userState = -1;
	private Resources resources;
	/**
	 * Set as soon as the upload request is sent, not when it succeeds, so every later page goes
	 * out without contacts.
	 */
	private boolean contactsUploaded = false;
	/**
	 * Loaded in onCreateView, before onViewCreated sends either request.
	 */
	Contact[] contacts;
	
	int regType =2;
	
	int recoType =2;
	
	Mode completeInfoMode;
	
	Mode nextStepMode;
	
	RenrenAccountManager accountManager;
	
	private BroadcastReceiver finishReceiver;
	
	FrameLayout topLayout;
	
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	
	CharSequence [] sexItems;
	CharSequence [] gradeItems;
	AlertDialog.Builder itemsDialogBuilder;

	EditText userNameEdit;
	Button sexButton;
	Button birthdayButton;
	Button gradeButton;
	private TextView confirmView;
	private TextView cancelView;
	/**
	 * Read only to set year, month and day to today's date when the complete-info views are built.
	 */
	final Calendar calendar = Calendar.getInstance();

	int year;
	int month;
	int day;

	/**
	 * When non-null, each of these is copied into the matching popup field every time the popup
	 * views are built.
	 */
	String savedName = null;
	String savedSex = null;
	String savedBirthday = null;
	String savedGrade = null;

	private ProgressDialog progressDialog;

	String selectedGender;
	String selectedStage;
	int stage;

	OnDateSetListener dateSetListener = new RecommendFriendsFragment$19(this);

	Handler dialogHandler = new Handler();
	
	
	/**
	 * INVISIBLE rather than GONE, so the hidden footer still takes its space in the list.
	 */
	protected final void setLoadMoreVisible(boolean visible) {
		if (visible) {
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Builds the complete-info mode once; onCreateView builds the same mode inline under the same
	 * null guard.
	 */
	private void initCompleteInfoMode() {
		if (this.completeInfoMode == null) {
			this.completeInfoMode = new ModeBuilder()
			.setType(1)
			.setTitle(this.resources.getString(R.string.common_refresh_again_text))
			.setRightText(this.resources.getString(R.string.RecommendFriendsActivity_1)).setBackVisible(false)
			.setRightClickListener(new RecommendFriendsFragment$1(this)).setRightVisible(true)
			.build();
		}
	}

	/**
	 * Builds once the title-bar mode used when where is 3; RecommendFriendsFragment$2 handles its
	 * right button.
	 */
	private void initNextStepMode() {
		if (this.nextStepMode == null) {
			this.nextStepMode = new ModeBuilder()
			.setType(1)
			.setTitle(this.resources.getString(R.string.login_free_next_title))
			.setRightText(this.resources.getString(R.string.activity_login_free_reg))
			.setRightClickListener(new RecommendFriendsFragment$2(this)).setRightVisible(true)
			.build();
		}
	}

	@Override
	public final Mode getTopMode() {
		// Any where other than 3, including 1 and -1, gets the complete-info mode.
		return this.where == 3 ? this.nextStepMode : this.completeInfoMode;
	}

	/**
	 * Sends one page of contact friends after turning on loading. With isChecked true, only the
	 * first call passes the contacts, wrapping the normal response in RecommendFriendsFragment$4;
	 * every other call sends null contacts and the plain response. Example: pages 1, 2 and 3 with
	 * isChecked true upload the contacts only with page 1.
	 */
	final void requestRegContactFriends() {
		Methods.reservedLog(this, "tag", "request getRegContactFriends");
		showLoading(true);
		RecommendFriendsFragment$3 response = new RecommendFriendsFragment$3(this);
		if (this.isChecked) {
			if (!this.contactsUploaded) {
				// Upload the contacts only with the first request
				RecommendFriendsFragment$4 uploadResponse = new RecommendFriendsFragment$4(this, response);
				ServiceProvider.getContactFriends(this.contacts, this.pageIndex, this.pageSize, this.regType, Variables.account, this.recoType, uploadResponse, 581);
				this.contactsUploaded = true;
			} else {
				ServiceProvider.getContactFriends(null, this.pageIndex, this.pageSize, this.regType, Variables.account, this.recoType, response, 581);
			}
		} else {
			ServiceProvider.getContactFriends(null, this.pageIndex, this.pageSize, this.regType, Variables.account, this.recoType, response, 581);
		}
	}

	/**
	 * Same request onViewCreated sends for where 3: it logs action code 10401, then asks for
	 * recommendCount (50) friends for the stored phone number, passing the loaded contacts.
	 */
	private void requestLoginFreeFriends() {
		showLoading(true);
		RecommendFriendsFragment$6 response = new RecommendFriendsFragment$6(this);
		Methods.incrementActionLog(String.valueOf(10401));
		ServiceProvider.getLoginFreeRecommendFriends(this.contacts, response, Variables.phoneNumber, this.recommendCount, false);
	}

	/**
	 * Same registration onCreateView does inline; the receiver is registered on the activity, so
	 * it must be unregistered on that activity, as onDestroy does.
	 */
	private void registerFinishReceiver() {
		this.finishReceiver = new RecommendFriendsFragment$8(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(FINISH_RECO4UNREG_ACTION);
		this.activity.registerReceiver(this.finishReceiver, filter);
	}
	
	
	/**
	 * Shows RecommendFriendsFragment$MyAlertDialogFragment with dialog id 1 under the tag
	 * "dialog".
	 */
	public final void showAlertDialog(int type){
		((DialogFragment) new RecommendFriendsFragment$MyAlertDialogFragment(this).setDialogId(1)).show(getFragmentManager(), "dialog");
	}
	
	/**
	 * Packs where and isChecked under the keys onCreateView reads; userState is not set, so it
	 * reads back as -1. Opens inside a DesktopActivity or a TerminalIndependenceActivity; any
	 * other activity type opens nothing.
	 */
	static void startFragment(BaseActivity baseActivity, int where, boolean checked)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("where", where);
		bundle.putBoolean("isChecked", checked);
		if ((baseActivity instanceof DesktopActivity))
			((DesktopActivity)baseActivity).openFragment(RecommendFriendsFragment.class, bundle, null);
		else if ((baseActivity instanceof TerminalIndependenceActivity))
			((TerminalIndependenceActivity)baseActivity).showFragment(RecommendFriendsFragment.class, bundle, null);
	}

	int choiceIndex;
	
	/**
	 * Finds views in rootView, so it must run after inflation in onCreateView, with where and
	 * resources already set.
	 */
	public void initViews() {
		this.topLayout =((FrameLayout)this.rootView.findViewById(R.id.reco4unreg_top_layout));
		this.registerNumberLayout =((LinearLayout)this.rootView.findViewById(R.id.reco4unreg_rigister));
		registerNumberEdit = ((EditText)this.rootView.findViewById(R.id.reco4unreg_rigister_number_edit));
		// tip stays null when no phone number is known, which leaves the text view empty. Masking
		// example: "13812345678" gives substring(3, 7) "1234", shown as "138****5678". The number
		// needs at least 7 characters, or substring throws, and String.replace swaps every match
		// of those four digits.
		String tip = null;
		// Hide the middle digits of the phone number
		if (!TextUtils.isEmpty(Variables.phoneNumber))
			tip = this.resources.getString(R.string.reco4unreg_tip,new Object[] { Variables.phoneNumber.replace(Variables.phoneNumber.substring(3, 7), "****") });
	
		((TextView)this.rootView.findViewById(R.id.reco4unreg_number)).setText(tip);
		((Button)this.rootView.findViewById(R.id.btn_rigister)).setOnClickListener(new RecommendFriendsFragment$9(this));
		this.registerNoNumberLayout =((LinearLayout)this.rootView.findViewById(R.id.reco4unreg_nonumber));
		((Button)this.rootView.findViewById(R.id.btn_wait_again)).setOnClickListener(new RecommendFriendsFragment$10(this));
		
		// For where 3, the number layout shows when a phone number is set; otherwise the no-number
		// layout with its wait-again button shows. For where 1 the top area is hidden.
		if (this.where == 3) {
			Methods.reservedLog(this, "tag", "initview where = "+this.where);
			if (Variables.phoneNumber != null) {
				Methods.reservedLog(this, "tag", "initview layout_register_number");
				this.registerNumberLayout.setVisibility(View.VISIBLE);
			} else {
				Methods.reservedLog(this, "tag", "initview layout_register_nonumber");
				this.registerNoNumberLayout.setVisibility(View.VISIBLE);
			}
		} else if (this.where == 1) {
			this.topLayout.setVisibility(View.GONE);
		}
		
		this.listView =((RenrenBaseListView)this.rootView.findViewById(R.id.popular));
		this.listView.setItemsCanFocus(true);
		this.listView.setVerticalFadingEdgeEnabled(false);
		this.listView.setScrollingCacheEnabled(false);
		// The footer starts hidden and is added before setAdapter, as ListView requires on older
		// Android versions.
		this.loadMoreView = LoadMoreViewItem.create(this.activity);
		this.loadMoreView.setOnLoadListener(new RecommendFriendsFragment$11(this));
		setLoadMoreVisible(false);
		this.listView.addFooterView(this.loadMoreView);
		this.adapter = new RecommendAdapter(this.activity, this.listView, this.loadMoreView, this);
		this.listView.setAdapter(this.adapter);
	}
	
	/**
	 * Empties the shared list and hands it to the adapter so no rows show; does nothing once
	 * releaseData has set the list to null.
	 */
	private void clearFriends() {
		if (this.friends != null)
			this.friends.clear();
		if ((this.friends != null) && (this.adapter != null))
			this.adapter.setItems(this.friends);
	}
	
	private void batchAddFriends() {
		if (this.adapter != null)
			this.adapter.batchAddFriends();
	}


	/**
	 * Calendar months are zero-based, hence the + 1: month 4 and day 9 show as "5-9-", then the
	 * year and a trailing space. The color -16777216 is 0xFF000000, opaque black.
	 */
	void updateBirthdayText() {
		this.birthdayButton.setText(new StringBuilder().append(1 + this.month).append("-").append(this.day).append("-").append(this.year).append(" ").toString());
		this.birthdayButton.setTextColor(-16777216);
	}

	/**
	 * Adds each entry with a nonzero user_id to friends, then hands the whole list to the adapter,
	 * so pages accumulate. String.valueOf of a long is never null, so only the zero test filters
	 * entries. Example: ids 101, 0 and 205 add two users. friends and adapter must both be
	 * non-null, as they are between initViews and releaseData.
	 */
	void parseFriends(JsonArray friendArray)
	{
		JsonObject items[] = new JsonObject[friendArray.size()];
		friendArray.copyInto(items);
		for(JsonObject item: items){
			long userId = item.getLong("user_id");
            if ((String.valueOf(userId) != null) && (userId != 0L))
            {
            	this.friends.add(LoginFreeFactory.parseUserDetail(item));
            }else{
        		Methods.reservedLog(this, "tag", "userId = null，因此不去解析了。"+ item.getLong("user_id"));
            }
		}
		this.adapter.setItems(this.friends);
	}

	/**
	 * Repeats the binding steps of showCompleteInfoPopup on the given view, pointing the shared
	 * field references at its widgets so the $13 to $17 listeners act on them.
	 */
	private void initPopupViews(View view) {
		sexItems = getResources().getStringArray(R.array.male_or_female);
		gradeItems = getResources().getStringArray(R.array.grade_level);
		itemsDialogBuilder = new AlertDialog.Builder(this.activity);
		
		userNameEdit =((EditText)view.findViewById(R.id.reco_user_name));
		sexButton =((Button)view.findViewById(R.id.user_sex));
		birthdayButton =((Button)view.findViewById(R.id.reco_user_birthday));
		gradeButton =((Button)view.findViewById(R.id.reco_user_grade_level));
		confirmView =((TextView)view.findViewById(R.id.reco_user_confirm));
		cancelView =((TextView)view.findViewById(R.id.reco_user_cancel));
		
		if (savedName != null)
			userNameEdit.setText(savedName);
		if (savedSex != null)
			this.sexButton.setText(savedSex);
		if (savedBirthday != null)
			this.birthdayButton.setText(savedBirthday);
		if (savedGrade != null)
			this.gradeButton.setText(savedGrade);
		
		cancelView.setOnClickListener(new RecommendFriendsFragment$13(this));
		sexButton.setOnClickListener(new RecommendFriendsFragment$14(this));
		
		// Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, which give
		// today's date as the birthday default.
		this.year = calendar.get(1);
		month = calendar.get(2);
		day = calendar.get(5);
		birthdayButton.setOnClickListener(new RecommendFriendsFragment$15(this));
		gradeButton.setOnClickListener(new RecommendFriendsFragment$16(this));
		confirmView.setOnClickListener(new RecommendFriendsFragment$17(this));
	}

	void showLoading(boolean show) {
		// Posts RecommendFriendsFragment$5 with the flag instead of changing views on the calling
		// thread.
		this.loadingHandler.post(new RecommendFriendsFragment$5(this, show));
	}

	/**
	 * The first call only creates the dialog with its message and cancel listener; show or dismiss
	 * takes effect from the second call on.
	 */
	private void showProgressDialog(boolean show) {
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this.activity);
			this.progressDialog.setMessage(this.activity.getResources().getString(R.string.v5_0_1_guide_register_complete_info_person_info));
			this.progressDialog.setOnCancelListener(new RecommendFriendsFragment$18(this));
		} else if (show) {
			this.progressDialog.show();
		} else if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Posts through dialogHandler so any thread can toggle the login dialog; skipped until
	 * submitAccount has created it.
	 */
	void postLoginProgress(boolean show) {
		if (this.loginProgressDialog != null)
			this.dialogHandler.post(new RecommendFriendsFragment$23(this, show));
	}

	/**
	 * Leaves friends null, so clearFriends skips and RecommendFriendsFragment$10 takes its toast
	 * branch.
	 */
	@Override
	public final void releaseData() {
		this.friends.clear();
		this.friends = null;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// activity, resources and where are set first because the mode builders and initViews read
		// them.
		this.activity = (BaseActivity)getActivity();
		this.resources = this.activity.getResources();
		this.arguments = getArguments();
		if (this.arguments != null){
			this.where = this.arguments.getInt("where", -1);
			this.isChecked = this.arguments.getBoolean("isChecked", true);
			userState = this.arguments.getLong("userState", -1L);
			Methods.reservedLog(this, "tag", (new StringBuilder("where = ")).append(where).append("  ischecked = ").append(isChecked).append("  userState = ").append(userState).toString());
		}
		accountManager = new RenrenAccountManager(this.activity, null);
		if (this.completeInfoMode == null) {
			this.completeInfoMode = new ModeBuilder()
			.setType(1)
			.setTitle(this.resources.getString(R.string.common_refresh_again_text))
			.setRightText(this.resources.getString(R.string.RecommendFriendsActivity_1))
			.setBackVisible(false)
			.setRightClickListener(new RecommendFriendsFragment$1(this)).setRightVisible(true)
			.build();
		}
		if (this.nextStepMode == null) {
			this.nextStepMode = new ModeBuilder()
			.setType(1)
			.setTitle(this.resources.getString(R.string.login_free_next_title))
			.setRightText(this.resources.getString(R.string.activity_login_free_reg))
			.setRightClickListener(new RecommendFriendsFragment$2(this)).setRightVisible(true)
			.build();
		}

        // Inflated without attaching to container; attachToParent adds it afterward.
        this.rootView = (FrameLayout)inflater.inflate(R.layout.v5_0_1_guide_recommend_friends, container, false);
		initViews();
		attachToParent(this.rootView);
		// Contacts are loaded before returning, so they are ready when onViewCreated sends the
		// first request.
		contacts = ContactManager.getInstance(this.activity).loadAllContacts();
		this.rootView.post(new RecommendFriendsFragment$7(this));
		// Registered on each view creation and unregistered in onDestroy.
		this.finishReceiver = new RecommendFriendsFragment$8(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(FINISH_RECO4UNREG_ACTION);
		this.activity.registerReceiver(this.finishReceiver, filter);
		
		/*
		 * Error view added
		 */
		ErrorMessageUtils.addErrorViewToList(this.activity, this.rootView, listView);
		
		return rootView;
	}
	
	/**
	 * Builds a new popup on each call and points userNameEdit, sexButton and the other fields at
	 * its views, so the $13 to $17 listeners and updateBirthdayText act on the latest popup. Saved
	 * values are restored and the date defaults to today.
	 */
	public final void showCompleteInfoPopup() {
		View popupView =LayoutInflater.from(this.activity).inflate(R.layout.reco_popup_window_complete_info, null);
		popupView.setFocusableInTouchMode(true);
		// Focusable in touch mode so the RecommendFriendsFragment$12 key listener receives key
		// events.
		popupView.setOnKeyListener(new RecommendFriendsFragment$12(this));
		
		sexItems = getResources().getStringArray(R.array.male_or_female);
		gradeItems = getResources().getStringArray(R.array.grade_level);
		itemsDialogBuilder = new AlertDialog.Builder(this.activity);
		
		userNameEdit =((EditText)popupView.findViewById(R.id.reco_user_name));
		sexButton =((Button)popupView.findViewById(R.id.user_sex));
		birthdayButton =((Button)popupView.findViewById(R.id.reco_user_birthday));
		gradeButton =((Button)popupView.findViewById(R.id.reco_user_grade_level));
		confirmView =((TextView)popupView.findViewById(R.id.reco_user_confirm));
		cancelView =((TextView)popupView.findViewById(R.id.reco_user_cancel));
		
		if (savedName != null)
			userNameEdit.setText(savedName);
		if (savedSex != null)
			this.sexButton.setText(savedSex);
		if (savedBirthday != null)
			this.birthdayButton.setText(savedBirthday);
		if (savedGrade != null)
			this.gradeButton.setText(savedGrade);
		
		cancelView.setOnClickListener(new RecommendFriendsFragment$13(this));
		
		sexButton.setOnClickListener(new RecommendFriendsFragment$14(this));
		
		this.year = calendar.get(1);
		month = calendar.get(2);
		day = calendar.get(5);
		birthdayButton.setOnClickListener(new RecommendFriendsFragment$15(this));
		
		gradeButton.setOnClickListener(new RecommendFriendsFragment$16(this));
		
		confirmView.setOnClickListener(new RecommendFriendsFragment$17(this));
		
		View anchorView = rootView.findViewById(R.id.reco_middle_layout);
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // The popup spans the full display size read into displayMetrics. setContentView replaces
        // the view passed to the constructor, and anchorView supplies the window for
        // showAtLocation.
        this.completeInfoPopup = new PopupWindow(anchorView, this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
        this.completeInfoPopup.setContentView(popupView);
        this.completeInfoPopup.setFocusable(true);
        this.completeInfoPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so contacts and views are ready. Where 1 requests contact
		// friends; where 3 sends the same request as requestLoginFreeFriends; other values do
		// nothing.
		switch (this.where) {
		case 1:
			Methods.reservedLog(this, "tag", "\u624b\u673a\u53f7\u6ce8\u518c");
			requestRegContactFriends();
			break;
		case 3: {
			Methods.reservedLog(this, "tag", "\u514d\u767b\u5f55\u63a8\u8350\u597d\u53cb");
			showLoading(true);
			RecommendFriendsFragment$6 response = new RecommendFriendsFragment$6(this);
			Methods.incrementActionLog(String.valueOf(10401));
			ServiceProvider.getLoginFreeRecommendFriends(this.contacts, response, Variables.phoneNumber, this.recommendCount, false);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Checks, in order: account non-empty, password non-empty, no Chinese characters, then an
	 * 11-character account and a 6 to 20 character password. Each failure shows a toast and stops.
	 */
	public final void submitAccount(String account, String password) {
		this.loginProgressDialog = new ProgressDialog(this.activity);
		this.loginProgressDialog.setMessage(this.activity.getResources().getString(R.string.v5_0_1_guide_register_progress));
		this.loginProgressDialog.setOnCancelListener(new RecommendFriendsFragment$20(this));
		// Stored before validation; the length failure below clears both.
		Variables.account = account;
		Variables.password = password;
		if (Variables.account != null && Variables.account.length() != 0) {
			if (Variables.password != null && Variables.password.length() != 0) {
				if (Methods.containsChinese(password)) {
					Methods.showToast(this.activity.getResources().getString(R.string.v5_0_1_guide_register_pwd_have_china), false);
				} else {
					// From here Variables.password holds the hash, but the length rule still tests
					// the raw password argument.
					Variables.password = Md5.md5(password.toString());
					// The account must be an 11 digit phone number and the password 6 to 20 characters long
					if (Variables.account != null && Variables.account.length() > 0 && Variables.password != null
							&& Variables.password.length() > 0
							&& (Variables.account.length() != 11 || password.length() < 6 || password.length() > 20)) {
						// Example: a 10-character account fails the 11-character rule even with a
						// valid password, so both values are cleared.
						Variables.password = null;
						Variables.account = null;
						Methods.showToast(this.activity.getResources().getString(R.string.v5_0_1_guide_account_password_not_requirement), false);
					} else {
						// checkLogin receives the raw account and password, not the hash kept in
						// Variables; RecommendFriendsFragment$22 gets both to handle the result.
						if (this.loginProgressDialog != null)
							postIfActive(new RecommendFriendsFragment$21(this));
						ServiceProvider.checkLogin(account, password, new RecommendFriendsFragment$22(this, account, password), false);
					}
				}
			} else {
				Methods.showToast(this.activity.getResources().getString(R.string.v5_0_1_guide_register_password_no_null), false);
			}
		} else {
			Methods.showToast(this.activity.getResources().getString(R.string.v5_0_1_guide_register_account_no_null), false);
		}
	}

	/**
	 * Sets the global fill stage and user state to 0 and writes them, with the account and user
	 * name, through the account DAO.
	 */
	void resetUserState() {
		Variables.fillStage = 0;
		Variables.userState = 0L;
		JsonObject perfect__json = new JsonObject();
		perfect__json.putString("account", Variables.account);
		perfect__json.putString("name", Variables.userName);
		perfect__json.putNumber("perfect_code", Variables.fillStage);
		perfect__json.putNumber("user_state", Variables.userState);
		try {
			((AccountDAO)DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT)).updateUserState(perfect__json, this.activity);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The popup's size was read from the display metrics when it was shown, so it is dismissed
		// rather than left at that size.
		if ((this.completeInfoPopup != null) && (this.completeInfoPopup.isShowing()))
			this.completeInfoPopup.dismiss();
	}
	
	@Override
	public final void onDestroy() {
		// Detaches the adapter and clears child tags before dropping the list, then releaseData
		// sets friends to null.
		if (this.adapter != null)
			this.adapter.release();
		if (this.listView != null) {
			this.listView.setAdapter(null);
			for (int i = 0; i < this.listView.getChildCount(); i++) {
				this.listView.getChildAt(i).setTag(null);
			}
			this.listView = null;
		}
		releaseData();
		super.onDestroy();
		// Matches the registration in onCreateView; skipped if the activity or receiver was never
		// set.
		if (this.activity != null && this.finishReceiver != null)
			this.activity.unregisterReceiver(this.finishReceiver);
	}

	/**
	 * Same steps as releaseData.
	 */
	private void releaseFriends() {
		this.friends.clear();
		this.friends = null;
	}
	
	/**
	 * Same steps onDestroy performs inline.
	 */
	private void releaseListView() {
		if (this.adapter != null)
			this.adapter.release();
		if (this.listView != null) {
			this.listView.setAdapter(null);
			for (int i = 0; i < this.listView.getChildCount(); i++) {
				this.listView.getChildAt(i).setTag(null);
			}
			this.listView = null;
		}
	}
	
	/**
	 * Sends the account and password kept in Variables, which submitAccount sets to the account
	 * and the MD5 of the password; RecommendFriendsFragment$24 handles the reply.
	 */
	void login() {
		RecommendFriendsFragment$24 response = new RecommendFriendsFragment$24(this);
		ServiceProvider.login(Variables.account, Variables.password, 0, null, this.activity, response);
	}
}
