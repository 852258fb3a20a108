/*
 * Failure path of a tab list response, posted when handleErrorCode rejects the JSON. It first
 * notifies the adapter, then branches on the kind of error. A response that isNotError10 rejects
 * triggers loadData, a loading error, and hidden load-more. A session error aborts the pull
 * refresh and picks the error display by whether any events are held.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class ProfileContentFragment$5$2 implements Runnable {
    private JsonObject object;
    private ProfileContentFragment$5 owner;

    ProfileContentFragment$5$2(ProfileContentFragment$5 owner, JsonObject jsonObject) {
        this.owner = owner;
        this.object = jsonObject;
    }

    @Override
    public void run() {
        this.owner.fragment.notifyDataChanged();
        // This branch reloads the data and hides load-more, so a failed page offers no further
        // paging.
        if (!ServiceProvider.isNotError10(this.object)) {
            this.owner.fragment.loadData();
            ErrorMessageUtils.showLoadingError(true);
            this.owner.fragment.setLoadMoreVisible(false);
        } else if (Methods.isSessionError(this.object)) {
            // loading is set to true here, while ProfileContentFragment$5 clears it only on the
            // success path.
            this.owner.fragment.loading = true;
            this.owner.fragment.pullUpdateHelper.abortRefresh(this.owner.fragment.photoTitle);
            if (!this.owner.fragment.refreshing && this.owner.fragment.skipAppend != false) {
            }
            if (this.owner.fragment.skipAppend) {
                this.owner.fragment.setLoadMoreVisible(false);
            }
            // With no events, showLoadingError(true) is used. If events are kept,
            // showLoadingError(false) is used instead, plus a default toast when the response did
            // not come from a refresh.
            if (this.owner.fragment.eventList.size() == 0) {
                ErrorMessageUtils.showLoadingError(true);
            } else {
                ErrorMessageUtils.showLoadingError(false);
                if (!this.owner.fragment.refreshing) {
                    Methods.showDefaultToast();
                }
            }
            this.owner.fragment.eventList.size();
        }
    }
}
