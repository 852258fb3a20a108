/*
 * Downloads APK files in the background and saves them under the app's external "downloads"
 * folder. onPreExecute checks that external storage is mounted and creates the folder.
 * doInBackground then handles each URL in turn: it opens a connection, checks the content type,
 * takes a file name from the URL path and streams the body into that file. Each problem is
 * reported through Callback.onError, and a true return cancels the task and stops further URLs.
 * Otherwise the step goes on. When the task ends without being cancelled, onPostExecute hands the
 * last file written to Callback.onFinished.
 */
package com.meltavex.mobile.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 异步下载APK文件
 */
public class ApkDownloader extends AsyncTask<URL, Integer, Void> {
    /**
     * Log标签
     */
    private static final String TAG = "ApkDownloader";

    /**
     * 无SD卡
     */    
    private static int ERROR_NO_STORAGE = 1; 
    /**
     * 创建目录失败
     */
    private static int ERROR_MKDIR = 2;
    /** 
     * 检查URL失败
     */
    private static int ERROR_CHECK_URL = 3;
    /**
     * 连接长度未知
     */
    private static int ERROR_UNKNOWN_LENGTH = 4;
    /**
     * 不是APK文件
     */
    private static int ERROR_NOT_APK = 5;
    /**
     * 没有文件名
     */
    private static int ERROR_NO_FILENAME = 6;
    /**
     * 下载出错
     */
    private static int ERROR_DOWNLOAD = 7;
    /**
     * 文件写入出错
     */
    private static int ERROR_WRITE = 8;
    /**
     * 文件已存在
     */
    private static int ERROR_FILE_EXISTS = 9;
    /**
     * APK MIME类型
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * APK临时缓存大小
     */
    private static final int BUFFER_SIZE = 512 * 1024;
    /**
     * 下载回调接口
     */
    private Callback callback;
    /**
     * 下载目录
     */
    private File downloadDir;

    /**
     * Set afresh for each URL, so after the loop it refers to the file of the last URL that
     * reached the file step.
     */
    private File apkFile;
    private Context context;
    
    /**
     * The context is needed later by onPreExecute to find the download folder, and the callback is
     * called on every error and on finish.
     */
    public ApkDownloader(Context context, ApkDownloader.Callback callbackImpl) {
        this.context = context;
        this.callback = callbackImpl;
    }

    /**
     * 下载APK文件
     * 
     * @param urls
     *            文件URL
     * @return null
     */
    private Void downloadApks(URL... urls) {
        for (URL url : urls) {
            // openApkConnection may already have cancelled the task, which is why isCancelled is
            // checked right after it and before a null connection is skipped.
            URLConnection conn = openApkConnection(url);
            // 回调要求取消时终止下载
            if (isCancelled()) {
                return null;
            }
            if (conn == null) {
                continue;
            }
            // 文件长度未知
            if ((conn.getContentLength() == -1) && callback.onError(ERROR_UNKNOWN_LENGTH)) {
                // Reached only when the length is -1 and the callback asks to stop; if onError
                // returns false, the download goes on with an unknown length.
                cancel(true);
                return null;
            }
            // 文件名获取
            String filename = null;
            // 从URL正则匹配文件名
            Matcher m = Pattern.compile(".*/(.*\\.apk)$").matcher(conn.getURL().getFile());
            // getFile includes the query, so "/dl/app.apk" gives "app.apk" while "/dl/app.apk?v=2"
            // fails to match because the name must end the string.
            if (m.find()) {
                filename = m.group(1);
            }
            // 如果无法获取文件名
            else if (callback.onError(ERROR_NO_FILENAME)) {
                cancel(true);
                return null;
            } else {
                // The fallback name is the current time in milliseconds, with no ".apk" extension.
                filename = String.valueOf(Calendar.getInstance().getTimeInMillis());
            }
            byte[] buf = new byte[BUFFER_SIZE];

            apkFile = null;

            try {
                OutputStream out = null;
                apkFile = new File(downloadDir, filename);
                // 文件是否存在
                if (apkFile.exists() && callback.onError(ERROR_FILE_EXISTS)) {
                    // onError is only consulted when the file exists; a false return lets the old
                    // file be deleted and overwritten below.
                    cancel(true);
                    return null;
                }
                // Any earlier file of the same name is removed before a new stream is opened on
                // that path.
                apkFile.delete();
                out = new FileOutputStream(apkFile);

                InputStream in = conn.getInputStream();
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    if (len > 0) {
                        out.write(buf, 0, len);
                    }
                }
                in.close();
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                // FileNotFoundException can come from creating the output file or from the
                // connection's input stream, and both are reported as a download error; other
                // IOExceptions are reported as write errors.
                if (callback.onError(ERROR_DOWNLOAD)) {
                    cancel(true);
                    return null;
                }
            } catch (IOException e) {
                if (callback.onError(ERROR_WRITE)) {
                    cancel(true);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 打开APK文件连接
     * 
     * @param url
     *            APK文件URL
     * @return 打开文件URL的连接
     */
    private URLConnection openApkConnection(URL url) {
        URLConnection conn;
        try {
            conn = url.openConnection();
            // The header must equal the APK MIME type exactly, so a value with extra parameters
            // counts as not an APK; the connection is returned either way, and the caller checks
            // isCancelled.
            if (!APK_MIME_TYPE.equals(conn.getContentType())) {
                if (callback.onError(ERROR_NOT_APK)) {
                    cancel(true);
                }
                return conn;
            }
            return conn;
        } catch (IOException e) {
            // On an IOException null is returned, so the caller skips this URL unless the task was
            // cancelled.
            if (callback.onError(ERROR_CHECK_URL)) {
                cancel(true);
            }
        }
        return null;
    }

    /**
     * 通知下载结束
     */
    private void notifyFinished() {
          // Passes the current apkFile to the callback, the same call onPostExecute makes.
          callback.onFinished(apkFile);
    }

    /**
     * 异步任务后台线程
     */
	@Override
	protected Void doInBackground(URL... params) {
		return downloadApks(params);
	}
	
	/**
	 * 异步任务后台线程后的回调方法
	 */
	@Override
	protected void onPostExecute(Void r) {
		// AsyncTask calls this on the main thread only when the task was not cancelled, so cancel
		// paths never reach onFinished.
		callback.onFinished(apkFile);
	}
	
    /**
     * onError's return value decides the flow: true cancels the task and ends the download, false
     * lets the current step continue.
     */
    public static interface Callback {
        /**
         * 下载结束后的回调
         * 
         * @param apk
         *            下载的APK文件
         */
        public void onFinished(File apk);

        /**
         * 下载过程中可能出现错误的回调
         * 
         * @param code
         *            错误代码
         * @return 是否注销异步任务，终止下载进程
         */
        public boolean onError(int code);       
    }
    
    /**
     * 异步任务执行前的准备
     */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        // 没有SD卡
        if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) && callback.onError(ERROR_NO_STORAGE)) {
            // If storage is missing but onError returns false, the condition is false and the else
            // branch still tries to create the folder.
            cancel(true);
        }
        // 创建目录
        else {
            // getExternalFilesDir(null) is the app's own folder on external storage, and downloads
            // go into its "downloads" subfolder.
            downloadDir = new File(context.getExternalFilesDir(null), "downloads");
            // The callback is consulted only when the folder is absent and mkdirs fails; an
            // existing folder skips both calls.
            if (!downloadDir.exists() && !downloadDir.mkdirs() && callback.onError(ERROR_MKDIR)) {
                cancel(true);
            }
        }		
	}
}
