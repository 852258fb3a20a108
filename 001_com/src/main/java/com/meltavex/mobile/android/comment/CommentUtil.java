/*
 * Holds two response handlers and two request helpers that call ServiceProvider. Each handler
 * returns early when Methods.isError reports a failed request and otherwise does nothing with the
 * response.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

public class CommentUtil {

    private INetResponse commentResponse = new INetResponse(){

        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            if (Methods.isError(request, response)) {
                return;
            }
        }
        
    };

    private INetResponse listResponse = new INetResponse() {

        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            if (Methods.isError(request, response)) {
                return;
            }
        }
        
    };
    
    /**
     * Requests profile info for msgId with a fixed second argument of 5375 and false, delivering
     * the result to ir.
     */
    private static void sendCommentRequest(long msgId, INetResponse ir) {
        
        ServiceProvider.getProfileInfo(
                msgId, 5375, ir, false);
    }
    /**
     * Requests page info for uid with false, delivering the result to ir.
     */
    private static void sendCommentListRequest(long uid, INetResponse ir) {
        
        ServiceProvider.getPageInfo(
                uid, ir, false);
    }
}
