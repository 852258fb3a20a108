/*
 * Handles the end of a download reported in the intent's extras. A missing file name or a missing
 * file counts as a failure and shows a toast; a missing name also removes the download record by
 * id. A finished, valid APK is handed to the system installer, except the file matching
 * SixinUtils.SIXIN_PKG_NAME, which goes to SixinUtils' own install and clears its downloading
 * flag. An incomplete or invalid file is deleted, and that same flag is cleared for the matching
 * name. In every outcome, a non-null "extra_download_url" is removed from
 * AppWebViewFragment.downloadUrls when that list is non-empty.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.providers.DownloadManager;

import java.io.File;

public class DownloadReciver extends BroadcastReceiver{
    
    /**
     * Full path of the downloaded file from the last broadcast; openApk reads it.
     */
    private String fileName;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing numeric extras default to 0, so a record is removed only when a positive id was
        // sent.
        long downloadID = intent.getLongExtra("extra_download_id", 0);
        fileName = intent.getStringExtra("extra_download_file_name");
        long downloadTotalSize = intent.getLongExtra("extra_download_total_size", 0);
        long downloadCurrentSize = intent.getLongExtra("extra_download_current_size", 0);
        String spUrl = intent.getStringExtra("extra_download_url");
        if(fileName == null){
            String u = "com.meltavex.mobile.android";
            // Built with the app's package string; any exception from remove is swallowed so that
            // the failure toast still appears.
            DownloadManager dm = new DownloadManager(context.getContentResolver(),u);
            try {
                if(downloadID > 0){
                    long []id = new long[1];
                    id[0] = downloadID;
                    dm.remove(id);
                }
            } catch (Exception e) {
            }
            
            Methods.showToastIf(context.getResources().getString(R.string.download_fail), false, true);
            if(spUrl !=null && AppWebViewFragment.downloadUrls!=null && AppWebViewFragment.downloadUrls.size()>0){
                AppWebViewFragment.downloadUrls.remove(spUrl);
            }
        }else{
            // Takes the last path segment; this bare name, not the full path, is compared with
            // SixinUtils.SIXIN_PKG_NAME.
            String []fStr = fileName.split("/");
            String fName = fStr[fStr.length - 1];
            File file = new File(fileName);
            if(!file.exists()){
                Methods.showToastIf(context.getResources().getString(R.string.download_fail), false, true);
                if(spUrl !=null && AppWebViewFragment.downloadUrls!=null && AppWebViewFragment.downloadUrls.size()>0){
                    AppWebViewFragment.downloadUrls.remove(spUrl);
                }
            }else{
                // A download counts as complete when the total size is -1 or equals the current
                // size. The file must also pass Methods.isValidApkFile.
                if((downloadTotalSize == -1 || downloadTotalSize == downloadCurrentSize) && Methods.isValidApkFile(context, fileName)){
                    
                    
                    if(fileName!=null && !SixinUtils.SIXIN_PKG_NAME.equals(fName)){
                        Intent intent1 = new Intent();
                        // The context here is not an Activity, so the new-task flag is required to
                        // start the installer activity.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent1.setAction(Intent.ACTION_VIEW);
                        intent1.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
                        context.startActivity(intent1);
                    }else if(SixinUtils.SIXIN_PKG_NAME.equals(fName)){
                        SixinUtils.getInstance(context);
                        // Clears the downloading flag before installing, so the download state is
                        // reset even if installApk throws.
                        SixinUtils.saveBoolean("key sixin downloading", false);
                        SixinUtils.getInstance(context).installApk(context);
                        
                        Methods.incrementActionLogWithContext("11008", context);
                    }
                    
                    if(spUrl !=null && AppWebViewFragment.downloadUrls!=null && AppWebViewFragment.downloadUrls.size()>0){
                        AppWebViewFragment.downloadUrls.remove(spUrl);
                    }
                    
                }else{
                    // Incomplete or invalid files are removed so that a failed download does not
                    // leave a broken APK behind.
                    file.delete();
                    Methods.showToastIf(context.getResources().getString(R.string.download_fail), false, true);
                    
                    //IF FAIL MARK SIXIN AS NOT DOWNLOADING
                    if(SixinUtils.SIXIN_PKG_NAME.equals(fName)){
                        SixinUtils.getInstance(context);
                        SixinUtils.saveBoolean("key sixin downloading", false);
                    }
                    
                    if(spUrl !=null && AppWebViewFragment.downloadUrls!=null && AppWebViewFragment.downloadUrls.size()>0){
                        AppWebViewFragment.downloadUrls.remove(spUrl);
                    }
                }
            }
        }
    }

    /**
     * Builds the same installer intent as onReceive, using the fileName field from the most recent
     * broadcast.
     */
    private void openApk(Context context) {
        Intent intent1 = new Intent();
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        intent1.setAction(Intent.ACTION_VIEW);
        intent1.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
        context.startActivity(intent1);
    }
}
