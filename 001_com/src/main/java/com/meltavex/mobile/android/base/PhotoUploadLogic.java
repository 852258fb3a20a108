/*
 * Drives choosing or shooting a photo and handing it on for upload. Callers start the camera or
 * gallery through the dialog, pickImageBySource or the capture and pick helpers, and each of these
 * launches an activity with a request code. The host forwards results to onActivityResult. For the
 * plain codes it uploads directly; for the crop codes it goes through the system crop activity,
 * saves the cropped bitmap as a JPEG and then uploads it. The object is Parcelable, so the camera
 * Uri and upload settings survive a save and restore, but the activity and fragment are not stored
 * and must be set again afterwards.
 */
package com.meltavex.mobile.android.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager.OnActivityResultListener;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.loginfree.UploadPortraitFragment;
import com.meltavex.mobile.android.publisher.UploadPhotoEdit;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoUploadLogic implements Parcelable, OnActivityResultListener {

    /**
     * Request codes compared in onActivityResult; the picker dialog handler passes the same
     * numbers as literals, so the values must stay distinct and in step with it.
     */
    private static int REQUEST_LOCAL_PICK = 101;
    private static int REQUEST_CAMERA = 102;
    private static int REQUEST_PICK_CROP = 103;
    private static int REQUEST_CAPTURE_CROP = 104;
    private static final int REQUEST_CROP = 105;
    private static int PORTRAIT_UPLOAD_TYPE = 6;


    /**
     * Host used to launch activities, finish itself and reach the content resolver; it must be set
     * before any start method is called or any result arrives.
     */
    private BaseActivity activity;
    private BaseFragment fragment;
    private File imageFile = null;
    /**
     * Uri of the camera output file; it is parcelled so the result handler can still find the
     * photo after a restore.
     */
    private Uri imageUri;
    /**
     * Passed on to the upload screen and also selects branches: 5 picks the crop codes and the
     * dialog title, 6 enables pickImageBySource and the portrait upload after cropping, and 7 adds
     * action logging.
     */
    int uploadFrom;
    /**
     * Upload size limits; they are parcelled and reset to this same value after each successful
     * gallery pick.
     */
    private long maxUploadSize = 255000000;
    private long maxUploadSizeBackup = 255000000;
    private String poiData = "";
    /**
     * Set by captureAndUpload or pickAndUpload, cleared to null after each upload started from a
     * camera or gallery result, and not parcelled.
     */
    private String description = "";//上传描述
    /**
     * When true, the host activity is finished once a result has been passed on for upload.
     */
    private boolean finishAfterUpload=false;
    private String uploadTag = "";

    public PhotoUploadLogic(BaseActivity activity, int from, String poiData) {
        this.activity = activity;
        uploadFrom = from;
        this.poiData = poiData;
    }

    public PhotoUploadLogic(BaseActivity activity, int from, BaseFragment fragment) {
        this(activity, from, "");
        this.fragment = fragment;
    }

    /**
     * Starts the system crop activity on uri with a 1:1 aspect ratio; two specific device models
     * get a 255 px square and all others 360 px. return-data makes the crop result carry the
     * bitmap in the "data" extra, which the REQUEST_CROP branch reads.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if ("MEIZU MX".equals(Build.MODEL) || "M9".equals(Build.MODEL)) {// 这两款手机使用较小的裁剪尺寸
            intent.putExtra("outputX", 255);
            intent.putExtra("outputY", 255);
        } else {
            intent.putExtra("outputX", 360);
            intent.putExtra("outputY", 360);
        }
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change on one side
     * must be mirrored on the other; fields not read keep their initial values and activity stays
     * null.
     */
    public PhotoUploadLogic(Parcel data) {

        imageUri = data.readParcelable(null);
        maxUploadSize = data.readLong();
        maxUploadSizeBackup = data.readLong();
        uploadTag = data.readString();
        uploadFrom = data.readInt();
        poiData = data.readString();

    }

    /**
     * 弹出选择对话框
     */
    public final void showPickerDialog() {
        // uploadFrom 5 uses the image-change title and any other value the head-photo title; the
        // items come from the upload_image_source array, whose order the handler's 0 and 1 cases
        // rely on.
        String title;
        if (uploadFrom == 5) {
            title = Variables.applicationContext.getResources().getString(R.string.image_change);
        } else {
            title = Variables.applicationContext.getResources().getString(R.string.change_usr_head_photo);
        }

        new AlertDialog.Builder(activity).setTitle(title).setItems(R.array.upload_image_source, new PhotoUploadLogic$2(this)).show();
    }

    public final void setUploadFrom(int from) {
        uploadFrom = from;
    }

    /**
     * startActivityForResult returns before any result is delivered, so description and the finish
     * flag set after it still reach onActivityResult.
     */
    public final void captureAndUpload(int requestCode,String desc,boolean finishAfterUpload) {
        startCamera(requestCode);
        this.description = desc;
        this.finishAfterUpload = finishAfterUpload;
    }

    /**
     * Creates the upload folder under external storage if it is missing, plus a timestamped JPEG
     * file, and asks the camera to write the full-size image there through EXTRA_OUTPUT; imageUri
     * is kept for the result handler.
     */
    public final void startCamera(int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File path = new File(Environment.getExternalStorageDirectory()
                + "/Renren/UploadImage/");
        if (!path.exists()) {
            path.mkdirs();
        }
        imageFile = new File(path, "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public final void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public final void setPoiData(String poiData) {
        this.poiData = poiData;
    }

    /**
     * Works only when uploadFrom is 6; any other value shows a network-failure toast. With storage
     * mounted, source 0 captures and source 1 picks, both routed through cropping, and other
     * values do nothing.
     */
    public final void pickImageBySource(int source) {
        if (uploadFrom == 6) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                switch (source) {
                    case 0:
                        startCamera(REQUEST_CAPTURE_CROP);
                        break;
                    case 1:
                        startGallery(REQUEST_PICK_CROP);
                        break;
                    default:
                        break;
                }
            } else {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_sdcard), false);
            }
        } else {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.Common_Netfailue), false);
        }
    }

    public final void pickAndUpload(int requestCode,String desc,boolean finishAfterUpload) {
        startGallery(requestCode);
        this.description = desc;
        this.finishAfterUpload = finishAfterUpload;
    }

    /**
     * Asks for any image from external media; the chosen item's Uri comes back as the data of the
     * result intent.
     */
    public final void startGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int describeContents() {
        return uploadTag.hashCode();
    }

    /**
     * Routes each request code to its handler and always returns false, so the result is reported
     * as not handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Camera result: the photo is registered in MediaStore, then uploaded by Uri as type 1 if
        // the file has content.
        if (requestCode == REQUEST_CAMERA) {//回调相机上传
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.cancel_operation), false);
                    break;
                case Activity.RESULT_OK:
                    // 将图片插入到mediaStore中
                    ContentValues values = new ContentValues();
                    if (imageUri != null) {
                        values.put(MediaStore.Images.Media.DATA,
                                imageUri.getPath());
                        values.put(MediaStore.Images.Media.DESCRIPTION,
                                "Image from renren_android");
                        values.put(MediaStore.Images.Media.MIME_TYPE,
                                "image/jpeg");
                        activity.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    File file = new File(imageUri.getPath());
                    if (file.exists() && file.length() > 0) {// 不为空的情况
                        UploadPhotoEdit.startUpload(activity, imageUri, null, uploadFrom, 1, poiData, 0, "android.intent.action.RENREN_SHOTUPLOAD", "",description);
                        // Cleared so a later upload does not reuse this description.
                        description = null;
                        if(finishAfterUpload){
                            activity.finish();
                        }
                    } else {
                        // Fallback for an empty camera file: the empty file is deleted and the
                        // bitmap from the result's "data" extra is uploaded instead; if there is
                        // neither, nothing is uploaded.
                        if (file.exists()) {
                            file.delete();
                        }
                        Bitmap bitmap = (intent != null && intent.getExtras() != null) ? (Bitmap) intent.getExtras().get("data") : null;
                        if (bitmap != null) {
                            UploadPhotoEdit.startUpload(activity, null, bitmap, uploadFrom, 1, poiData, 0, "android.intent.action.RENREN_SHOTUPLOAD", "",description);
                            description = null;
                            if(finishAfterUpload){
                                activity.finish();
                            }
                        }
                    }
                    break;
                default:
                    // Any other result code is reported as a storage problem.
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.sdcard_error), false);
                    break;
            }
        } else if (requestCode == REQUEST_LOCAL_PICK) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    activity.runOnUiThread(new PhotoUploadLogic$3(this));
                    break;
                case Activity.RESULT_OK:
                    maxUploadSize = 255000000;
                    maxUploadSizeBackup = 255000000;
                    uploadTag = "";
                    try {
                        UploadPhotoEdit.startUpload(activity, intent.getData(), null, uploadFrom, 2, poiData, 1, "android.intent.action.RENREN_LOCALUPLOAD", uploadTag,description);
                        description = null;
                    } catch (Exception e) {
                        Methods.showToastIf(Variables.applicationContext.getResources().getString(R.string.not_image_type) , false,true);
                    }
                    // This finish check runs even when starting the upload threw.
                    if(finishAfterUpload){
                        activity.finish();
                    }
                    break;
                default:
                    activity.runOnUiThread(new PhotoUploadLogic$4(this));
                    break;
            }
        } else if (requestCode == REQUEST_CAPTURE_CROP) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    cropImage(imageUri);
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_PICK_CROP) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (intent == null) {
                        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.cropping_canceled), false);
                    } else {
                        cropImage(intent.getData());
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.cropping_canceled), false);
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_CROP) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        File file = null;
                        try {
                            ContentValues values = new ContentValues();
                            File path = new File(Environment.getExternalStorageDirectory() + "/Renren/UploadImage/");
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            file = new File(path, "renren_head" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } finally {
                                // Closing in finally keeps the stream from staying open when
                                // compress throws.
                                fos.close();
                            }
                            values.put(MediaStore.Images.Media.DATA, file.getPath());
                            values.put(MediaStore.Images.Media.DESCRIPTION, "Image from renren_android");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            activity.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        } catch (Exception e) {
                            Toast.makeText(activity.getApplicationContext(), Variables.applicationContext.getResources().getString(R.string.cropping_error), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        // uploadFrom 6 passes the saved file to the fragment, which must be an
                        // UploadPortraitFragment for this cast; any other value opens
                        // UploadPhotoEdit with the file as its stream extra.
                        if(uploadFrom==6){
                            ((UploadPortraitFragment)fragment).uploadPortrait(file, uploadFrom, REQUEST_PICK_CROP);
                        }else {
                            Intent intent2 = new Intent(activity, UploadPhotoEdit.class);
                            intent2.setAction("android.intent.action.RENREN_SHOTUPLOAD");
                            intent2.putExtra("upload_type", 1);
                            intent2.putExtra("upload_from", uploadFrom);
                            if(!TextUtils.isEmpty(poiData)) {
                                intent2.putExtra("poi_data",poiData);
                            }
                            // The upload screen starts only for a non-empty file, and the break
                            // then leaves the switch; so the finish check below runs only in the
                            // portrait case or when no screen was started.
                            if (file.exists() && file.length() > 0) {// 不为空的情况
                                intent2.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                                activity.startActivity(intent2);
                                break;
                            }
                        }
                        if(finishAfterUpload){
                            activity.finish();
                        }
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.cropping_canceled), false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }


    /**
     * The write order is the contract with the Parcel constructor; activity, fragment, imageFile,
     * description and finishAfterUpload are not written.
     */
    @Override
    public void writeToParcel(Parcel data, int flags) {
        data.writeParcelable(imageUri, 0);
        data.writeLong(maxUploadSize);
        data.writeLong(maxUploadSizeBackup);
        data.writeString(uploadTag);
        data.writeInt(uploadFrom);
        data.writeString(poiData);

    }

    /**
     * The Parcelable framework looks up this public static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator CREATOR = new PhotoUploadLogic$1();
}
