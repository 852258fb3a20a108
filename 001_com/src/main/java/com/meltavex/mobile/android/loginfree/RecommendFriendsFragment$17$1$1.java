/*
 * Handles the profile-completion response. When checkResponse accepts it, the popup is closed, the
 * user state is updated or a hint is shown, and infoCompleted is set. When the fragment holds a
 * friends list, friend matching by contacts is requested next. A rejected response shows its
 * error_msg in a toast.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$17$1$1 implements Runnable
{
    final RecommendFriendsFragment$17$1 parent;
    private JsonValue value;
    private INetRequest request;
    
    RecommendFriendsFragment$17$1$1(final RecommendFriendsFragment$17$1 parent, final JsonValue value, final INetRequest request) {
        this.parent = parent;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        if (this.value instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)this.value;
            Methods.reservedLog(this, "tag", "完善资料 response = " + jsonObject.toString());
            // Everything inside this branch depends on checkResponse accepting the request
            // together with its body.
            if (Methods.checkResponse(this.request, jsonObject)) {
                // Dismissing is guarded by isShowing, because the popup may already be closed.
                if (this.parent.parent.fragment.completeInfoPopup.isShowing()) {
                    this.parent.parent.fragment.completeInfoPopup.dismiss();
                }
                // result is read as a number and narrowed to int. Only 1 stores the saved name as
                // the global user name and resets the user state, while any other value shows the
                // completion hint.
                if ((int) jsonObject.getNum("result") == 1) {
                    Variables.userName = this.parent.parent.fragment.savedName;
                    this.parent.parent.fragment.resetUserState();
                }
                else {
                    Methods.showToast(this.parent.parent.fragment.activity.getResources().getString(R.string.v5_0_1_guide_your_info_complete_hint), false);
                }
                // Set whenever the response passes checkResponse, even when result is not 1.
                this.parent.parent.fragment.infoCompleted = true;
                Methods.reservedLog(this, "tag", "mLoginFreeItems = null");
                // The contacts request is made only if the fragment holds a friends list.
                // Otherwise only the skip message is logged.
                if (this.parent.parent.fragment.friends != null) {
                    Methods.reservedLog(this, "tag", "mLoginFreeItems != null");
                    // The message text is looked up from the error-message table under code 50003
                    // and passed with the contacts and the global phone number.
                    final String messageText = ErrorMessageUtils.getMessageText(this.parent.parent.fragment.activity, 50003L);
                    new RecommendFriendsFragment$17$1$1$1(this);
                    ServiceProvider.getFriendsByContacts(this.parent.parent.fragment.contacts, Variables.phoneNumber, messageText);
                }
                else {
                    Methods.reservedLog(this, "tag", "不给推荐好友发送私信");
                }
            }
            else {
                // A rejected response leaves the popup open and infoCompleted unchanged.
                Methods.showToast(jsonObject.getString("error_msg"), false);
            }
        }
    }
}
