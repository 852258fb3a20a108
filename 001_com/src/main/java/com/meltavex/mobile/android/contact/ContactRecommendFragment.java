/*
 * Shows the recommended contacts handed to open in a list backed by ContactRecommendAdapter, or an
 * empty-state view when there are none. open stores the array in the arguments bundle, and
 * onCreateView reads it back, builds the adapter and focuses the content view so its key listener
 * gets key events. Leaving goes through the header's right button, which calls closeActivity.
 * onDestroyView tears down the adapter and list before the base class cleans up.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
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

/**
 * The annotation names returnTop by its string name, so renaming that method means changing this
 * value too.
 */
@BackTop(methodName = "returnTop")
public class ContactRecommendFragment extends BaseSecondFragment{

    private TextView titleView;
    private Resources resources;
    private ListView listView;
    private ContactRecommendAdapter adapter;
    private Contact [] contacts;
    private Button button;
    Activity activity;

    /**
     * Only DesktopActivity and TerminalIndependenceActivity are handled; for any other activity
     * the call does nothing.
     */
    public static void open(BaseActivity activity, Contact [] contacts){
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("recommend", contacts);
        if(activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(ContactRecommendFragment.class, bundle, null);
        }else if(activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity)activity).showFragment(ContactRecommendFragment.class, bundle, null);
        }
    }
    
    /**
     * Reads resources, which is assigned in onCreateView, so the header must be built only after
     * the view is created.
     */
    @Override
    public final BaseFlipperHead.Mode getDefaultMode()
    {
        // The right header button is labelled as back and closes the activity through
        // closeActivity.
        BaseFlipperHead.Mode mode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(resources.getString(R.string.default_mode_friend_requests_text)).setBackVisible(true)
        .setRightClickListener(new OnClickListener(){

                @Override
                public void onClick(View v)
                {
                    closeActivity();
                    
                }
        }).setRightText(resources.getString(R.string.default_mode_right_back_text)).build();
        return mode;
    }

    /**
     * Tears the view state down rather than building it. Every step checks for null, so calling it
     * again after a teardown is harmless.
     */
    @Override
    public final void initViews()
    {
        if(adapter != null){
            adapter.recycle();
        }
        
        if(contacts != null){
            contacts = null;
        }
        
        if(listView != null){
            // The adapter is detached first, then each visible row's tag is cleared so the row
            // holders stop being referenced from the views.
            listView.setAdapter(null);
            for(int i = 0 ; i < listView.getChildCount(); i ++){
                View v = listView.getChildAt(i);
                v.setTag(null);
            }
            listView = null;
        }
    }
    
    @Override
    public final android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        resources = activity.getResources();
        Bundle args = getArguments();

        if (args != null) {
            // The key must match the one open writes.
            contacts = ContactImportContentFragment.toContacts(args.getParcelableArray("recommend"));
        }
        View contentView = inflater.inflate(R.layout.contact_import_content_fragment, container, false);
        titleView = (TextView) contentView.findViewById(R.id.import_content_title_text);
        listView = (ListView) contentView.findViewById(R.id.import_list_view);
        ViewStub emptyView = null;
        // The adapter is created only for a non-empty array, so an empty recommendation set goes
        // to the empty view.
        if(contacts != null && contacts.length > 0){
            String title = resources.getString(R.string.contact_dialog_recommend_image);
            titleView.setText(title);
            adapter = new ContactRecommendAdapter(activity,this, listView , contacts);
            listView.setAdapter(adapter);
        }else{
            titleView.setText(resources.getText(R.string.contact_recommend_empty));
            if(button != null){
                button.setEnabled(false);
            }
            emptyView = (ViewStub) contentView.findViewById(R.id.import_content_view_stub);
            // A ViewStub can be inflated only once. That fits here because each onCreateView
            // inflates a fresh layout.
            emptyView.inflate();
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
        showView();
        
        // Key events go to the focused view, so the content view has to take focus before its key
        // listener can see the back key.
        contentView.setFocusableInTouchMode(true);
        contentView.setFocusable(true);
        contentView.requestFocus();
        contentView.setOnKeyListener(new OnKeyListener(){

            private ContactRecommendFragment fragment;

            // swallows the back key
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	
                // Consuming the back key leaves the header button as the only
                // way out.
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                	return true;
                }
                return false;}
            
        });
        
        return contentView;
        
    }
    
    @ProguardKeep
    public void returnTop()
    {
        // Checks for null because initViews clears listView when the view is destroyed.
        if(listView != null){
            listView.setSelection(0);
        }
    }
    /**
     * Exits the screen: markFinished(true) first, then finish. overridePendingTransition must
     * follow finish directly for the slide animation to apply to this exit.
     */
    private void closeActivity() {	
		markFinished(true);
		activity.finish();
        activity.overridePendingTransition(R.anim.miniright_in, R.anim.miniright_out);
	}
    @Override
    public final void onDestroyView()
    {
        // The adapter and list are released before the base class destroys the view.
        initViews();
        super.onDestroyView();
    }
}
