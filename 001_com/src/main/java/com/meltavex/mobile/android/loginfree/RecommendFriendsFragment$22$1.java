/*
 * Runnable that acts on an accepted registration response. Status 0 hides the login progress and
 * shows a success dialog whose message is formatted with the two texts kept by the parent
 * response. A non-zero status combined with result 0 shows an account-exists toast.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class RecommendFriendsFragment$22$1 implements Runnable
{
    final RecommendFriendsFragment$22 parent;
    private JsonObject object;
    
    RecommendFriendsFragment$22$1(final RecommendFriendsFragment$22 parent, final JsonObject object) {
        this.parent = parent;
        this.object = object;
    }
    
    @Override
    public void run() {
        final Long statusCode = this.object.getNum("status");
        final Long resultCode = this.object.getNum("result");
        if (statusCode.longValue() == 0L) {
            // The progress dialog is hidden before the success dialog appears. The positive
            // button's listener shows it again and then calls login.
            this.parent.fragment.postLoginProgress(false);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.fragment.activity).setTitle(this.parent.fragment.activity.getResources().getString(R.string.v5_0_1_guide_register_success_title));
            final Resources resources = this.parent.fragment.activity.getResources();
            ((Dialog)builder.setMessage(resources.getString(R.string.v5_0_1_guide_register_success, new Object[] { this.parent.firstText, this.parent.secondText })).setPositiveButton(this.parent.fragment.activity.getResources().getString(R.string.v5_0_1_guide_positive), new RecommendFriendsFragment$22$1$1(this)).create()).show();
        }
        else if (resultCode.longValue() == 0L) {
            // Reached only when status is non-zero and result is zero. Any other pair of values
            // shows nothing.
            Methods.showToast(this.parent.fragment.activity.getResources().getString(R.string.v5_0_1_guide_account_is_exsit), false);
        }
    }
}
