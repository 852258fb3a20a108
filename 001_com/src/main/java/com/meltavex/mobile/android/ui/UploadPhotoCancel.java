/*
 * Activity opened from an upload notification, which identifies it through the nf_id and from
 * extras. On success it removes the notification, opens the profile fragment, resets the success
 * counter and closes. On failure it opens the gallery to pick a photo again, resets the failure
 * counter, and closes once that pick returns through onActivityResult.
 */
package com.meltavex.mobile.android.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.PhotoUploadLogic;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;

public class UploadPhotoCancel extends BaseActivity{

    private NotificationManager notificationManager;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        super.onActivityResult(requestCode, resultCode, data);
            // Closes on any result, including a cancel, so the failure path ends as soon as the
            // gallery returns.
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_photo_cancel);
        
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        
        Intent intent = getIntent();

        int id = intent.getIntExtra("nf_id", -1);
        String value = intent.getStringExtra("from");

        
        // -1 marks a missing nf_id, and the from value is compared only when an id is present.
        if (id != -1 && value.equals("uploadSucceed")) 
        {
           
            notificationManager.cancel(id);
            
            Bundle bundle = new Bundle();

            bundle.putLong("uid", Variables.userId);
            bundle.putString("name", Variables.userName);
            bundle.putLong("initTab", 4);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ProfileContentFragment.class, bundle, true, false, -1);
            // The reset runs inside Variables.uploadLock so it is serialized with any other block
            // synchronized on that lock.
            synchronized(Variables.uploadLock)
            {
                Variables.uploadSucceedCount = 0;
            }
            finish();

        }
        else if (id != -1 && value.equals("uploadFail"))
        {
        	if (photoUploadLogic == null) 
        	{
        		// Created on first use, and request code 101 is the code the gallery result
        		// carries back into onActivityResult.
        		photoUploadLogic = new PhotoUploadLogic(this, 0, "");
        	}
            photoUploadLogic.startGallery(101);
            synchronized(Variables.uploadLock)
            {
                Variables.uploadFailCount = 0;
            }
        }
    }

}
