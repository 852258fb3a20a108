/*
 * Takes one photo for upload: when external storage is mounted, onCreate builds a timestamped .jpg
 * path under the Renren folder and starts the system camera with that path as output.
 * onActivityResult registers the saved file in MediaStore and opens UploadPhotoEdit with the file
 * uri, or with the camera's returned bitmap when the file is empty; other results show a toast.
 * Every path ends by finishing the activity. Only photoUri survives recreation, via the instance
 * state.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;

import com.meltavex.mobile.android.publisher.UploadPhotoEdit;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class RapidPubCamera extends BaseActivity {
	/**
	 * Request code for the camera launch, compared again in onActivityResult.
	 */
	private static final int requestCode = 3;
	private File photoFile = null;
	private Uri photoUri;

	/**
	 * Same steps as the camera launch in onCreate, without the storage check.
	 */
	private void takePhoto() {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File photoDir = new File(Environment.getExternalStorageDirectory()
				+ "/Renren/");
		if (!photoDir.exists()) {
			photoDir.mkdir();
		}

		this.photoFile = new File(photoDir, "renren_"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		photoUri = Uri.fromFile(photoFile);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(camera, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The requestCode parameter shadows the field; this.requestCode is the constant 3 used to
		// start the camera.
		if (requestCode == this.requestCode) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				ContentValues values = new ContentValues();
				// photoFile is null after recreation, so the MediaStore entry is then skipped
				// while the upload still uses photoUri.
				if(photoFile != null){
				values.put(MediaColumns.DATA, photoFile.getPath());
				values.put(Images.Media.DESCRIPTION,
						"Image from renren_android");
				values.put(Images.Media.MIME_TYPE, "image/jpeg");

				ContentResolver cr = getContentResolver();
				cr.insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}

				Intent intent = new Intent(RapidPubCamera.this,
						UploadPhotoEdit.class);
				intent.setAction("android.intent.action.RENREN_SHOTUPLOAD");
				intent.putExtra("upload_type", 1);
				intent.putExtra("upload_from", 4);
				File file = new File(photoUri.getPath());
				// Without a usable output file, fall back to the bitmap returned by the camera
				if(!file.exists() || file.length() <= 0){
					// A zero-byte file is deleted before the fallback; the result intent or its
					// extras may be null, hence the checks below.
					if(file.exists()){
						file.delete();
					}
					
					Bitmap bitmap = (data != null && data.getExtras() != null)
							? (Bitmap)data.getExtras().get("data") : null;
					if(bitmap != null){
						intent.putExtra("data", bitmap);
						startActivity(intent);
						finish();
						return;
					}
					// With neither a file nor a bitmap, the activity just finishes below, with no
					// upload and no toast.
					break;
					
				}
				intent.putExtra(Intent.EXTRA_STREAM, photoUri);
				startActivity(intent);
				finish();
				return;
			case Activity.RESULT_CANCELED:
				Methods.showToast("取消拍照", false);
				break;
			default:
				Methods.showToast("拍照异常", false);
				break;
			}
		}

		// Reached on cancel, on other result codes, for other request codes and on an empty
		// capture.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When recreated, the camera is already open and photoUri comes back in onRestoreInstanceState.
		if (savedInstanceState != null) {
			return;
		}
		// "mounted" is the value of Environment.MEDIA_MOUNTED; otherwise a toast is shown and the
		// activity ends.
		boolean storageMounted = Environment.getExternalStorageState()
				.equals("mounted");
		if (storageMounted) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File photoDir = new File(Environment.getExternalStorageDirectory()
					+ "/Renren/");
			if (!photoDir.exists()) {
				photoDir.mkdir();
			}

			// The millisecond timestamp gives each shot its own file name.
			this.photoFile = new File(photoDir, "renren_"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg");
			photoUri = Uri.fromFile(photoFile);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(camera, requestCode);

		} else {
			Methods.showToast("请装载sd卡", false);
			finish();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		this.photoUri = ((Uri) savedInstanceState.getParcelable("file"));
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("file", this.photoUri);

		super.onSaveInstanceState(outState);
	}

}
