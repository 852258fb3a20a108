/*
 * Hosts a WebView in a second-level fragment with back, forward and reload/stop buttons and a
 * progress bar, and routes each link it is asked to open. Dial, SMS and wtai links go to system
 * activities. Links containing ".apk" are installed from external storage if the file is already
 * there, otherwise queued in the download manager. Every other link loads in place. onCreate
 * captures the activity and the timeout task, and onCreateView then builds the views, reads the
 * "url" argument and loads it. The two clients write loadProgress and the download fields on the
 * fragment, and updateNavigationState reads loadProgress to pick the button icons. The URL list in
 * AppWebViewFragment.downloadUrls is static, so every fragment shares it.
 */
package com.meltavex.mobile.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RenRenWebPluginSetting;
import com.meltavex.mobile.android.utils.RenRenWebSetting;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.providers.DownloadManager;

import java.io.File;
import java.net.URLDecoder;

public class BaseWebViewFragment extends BaseSecondFragment {
	/**
	 * Packs the titles and URL into the arguments that initCurrentUrl reads. It never sets
	 * "needDecode", and getBoolean returns false for a missing key, so a URL passed here is loaded
	 * without decoding. Any context that is not a TerminalIndependenceActivity is cast to
	 * DesktopActivity.
	 */
	public static void startWebView(Context context,String titleLeft,String titleMiddle,String url) {
		Bundle bundle=new Bundle();
		bundle.putString("titleLeft", titleLeft);
		bundle.putString("titleMiddle", titleMiddle);
		bundle.putString("url", url);
		if (context instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) context).showFragment(
					BaseWebViewFragment.class, bundle, null);
		} else {
			((DesktopActivity) context)
					.openFragment(BaseWebViewFragment.class, bundle, null);
		}
	}
    
	/**
	 * Static, so it reaches the fragment only through the reference passed to its constructor.
	 */
	public static class RenRenWebChromeClient extends WebChromeClient {
		public RenRenWebChromeClient(BaseWebViewFragment fragment) {
			webFragment = fragment;

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);
			// Past 80% the pending timeout is cancelled so it cannot hide the bar, and the bar is
			// hidden only at 100. Below 80 the bar is shown again, which covers a new page
			// starting after an earlier one finished.
			if (newProgress >= 80) {
				webFragment.progressHandler
						.removeCallbacks(webFragment.stopLoadingTask);
				if (webFragment.progressBar != null && newProgress >= 100) {
					webFragment.progressBar.setVisibility(View.GONE);
				}
			} else {
				if (webFragment.progressBar != null) {
					webFragment.progressBar.setVisibility(View.VISIBLE);
				}
			}

			// Stored before updateNavigationState runs, because that method reads it to choose
			// between the stop and refresh icons.
			webFragment.loadProgress = newProgress;
			webFragment.updateNavigationState();
			if (webFragment.progressBar != null) {
				webFragment.progressBar.setProgress(newProgress);
			}

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		private BaseWebViewFragment webFragment;

	}

	private class ForwardButtonListener implements View.OnClickListener {

		private BaseWebViewFragment webFragment;

		ForwardButtonListener(BaseWebViewFragment fragment) {
			webFragment = fragment;
		}

		@Override
		public void onClick(View v) {

			if (webFragment.webView != null && webFragment.webView.canGoForward()) {
				webFragment.webView.goForward();
				webFragment.updateNavigationState();
			}
		}

	}

	private class BackButtonListener implements View.OnClickListener {
		private BaseWebViewFragment webFragment;

		BackButtonListener(BaseWebViewFragment fragment) {
			webFragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (webFragment.webView != null && webFragment.webView.canGoBack()) {
				webFragment.webView.goBack();
				webFragment.updateNavigationState();
			}
		}

	}

	private class ReloadButtonListener implements View.OnClickListener {
		private BaseWebViewFragment webFragment;

		ReloadButtonListener(BaseWebViewFragment fragment) {
			webFragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (webFragment.webView != null) {
				// Uses the same thresholds as updateNavigationState. At 0 or 100 the button
				// reloads. At any value from 1 to 99 it stops the load and resets progress to 0,
				// which also switches the icon back to refresh.
				if (webFragment.loadProgress > 99 || webFragment.loadProgress == 0) {
					webFragment.webView.reload();
				} else {
					webFragment.webView.stopLoading();
					webFragment.loadProgress = 0;
				}
				webFragment.updateNavigationState();
			}
		}

	}

    public static class RenRenWebViewClient extends WebViewClient {
        private BaseWebViewFragment webFragment;

        public RenRenWebViewClient(BaseWebViewFragment fragment) {
			webFragment = fragment;
		}
        
		/**
		 * Returns false without touching downloadDir when external storage is not mounted.
		 * Otherwise it points downloadDir at the downloads folder under the storage root and
		 * creates that folder if it is missing. The relative destination path used for queued
		 * downloads names the same folder.
		 */
		private boolean prepareDownloadDir() {

			boolean isSuccess = true;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File file = Environment.getExternalStorageDirectory();
				if (webFragment.downloadDir == null
						|| !webFragment.downloadDir.equals(file.getPath()
								+ "/Renren/downloads")) {
					webFragment.downloadDir = file.getPath() + "/Renren/downloads";
				}

				File saveFile = new File(webFragment.downloadDir);

				if (!saveFile.exists()) {
					saveFile.mkdirs();
				}
			} else {
				// isSuccess is still true at this point, so the toast condition passed to
				// showToastIf holds.
				Methods.showToastIf(
						webFragment.activity.getResources().getString(R.string.download_error_no_sdcard), false, isSuccess);
				isSuccess = false;

			}
			return isSuccess;
		}
        
        @Override
        public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webFragment.setTitleText(view.getTitle());
		}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          
        	// For apk links the page start is not passed to the superclass. The link is handled as
        	// a download instead of a page.
        	if (!TextUtils.isEmpty(url)&&url.contains(".apk")) {
			  boolean isSuccess = prepareDownloadDir();
			  if (isSuccess) {
				  webFragment.pendingDownloadUrl = url;
					if (webFragment.pendingDownloadUrl.indexOf(".apk") >= 0) {
						webFragment.apkFileName = apkNameOf(webFragment.pendingDownloadUrl);
					}
					File file = new File(webFragment.downloadDir + "/"
							+ webFragment.apkFileName);
					// A download is queued only if no usable local copy exists and the URL is not
					// already in the shared list. tryInstallExistingApk runs only when the file
					// exists, and a true result from it cancels the download.
					if ((!file.exists() || !webFragment.tryInstallExistingApk())
							&& (AppWebViewFragment.downloadUrls == null
									|| AppWebViewFragment.downloadUrls.size() <= 0
									|| !AppWebViewFragment.downloadUrls.contains(webFragment.pendingDownloadUrl))) {
						DownloadManager.Request request = new DownloadManager.Request(
								Uri.parse(webFragment.pendingDownloadUrl));


						// Network type and destination settings are the same in both places that
						// queue a download.
						request.setAllowedNetworkTypes(3);
						request.setAllowedOverRoaming(true);
						request.setShowRunningNotification(true);
						request.setVisibleInDownloadsUi(true);

						request.setTitle((CharSequence) ("Downloading:" + webFragment.apkFileName));
						request.setDestinationPath("Renren/downloads/" + webFragment.apkFileName);
						// downloadId keeps its initial -1 until the first enqueue. onReceivedError
						// relies on that, acting only when the id is positive.
						webFragment.downloadId = webFragment.downloadManager.enqueue(request);

						AppWebViewFragment.downloadUrls.add(webFragment.pendingDownloadUrl);
					}
            }
        } else {
        	super.onPageStarted(view, url, favicon);
        }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
        		String description, String failingUrl) {

        	// WebViewClient reports its own failures as negative codes. The cleanup runs only for
        	// a failure on the URL currently being downloaded, and only after a download was
        	// actually queued.
        	if (errorCode < 0 && webFragment.apkFileName != null
        			&& webFragment.downloadId > 0
        			&& TextUtils.equals(failingUrl, webFragment.pendingDownloadUrl)) {
        		
        		// Deletes the partial file, cancels the download and removes the URL from the
        		// shared list, so a later click on the same link can queue it again.
        		File file = new File(webFragment.downloadDir + "/" + webFragment.apkFileName);
        		if (file.exists()) {
        			file.delete();
				}

        		Methods.showToastIf(webFragment.activity.getResources().getString(R.string.download_error_url_error),false,true);
        		webFragment.downloadManager.remove(new long[] { webFragment.downloadId });

        		if (AppWebViewFragment.downloadUrls != null && AppWebViewFragment.downloadUrls.size() > 0) {
        			AppWebViewFragment.downloadUrls.remove(webFragment.pendingDownloadUrl);
				}

        	}
        	super.onReceivedError(view, errorCode, description, failingUrl);
        }
    
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Every branch returns true, so the WebView never navigates on its own, and plain
        	// links are loaded explicitly in the last branch.
        	if (url.startsWith("tel:")) {
				Intent dialIntent = new Intent("android.intent.action.DIAL",
						Uri.parse(url));
				webFragment.startActivity(dialIntent);
			} else if (url.startsWith("sms:")) {
				// Keeps everything after the four-character prefix. For example "sms:12345"
				// becomes "smsto:12345".
				Intent smsIntent = new Intent("android.intent.action.SENDTO",
						Uri.parse("smsto:"
								+ url.substring(4, url.length())));
				smsIntent.putExtra("sms_body", "");
				try {
					webFragment.startActivity(smsIntent);
				} catch (Exception e) {
					Methods.showToastIf(webFragment.getResources().getString(R.string.sms_not_support), false, true);
				}
			} else if (url.startsWith("wtai://wp/mc")) {
				String[] split = url.split(";");
				if (split.length == 2) {
					Intent smsIntent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel://" + split[1]));
					webFragment.startActivity(smsIntent);
				}
			} else if (!TextUtils.isEmpty(url)&&url.contains(".apk")) {

				boolean isSuccess = prepareDownloadDir();

				// Continues when url is the same object as pendingDownloadUrl, or when its text
				// differs. It skips only when url is a different String object with the same text.
				if (isSuccess
						&& (webFragment.pendingDownloadUrl == url || !url
								.equals(webFragment.pendingDownloadUrl))) {

					webFragment.pendingDownloadUrl = url;
					if (webFragment.pendingDownloadUrl.indexOf(".apk") >= 0) {
						webFragment.apkFileName = apkNameOf(webFragment.pendingDownloadUrl);
					}

					File file = new File(webFragment.downloadDir + "/"
							+ webFragment.apkFileName);
					if ((!file.exists() || !webFragment.tryInstallExistingApk())
							&& (AppWebViewFragment.downloadUrls == null
									|| AppWebViewFragment.downloadUrls.size() <= 0
									|| !AppWebViewFragment.downloadUrls.contains(webFragment.pendingDownloadUrl))) {
						DownloadManager.Request request = new DownloadManager.Request(
								Uri.parse(webFragment.pendingDownloadUrl));
						request.setAllowedNetworkTypes(3);
						request.setAllowedOverRoaming(true);
						request.setShowRunningNotification(true);
						request.setVisibleInDownloadsUi(true);

						request.setTitle((CharSequence) ("Downloading:" + webFragment.apkFileName));
						request.setDestinationPath("Renren/downloads/" + webFragment.apkFileName);
						webFragment.downloadId = webFragment.downloadManager.enqueue(request);
						AppWebViewFragment.downloadUrls.add(webFragment.pendingDownloadUrl);
					}
				}

				return true;

			} else {
				// Shows the progress bar for the new page and schedules stopLoadingTask. With
				// loadTimeoutSeconds at 30 it runs 30 * 1000 = 30000 ms of uptime later, unless
				// progress reaching 80 cancels it first.
				WebView.enablePlatformNotifications();
				view.loadUrl(url);
                webFragment.progressBar.setVisibility(View.VISIBLE);
                // hide the progress bar if loading takes longer than the timeout
                webFragment.progressHandler.postAtTime(
                        webFragment.stopLoadingTask,
                        SystemClock.uptimeMillis() + 1000
                                * webFragment.loadTimeoutSeconds);
                webFragment.setTitleText(view.getTitle());
				return true;
			}

			return true;
		}

    }

    /**
     * Non-static and created in onCreate, before any client can post or cancel it. It only hides
     * the bar and leaves the load running.
     */
    class stoploading implements Runnable {
        
        private BaseWebViewFragment webFragment;

        stoploading(BaseWebViewFragment fragment) {
			webFragment = fragment;
		}
    	
		@Override
		public void run() {
			if(webFragment.progressBar!=null)
                webFragment.progressBar.setVisibility(View.GONE);
		}
	}

    /**
     * Each button shows its active icon (suffix 2) when the matching history step is possible. The
     * reload button shows the stop icon only while progress is between 1 and 99.
     */
    private void updateNavigationState() {
        if (webView != null && webView.canGoBack()) {
            backButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.webview_btn_back2));
        } else
            backButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.webview_btn_back1));

        if (webView != null && webView.canGoForward()) {
            forwardButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.webview_btn_forward2));
        } else
            forwardButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.webview_btn_forward1));

        if (webView != null) {
            if (loadProgress <= 99 && loadProgress != 0) {
                reloadButton.setImageDrawable(getResources()
                        .getDrawable(R.drawable.webview_btn_stop));
            } else {
                reloadButton.setImageDrawable(getResources()
                        .getDrawable(R.drawable.webview_btn_refresh));
            }
        }
    }

    private void bindForwardButton() {
        forwardButton.setOnClickListener(new ForwardButtonListener(this));
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new BackButtonListener(this));
    }

    private void bindReloadButton() {
        reloadButton.setOnClickListener(new ReloadButtonListener(this));
    }

    /**
     * Requires webView to be assigned. The two helpers are applied only on API levels that support
     * them. Both clients are attached here with a reference back to this fragment.
     */
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();

        settings.setLoadsImagesAutomatically(true);
        settings.setPluginsEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setNavDump(true);

        // The font sizes come from the static defaults declared below.
        settings.setMinimumFontSize(minFontSize);
        settings.setMinimumLogicalFontSize(minLogicalFontSize);
        settings.setDefaultFontSize(defaultFontSize);
        settings.setDefaultFixedFontSize(defaultFixedFontSize);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            RenRenWebSetting.apply(settings);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            RenRenWebPluginSetting.apply(settings);
        }

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);

        webView.setWebViewClient(new RenRenWebViewClient(this));
        webView.setWebChromeClient(new RenRenWebChromeClient(this));
    }

    /**
     * Created on the thread that builds the fragment and used only to post and cancel
     * stopLoadingTask.
     */
    Handler progressHandler = new Handler() {
    };
    int loadTimeoutSeconds = 30;
    protected WebView webView;
    protected RelativeLayout rootLayout;
    ImageView forwardButton;
    ImageView backButton;
    ImageView reloadButton;
    ProgressBar progressBar;

    protected String currentUrl;

    protected Activity activity;
    /**
     * Created in onCreateView. The web view client uses it to enqueue and remove downloads.
     */
    DownloadManager downloadManager;
    String apkFileName;
    /**
     * Holds -1 until a download is queued.
     */
    long downloadId = -1L;
    String downloadDir;
    /**
     * The latest apk URL seen by either client. The error handler compares failing URLs against
     * it.
     */
    String pendingDownloadUrl;
    private boolean needDecode = true;
   
    private static int minFontSize = 8;
    private static int minLogicalFontSize = 8;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;


    private static final String TAG = "BaseWebViewFragment";
    private boolean pendingLoad;
    private String lastTitle;

    /**
     * Range 0 to 100. It is written by the chrome client and reset to 0 when the user stops a
     * load.
     */
    int loadProgress;

    stoploading stopLoadingTask;
 
    /**
     * Empty and final. The views are built in inflateLayout, called from onCreateView.
     */
    @Override
    public final void initViews() {
        
    }

	@Override
	public BaseFlipperHead.Mode getDefaultMode() {
		return new BaseFlipperHead.ModeBuilder().setType(1).setTitle("").build();
	}

	private void inflateLayout(LayoutInflater inflater, ViewGroup container) {
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.web_view_layout, container, false);
		// Forces software rendering of the whole layout on API levels that have layer types.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			rootLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webView = (WebView) rootLayout.findViewById(R.id.web_view);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Runs before the progress bar and buttons are looked up. The clients read those fields
		// only later, when their callbacks fire.
		configureWebSettings();
		forwardButton = (ImageView) rootLayout.findViewById(R.id.btn_forward);
		backButton = (ImageView) rootLayout.findViewById(R.id.btn_back);
		reloadButton = (ImageView) rootLayout.findViewById(R.id.btn_refresh);
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.progress_bar);
		bindBackButton();
		bindForwardButton();
		bindReloadButton();

		progressBar.setVisibility(View.VISIBLE);
		WebView.enablePlatformNotifications();
		webView.requestFocusFromTouch();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// The views must exist before the URL is read and loaded, because loadCurrentUrl uses
    	// webView.
    	inflateLayout(inflater, container);
		initCurrentUrl();
		loadCurrentUrl();

		downloadManager = new DownloadManager(
				activity.getContentResolver(),
				"com.meltavex.mobile.android");
		return rootLayout;
	}
    
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also runs on re-creation, so the buttons start in the refresh state.
		this.loadProgress = 0;
		stopLoadingTask = new stoploading(this);
		// Read later by loadCurrentUrl, initCurrentUrl and the download code, all of which run
		// after onCreate.
		activity = getActivity();
	}

    protected void loadCurrentUrl() {
    	ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no usable network, the bundled asset page is loaded whatever currentUrl holds. With
		// a network and an empty currentUrl, nothing is loaded.
		if (netInfo != null && netInfo.isAvailable()) {
			if (!TextUtils.isEmpty(currentUrl)) {
				webView.loadUrl(currentUrl);
			}
		} else {
            webView.loadUrl("file:///android_asset/web/network.html");
		}
	}
    
	protected void initCurrentUrl() {
		final Bundle args = getArguments();
		if (args != null) {
			needDecode = args.getBoolean("needDecode");
			args.getString("titleMiddle");
			if (!TextUtils.isEmpty(args.getString("url"))) {
				// needDecode is false unless the caller set it, so only arguments that ask for it
				// are URL-decoded.
				if (needDecode) {
					currentUrl = URLDecoder.decode(args.getString("url"));
				}else {
					currentUrl = args.getString("url");
				}
			}else {
				// With an empty URL the user is told and the fragment pops itself, choosing the
				// pop method by the host activity type.
				Methods.showToast(Variables.applicationContext.getResources().getString(R.string.home_requestion_url_null), true);
				if (activity instanceof TerminalIndependenceActivity) {
					((TerminalIndependenceActivity) activity).popFragment();
				}else {
					((DesktopActivity) activity).popFragment();
				}
			}
		}
	}

    
	/** The last segment of an apk link, cut after ".apk" where it has one (the link may have it only in its host). */
	static String apkNameOf(String url) {
		String[] strings = url.split("/");
		String name = strings[strings.length - 1];
		int indexOf = name.indexOf(".apk");
		return indexOf >= 0 ? name.substring(0, indexOf + 4) : name;
	}

	/**
	 * Returns true when nothing new should be downloaded. This happens when the first URL in the
	 * shared list names the same file, or when a valid local file was handed to the installer. It
	 * returns false when no file exists, or when an invalid file was deleted.
	 */
	private boolean tryInstallExistingApk() {
		String filePath = downloadDir + "/" + apkFileName;
		File file = new File(filePath);
		boolean exists = file.exists();
		if (exists) {

			// Only the first entry of the shared list is compared. A match returns before any
			// validity check, so no installer is started.
			if (AppWebViewFragment.downloadUrls != null && AppWebViewFragment.downloadUrls.size() > 0) {
				String string = AppWebViewFragment.downloadUrls.get(0);

				if (string != null && string.indexOf(".apk") >= 0) {
					if (apkFileName.compareTo(apkNameOf(string)) == 0) {
						return true;
					}
				}
			}
			
			if (Methods.isValidApkFile(activity, filePath)) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://"+ filePath), "application/vnd.android.package-archive");
				startActivity(intent);
				// Cleared after starting the installer. The error handler needs a non-null name to
				// act, so a later failure report for this URL is ignored.
				apkFileName = null;

				return true;
			} else {
				file.delete();
			}
		}
		return false;
	}
	
	@Override
	public void onLowMemory() {
		// The true argument also clears disk-cached files, not just the in-memory cache.
		webView.clearCache(true);
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed here, after which it must not be used, even though the field
		// still refers to it.
		webView.destroy();
		super.onDestroy();
	}


}
