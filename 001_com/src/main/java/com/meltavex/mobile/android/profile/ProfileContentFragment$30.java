/*
 * Click handler that only shows a toast with a fixed string resource, loaded through the
 * application-wide context so that it needs nothing from the fragment.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$30 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$30(ProfileContentFragment fragment) {
    }

    public void onClick(View v) {
        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_20), false);
    }
}
