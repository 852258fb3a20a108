/*
 * Response handler for one photo upload that keeps the shared upload counters and three status
 * notifications in step. Success and failure each post a tap-to-dismiss notification showing the
 * running count. That count is updated under Variables.uploadLock so that concurrent responses do
 * not lose increments. Both paths then decrement pendingUploads and either refresh or remove the
 * ongoing progress notification. Notification ids are offsets from Variables.notifyId: -1 for
 * progress, -2 for success, -3 for failure. A response that is not a JsonObject is ignored,
 * leaving every counter unchanged.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.UploadPhotoCancel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class InputPublisherFragment$26 implements INetResponse {
    /**
     * Id of this upload's own notification, cancelled only when it is the last pending upload.
     */
    private int notifyId;
    private InputPublisherFragment fragment;
    

    InputPublisherFragment$26(InputPublisherFragment inputPublisherFragment, int notifyId) {
        fragment = inputPublisherFragment;
        this.notifyId = notifyId;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject result = (JsonObject) jsonValue;
            if (Methods.checkResponse(iNetRequest, result)) {
                // Checked before pendingUploads is decremented below: with pendingUploads at 1,
                // the test 0 <= 0 cancels it.
                if (InputPublisherFragment.pendingUploads - 1 <= 0) {
                    fragment.notificationManager.cancel(notifyId);
                }
                //上传成功修改通知
                fragment.successNotification = new Notification(
                        R.drawable.publisher_upload_success,
                        "", 0);
                //点击消失
                fragment.successNotification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
                //获取成功上传数
                int succeedNum = 0;
                // The success count goes up and the pending count goes down, never dropping below
                // zero; the incremented value feeds the notification text.
                synchronized (Variables.uploadLock) {
                    succeedNum = ++Variables.uploadSucceedCount;
                    if (Variables.uploadPendingCount > 0) {
                        --Variables.uploadPendingCount;
                    } else {
                        Variables.uploadPendingCount = 0;
                    }
                }
                Intent succeedIntent = new Intent(fragment.activity, UploadPhotoCancel.class);
                // Hands UploadPhotoCancel the id under which this success notification is posted.
                succeedIntent.putExtra("nf_id", Variables.notifyId - 2);
                succeedIntent.putExtra("from", "uploadSucceed");
                succeedIntent.setAction(System.currentTimeMillis() + "");//用时间戳作为 action，使每次的 Intent 互不相同
                Intent notifySucceedIntent = new Intent(UploadPhotoEdit.notifySucceedAction);
                // Dismissing the notification broadcasts UploadPhotoEdit.notifySucceedAction.
                fragment.successNotification.deleteIntent = PendingIntent.getBroadcast(fragment.activity, 0, notifySucceedIntent, 0);
                // The body text is formatted with the updated success count, so each success
                // replaces the text rather than adding a notification.
                fragment.successNotification.setLatestEventInfo(fragment.activity, fragment.resources.getString(
                        R.string.publisher_app_name), fragment.resources.getString(
                        R.string.input_publisher_upload_success, succeedNum),
                        PendingIntent.getActivity(fragment.activity, 0, succeedIntent, 0));
                fragment.notificationManager.notify(Variables.notifyId - 2, fragment.successNotification);

                // Announces the successful upload to receivers of this action, tagged with
                // uploadFrom.
                Intent imageViewerBroadcastIntent = new Intent(
                        "com.meltavex.mobile.android.UPLOAD_PHOTO_SUCCEED");
                imageViewerBroadcastIntent.putExtra("from", fragment.uploadFrom);
                fragment.activity.sendBroadcast(imageViewerBroadcastIntent);
            } else {
                // Failure path: mirrors the success path, using the failure icon, the fail count
                // and id notifyId - 3.
                if (Methods.isSessionError(result)) {
                    Methods.showDefaultToast();
                }
                if (InputPublisherFragment.pendingUploads - 1 <= 0) {
                    fragment.notificationManager.cancel(notifyId);
                }
                // 修改通知
                fragment.failNotification = new Notification(
                        R.drawable.publisher_upload_fail,
                        "", 0);
                //点击消失
                fragment.failNotification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
                //获取失败上传数
                int failedNum = 0;
                // The pending count goes down, never below zero, and the fail count goes up; both
                // changes happen under the same lock as on success.
                synchronized (Variables.uploadLock) {
                    if (Variables.uploadPendingCount > 0) {
                        --Variables.uploadPendingCount;
                    } else {
                        Variables.uploadPendingCount = 0;
                    }
                    failedNum = ++Variables.uploadFailCount;
                }
                Intent failIntent = new Intent(fragment.activity, UploadPhotoCancel.class);
                failIntent.putExtra("nf_id", Variables.notifyId - 3);
                failIntent.putExtra("from", "uploadFail");
                failIntent.setAction(System.currentTimeMillis() + "");//用时间戳作为 action，使每次的 Intent 互不相同
                Intent notifyFailIntent = new Intent(UploadPhotoEdit.notifyFailAction);
                fragment.failNotification.deleteIntent = PendingIntent.getBroadcast(fragment.activity, 0, notifyFailIntent, 0);
                fragment.failNotification.setLatestEventInfo(fragment.activity, fragment.resources.getString(
                        R.string.publisher_app_name), fragment.resources.getString(
                        R.string.input_publisher_upload_fail, failedNum),
                        PendingIntent.getActivity(fragment.activity, 0, failIntent, 0));
                fragment.notificationManager.notify(Variables.notifyId - 3, fragment.failNotification);
            }
            //正在上传个数-1
            int uploadingNum = --InputPublisherFragment.pendingUploads;
            //如果还有正在上传的通知,发布修改后的通知
            if (--uploadingNum > 0) {
                // Reached only while the value is still positive after both decrements. For
                // example, pendingUploads 3 becomes 2, uploadingNum then 1, so the progress text
                // shows 1.
                fragment.countNotification = new Notification(
                        R.drawable.publisher_uploading,
                        "", 0);
                //点击不消失
                fragment.countNotification.flags = android.app.Notification.FLAG_ONGOING_EVENT;
                fragment.countNotification.setLatestEventInfo(fragment.activity, fragment.resources.getString(
                        R.string.publisher_app_name),
                        fragment.resources.getString(R.string.input_publisher_upload_progress,
                                uploadingNum),
                        PendingIntent.getActivity(fragment.activity, 0,
                                fragment.activity.getIntent(), 0));
                // Posted under notifyId - 1, replacing the previous progress notification.
                fragment.notificationManager.notify(Variables.notifyId - 1, fragment.countNotification);
            } else {
                // With pendingUploads at 1 or less after its decrement, uploadingNum ends at 0 or
                // below and the progress notification is removed.
                fragment.notificationManager.cancel(Variables.notifyId - 1);
            }
        }
    }
}
