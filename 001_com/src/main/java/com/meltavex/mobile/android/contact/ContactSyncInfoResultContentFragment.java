/*
 * Shows the result of a contact sync: a grid of at most 100 updated contacts under a title that
 * includes syncType, or a message when no contacts were updated. open packs two flags and three
 * contact arrays into the arguments, and onCreateView reads them back and sets mode from which of
 * the import and recommend arrays are non-empty. getTopMode turns mode into the header, whose
 * right button opens the import screen or the recommendation screen, or closes the activity.
 * onDestroyView clears the arrays and the grid before the base class cleans up.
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
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import java.util.Arrays;

public class ContactSyncInfoResultContentFragment extends BaseSecondFragment{
    
	/**
	 * MODE_IMPORT (16) and MODE_RECOMMEND (1) together give MODE_IMPORT_AND_RECOMMEND (17).
	 * However, mode is set by comparing array lengths, not by combining these bits.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_IMPORT = 16;
    private static final int MODE_RECOMMEND = 1;
    private static final int MODE_IMPORT_AND_RECOMMEND = 17;
    
	private GridView gridView;
	private TextView titleView;
	private ContactGridViewAdapter gridAdapter;
	private Contact [] updateContacts;
    /**
     * Used only to build the title text.
     */
    private int syncType = 0;
	/**
	 * Stays MODE_NONE when the fragment has no arguments.
	 */
	private int mode = 0;
	
    Activity activity;
	Contact [] importContacts;
	Contact [] recommendContacts;
	/**
	 * Only passed on to ContactImportContentFragment.
	 */
	boolean useHqPhoto = false;
	
	private Resources resources;

	/**
	 * The bundle keys must match what onCreateView reads. As in ContactRecommendFragment,
	 * activities other than the two checked types open nothing.
	 */
	public static void open(BaseActivity activity, int type, boolean useHQPhoto, Contact [] update, Contact [] importContacts, Contact [] recommends){
	    Bundle b =new Bundle();
	    b.putBoolean("useHQPhoto", useHQPhoto);
	    b.putInt("sync", type);
	    b.putParcelableArray("import", importContacts);
	    b.putParcelableArray("update", update);
	    b.putParcelableArray("recommend", recommends);
		if(activity instanceof DesktopActivity) {
	    ((DesktopActivity) activity).openFragment(ContactSyncInfoResultContentFragment.class, b, null);
		}else if( activity instanceof TerminalIndependenceActivity){
			((TerminalIndependenceActivity)activity).showFragment(ContactSyncInfoResultContentFragment.class,b ,null);
		}
	}
	
	/**
	 * Reads resources and mode, both set in onCreateView, so it must run after the view is
	 * created. The click handlers read the activity and array fields only when the button is
	 * clicked.
	 */
	@Override
    public final BaseFlipperHead.Mode getTopMode() {

        BaseFlipperHead.Mode mode = null;
        switch (this.mode) {
        // When both lists are non-empty the import screen opens first and gets the recommend list
        // as well, so the recommendation screen is reached through it.
        case MODE_IMPORT_AND_RECOMMEND:
        case MODE_IMPORT:
        {
             mode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
                      resources.getString(R.string.default_mode_friend_requests_text)).setBackVisible(true)
                      .setRightClickListener(new OnClickListener() {
    
                          @Override
                          public void onClick(View v) {
                              markFinished(false);
                              ContactImportContentFragment.open((BaseActivity) ContactSyncInfoResultContentFragment.this.activity, ContactSyncInfoResultContentFragment.this.useHqPhoto,
                                      ContactSyncInfoResultContentFragment.this.importContacts, ContactSyncInfoResultContentFragment.this.recommendContacts);
                          }
                      }).setRightText(resources.getString(R.string.default_mode_right_text)).build();
             break;
        }

        case MODE_RECOMMEND:
        {
             mode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
                     resources.getString(R.string.default_mode_friend_requests_text)).setBackVisible(true)
                     .setRightClickListener(new OnClickListener() {
    
                         @Override
                         public void onClick(View v) {
                             markFinished(false);
                             ContactRecommendFragment.open((BaseActivity) ContactSyncInfoResultContentFragment.this.activity, ContactSyncInfoResultContentFragment.this.recommendContacts);
                         }
                     }).setRightText(resources.getString(R.string.default_mode_right_text)).build();
              break;
        }

        // With nothing left to show, the button is labelled back and finishes the activity with
        // the slide transition.
        case MODE_NONE:
        {
             mode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
                     resources.getString(R.string.default_mode_friend_requests_text)).setBackVisible(true)
                     .setRightClickListener(new OnClickListener() {
    
                         @Override
                         public void onClick(View v) {
                             markFinished(false);
                             ContactSyncInfoResultContentFragment.this.activity.finish();
                             ContactSyncInfoResultContentFragment.this.activity.overridePendingTransition(R.anim.miniright_in, R.anim.miniright_out);
                         }
                     }).setRightText(resources.getString(R.string.default_mode_right_back_text)).build();
              break;
        }
        }

        return mode;
    }
	
	/**
	 * Tears the views down: drops the contact arrays, releases the grid adapter and clears the
	 * tags of visible grid rows. System.gc only asks the VM to collect; it does not force a
	 * collection.
	 */
	@Override
	public final void initViews(){
	    if(updateContacts != null){
	        updateContacts = null;
	    }
	    
	    if(gridAdapter != null){
	        gridAdapter.release();
	    }

	    if(importContacts != null){
	        importContacts = null;
	    }
	    
	    if(recommendContacts != null){
	        recommendContacts = null;
	    }
	    
	    if(gridView != null){
	        gridView.setAdapter(null);
	        for(int i = 0 ; i < gridView.getChildCount(); i ++){
	            View v = gridView.getChildAt(i);
	            v.setTag(null);
	        }
	        gridView = null;
	    }
	    
	    System.gc();
	}
	
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        resources = getResources();
        Bundle args = getArguments();

        if (args != null) {
            syncType = args.getInt("sync", 0);
        	// Defaults to true when the key is missing, unlike the field's initial false; open
        	// always writes the key.
        	useHqPhoto = args.getBoolean("useHQPhoto", true);
            updateContacts = ContactImportContentFragment.toContacts(args.getParcelableArray("update"));
            
            // Caps the grid at 100 entries. Example: 250 updated contacts keep indices 0 to 99.
            if(updateContacts.length > 100){
                updateContacts = Arrays.copyOfRange(updateContacts, 0, 100);
            }
            
            importContacts = ContactImportContentFragment.toContacts(args.getParcelableArray("import"));
            
            recommendContacts = ContactImportContentFragment.toContacts(args.getParcelableArray("recommend"));

            // Example: no recommends and 5 imports give MODE_IMPORT; both arrays non-empty give
            // MODE_IMPORT_AND_RECOMMEND.
            if (recommendContacts.length == 0 && importContacts.length == 0) {
            	mode = MODE_NONE;
            } else if (recommendContacts.length == 0 && importContacts.length > 0) {
            	mode = MODE_IMPORT;
            } else if (recommendContacts.length > 0 && importContacts.length == 0) {
            	mode = MODE_RECOMMEND;
			} else if (recommendContacts.length > 0 && importContacts.length > 0) {
				mode = MODE_IMPORT_AND_RECOMMEND;
			}
        }
        View contentView = inflater.inflate(R.layout.contact_sync_result_content_fragment, container, false);
        titleView = (TextView) contentView.findViewById(R.id.uploading_content_result_title);
        gridView = (GridView) contentView.findViewById(R.id.uploading_content_result_grid);
        ViewStub emptyView = null;
        // Only the update list decides whether the grid appears; mode affects just the title of
        // the empty case and the header.
        if(updateContacts != null && updateContacts.length > 0){
            gridAdapter = new ContactGridViewAdapter(activity.getApplicationContext() , gridView , updateContacts, (byte) 0);
            gridView.setAdapter(gridAdapter);
            gridView.setVerticalFadingEdgeEnabled(false);
            // The title is the first piece of the string array, then syncType, then the second
            // piece. Example: syncType 12 puts "12" between the two pieces, so the array needs at
            // least two entries.
            String text = resources.getStringArray(R.array.contact_sync_result_info_title_patches)[0] 
                            + syncType 
                            + resources.getStringArray(R.array.contact_sync_result_info_title_patches)[1];
            titleView.setText(text);
        }else {
            // MODE_NONE means nothing was imported or recommended, so the empty-list message
            // shows. Otherwise the write-error message shows while the header still leads to the
            // next screen.
            if (mode == MODE_NONE) {
        	
	            titleView.setText(resources.getText(R.string.contact_sync_result_title_error_is_empty));
			
				emptyView = (ViewStub) contentView.findViewById(R.id.import_content_view_stub);
				emptyView.inflate();
	            gridView.setAdapter(null);
	            gridView.setEmptyView(emptyView);
			} else {
	            titleView.setText(resources.getText(R.string.contact_sync_result_title_write_error));
			
				emptyView = (ViewStub) contentView.findViewById(R.id.import_content_view_stub);
				emptyView.inflate();
	            gridView.setAdapter(null);
	            gridView.setEmptyView(emptyView);
			}
        }
        showView();
        
        // Focus is needed so the key listener receives the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        contentView.setOnKeyListener(new OnKeyListener(){
            private ContactSyncInfoResultContentFragment fragment;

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

    @Override
    public final void onDestroyView()
    {
        // The arrays and grid are released before the base class destroys the view.
        initViews();
        super.onDestroyView();
    }

}
