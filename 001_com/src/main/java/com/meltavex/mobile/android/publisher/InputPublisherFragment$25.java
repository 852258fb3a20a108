/*
 * Response handler for publishing a text status. It first posts the UI reset to the main thread,
 * whatever the outcome. When checkResponse accepts the response, it merges
 * {"status":{"content":...}} into the stored profile, shows a toast and closes the activity with
 * RESULT_OK. Otherwise it only shows the default toast on a session error.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ProfileDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class InputPublisherFragment$25 implements INetResponse {

    final InputPublisherFragment fragment;
    private String content;

    InputPublisherFragment$25(InputPublisherFragment inputPublisherFragment, String content) {
        fragment = inputPublisherFragment;
        this.content = content;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        fragment.activity.runOnUiThread(new InputPublisherFragment$25$1(this));
        // Assumes the response is a JsonObject; any other JsonValue throws ClassCastException
        // here, after the UI reset was already posted.
        final JsonObject errorObject = (JsonObject) jsonValue;
        errorObject.getNum("error_code");
        if (Methods.checkResponse(iNetRequest, errorObject)) {
            JsonObject postObject = new JsonObject();
            postObject.put("content", content);

            JsonObject temp = new JsonObject();
            temp.put("status", postObject);
            try {
                // The DAO returned here is discarded; if the lookup throws NotFoundDAOException,
                // the merge is skipped but the toast and finish still run.
                DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE);
                ProfileDAO.mergeProfile(temp, fragment.activity);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            // 转分享的提示
            if (fragment.forwardId == 0 && fragment.forwardOwner == 0) {
                Methods.showToast(fragment.resources.getString(R.string.input_publisher_post_done), true);
            } else {
                Methods.showToast(fragment.resources.getString(R.string.input_publisher_feed_success), true);
            }
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
            fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }else{
            if (Methods.isSessionError(errorObject)){
                Methods.showDefaultToast();
            }
        }
    }
}
