/*
 * Hosts a WebViewEx test page loaded from the app's assets. It wires that page up with chrome and
 * view clients, a JavaScript interface, and plugins whose JSMethod-annotated methods page script
 * can call. The chrome client records load progress and puts the title in the header. The view
 * client keeps the loading flag and sends profile and album URLs to native screens. drawOverlay,
 * the DrawDelegate hook registered on the web view, reads these two fields to paint a progress
 * label during a load. View work started from callbacks or plugins is posted through handler, and
 * four buttons reload scripts or step through history.
 */
package com.meltavex.mobile.android.web.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.web.Utils;
import com.meltavex.mobile.android.web.animation.ImagePopupAnimationView;
import com.meltavex.mobile.android.web.branches.Branches;
import com.meltavex.mobile.android.web.plugins.CameraPlugin;
import com.meltavex.mobile.android.web.reflect.JSMethod;
import com.meltavex.mobile.android.web.reflect.PluginWrapper;
import com.meltavex.mobile.android.web.webkit.DrawDelegate;
import com.meltavex.mobile.android.web.webkit.WebViewEx;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test fragment, used to do tests.
 */
public class TestFragment extends BaseFragment implements DrawDelegate {

	/**
	 * Logs the tag with the current thread's id, showing which thread each callback or plugin call
	 * arrives on.
	 */
	private static void logThreadId(String tag) {
		Utils.logFormat("%s, thread id: %d", tag, Thread.currentThread().getId());
	}
	
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that
	 * constructed the fragment.
	 */
	final Handler handler = new Handler();
	
	WebViewEx webView;
	Context context;
	
	private static final Matrix matrix = new Matrix();
	private final Paint paint = new Paint();
	int[] drawOffsets;
	/**
	 * Written by the view client and read in drawOverlay; volatile so a write on one thread is
	 * seen by a read on another.
	 */
	volatile boolean loading = false;
	/**
	 * Last percentage from onProgressChanged, 0 to 100, shown by drawOverlay.
	 */
	int progress = 0;
	
	@Override
	public final void initViews() {
		
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Captured once here and used later by the text view, the toasts and the image popup.
		context = getDesktopActivity();
		
		View root = inflater.inflate(R.layout.test, container, false);
		root.setFocusable(true);
		
		paint.setColor(Color.GREEN);
		
		webView = (WebViewEx) root.findViewById(R.id.test_web_view);
		webView.addJsInterface("android", true);
		webView.requestFocus();
		// Registers this fragment so its getDrawOffsets and drawOverlay serve as the web view's
		// overlay hooks.
		webView.setDrawDelegate(this);
		
		// The object's public method becomes callable from page script under the interface name
		// given as the second argument.
		webView.addJavascriptInterface(new Object() {
			@ProguardKeep
			public void fuck_it() {
				Utils.logFormat("fuck it!");
			}
			
		}, "fuck");
		
		TextView text = new TextView(context);
		text.setText("TextView!");
		// Places a 100x100 pixel text view at x=0, y=0 inside the web view's absolute layout.
		webView.addView(text, new AbsoluteLayout.LayoutParams(100, 100, 0, 0));
		
		/* chrome client */
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				logThreadId("onCreateWindow");
				return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Stores the value first, then posts an invalidate so the overlay is redrawn with
				// the new percentage on the handler's thread.
				progress = newProgress;
				handler.post(new Runnable() {
					public void run() {
						webView.invalidate();
					}
				});
				super.onProgressChanged(view, newProgress);
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				logThreadId("onReceiveTitle");
				// Puts the page title into the header through setFlipperMode.
				setFlipperMode(new ModeBuilder()
							.setType(0)
							.setTitle(title)
							.build());
			}
			
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				logThreadId(new StringBuilder("onShowCustomView(")
									.append(view.toString())
									.append(')').toString());
				super.onShowCustomView(view, callback);
			}
		});
		
		/* Web view client. */
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				logThreadId(new StringBuilder("load: ").append(url).toString());
				super.onLoadResource(view, url);
			}
			
			// Matches the URL path against albumPattern. For /album/12/34/56 it opens photo 56 of
			// album 34 owned by 12 and returns true; otherwise it returns false. A malformed URL
			// is logged and also yields false.
			private boolean openAlbumUrl(String url) {
		        try {
		            URI uri = new URI(url);
		            String path = uri.getPath();

		            // A null path, as opaque URIs such as mailto: give, is matched as an empty
		            // string, which never matches.
		            Matcher m = albumPattern.matcher(path == null ? "" : path);
		            if(m.find()) {
		                long ownerId = Long.parseLong(m.group(1));
		                long albumId = Long.parseLong(m.group(2));
		                long photoId = Long.parseLong(m.group(3));
		                PhotoNew.startSinglePhoto(getDesktopActivity(), ownerId, Variables.userName, albumId, "", photoId,0);
		                return true;
		            }
		        }
		        catch (URISyntaxException e) {
		        	com.meltavex.mobile.android.web.Utils.logStackTrace(e);
		        }

		        return false;
		    }
			
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				logThreadId(String.format("history(reload=%b): %s", isReload, url));
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				logThreadId(new StringBuilder("shouldOverrideUrlLoading: ").append(url).toString());
				// Returning true stops the web view from loading an album URL that was handed to
				// the photo screen; any other URL loads normally.
				return openAlbumUrl(url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Clearing the flag stops drawOverlay from painting the progress label.
				loading = false;
				logThreadId(new StringBuilder("finish: ").append(url).toString());
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				
				try {
					URI uri = new URI(url);
					String path = uri.getPath();
					
					// A path such as /profile/42 opens TestProfileFragment for uid 42 and stops
					// this load. The early return skips setting loading, so no progress label
					// appears.
					Matcher	m = profilePattern.matcher(path == null ? "" : path);
					
					if(m.find()) {
						long uid = Long.parseLong(m.group(1));
						TestProfileFragment.show((BaseActivity) getActivity(), uid, url);
						webView.stopLoading();
						return;
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				
				loading = true;
				logThreadId(new StringBuilder("start: ").append(url).toString());
				super.onPageStarted(view, url, favicon);
			}
			
			// Both patterns are anchored with ^ and $, so find() succeeds only when the whole path
			// matches.
			private Pattern albumPattern = Pattern.compile("^/album/(\\d+)/(\\d+)/(\\d+)$");
			
			/* 个人空间 UrlPattern */
			private  Pattern profilePattern = Pattern.compile("^/profile/(\\d+)$");

		});
		
		WebSettings settings = webView.getSettings();
		// With multiple windows enabled, the web view asks onCreateWindow about window-opening
		// requests, and the chrome client returns the default result from super.
		settings.setSupportMultipleWindows(true);
		
		// Each JSMethod name below is the name page script uses to reach that method through this
		// plugin.
		webView.addPlugin("fuck", new PluginWrapper() {
			
			@JSMethod(name="fuck")
			private int onFuck(final int a, final int b, final int c) {
				logThreadId("plugin fuck");
				// The Toast is built on the handler's thread, and the method returns 0 at once,
				// before the toast shows.
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(
								context, 
								String.format("(%d,%d,%d)", a, b, c), 
								Toast.LENGTH_SHORT)
							.show();
					}
				});
				return 0;
			}
			
			@JSMethod(name="test")
			private void reloadAndroidScript() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Resolves /android.js against the current page and loads it, the same as
						// the reload button.
						webView.loadUrl(webView.resolveUrl("/android.js"));
					}
					
				});
			}
			
			@JSMethod(name="single_num")
			private void logSingleNum(int i) {
				Utils.logFormat("singleNum(%d)", i);
			}
			
			@JSMethod(name="toPhoto")
			private void openPhoto(long ownerId, String name, long phtoId)
			{
				
				// Opens the photo with album id 0 and an empty string argument, unlike
				// openAlbumUrl, which passes the parsed album id.
				PhotoNew.startSinglePhoto((BaseActivity) TestFragment.this.getActivity(), ownerId, name, 0, "", phtoId, 0);
			}
			
			@JSMethod(name="show_image")
			private void showImage(String url, float leftPercent, float topPercent, float wPercent, float hPercent) {
				Utils.logFormat("sw(%s, %f, %f, %f, %f)", url, leftPercent, topPercent, wPercent, hPercent);
				Rect global = new Rect();
				// When the web view has no visible area on screen there is no rectangle to animate
				// from, so the call ends with a toast.
				if (!webView.getGlobalVisibleRect(global)) {
					Toast.makeText(context, "Get global visible rect failed.", 
								Toast.LENGTH_SHORT).show();
					return;
				}
				// 计算目标矩形
				int left = global.left + (int) (global.width() * leftPercent),
					top = global.top + (int) (global.height() * topPercent),
					w = (int) (global.width() * wPercent),
					h = (int) (global.height() * hPercent);
				
				// The target rectangle is the given percentages of the visible rectangle, offset
				// by its corner. With global (0,100)-(480,700), left 0.25, top 0.5, w 0.5 and h
				// 0.25, the code gives left 120, top 400, w 240 and h 150, so
				// RectF(120,400,360,550).
				try {
					// The bitmap is decoded from the resource the web view loads for url; a URL
					// that fails to parse is logged and nothing is shown.
					ImagePopupAnimationView.show(context, 
							BitmapFactory.decodeStream(webView.loadResource(new URI(url)).stream), 
							new RectF(left, top, left + w, top + h), 
							new RectF(0, 0, global.width(), global.height()), 
							1000,
							null);
				} catch (URISyntaxException e) {
					Utils.logStackTrace(e);
				}
			}
			
			@JSMethod(name="do_nothing")
			private void doNothing() {}
			
			@JSMethod(name="time")
			private long currentTime() {
				return System.currentTimeMillis();
			}
			
			@JSMethod(name="tree")
			private void printTree() {
				Utils.logFormat("%s, tree:\n%s", webView.describe(), webView);
			}
			
			@JSMethod(name="clear_cache")
			private void clearCache()
			{
				// Posted so both clears run on the handler's thread; clearCache(true) also removes
				// cached files on disk.
				handler.post(new Runnable() {
					public void run() {
						webView.clearHistory();
						webView.clearCache(true);
					}
				});
			}
			
		});
		
		webView.addPlugin("camera", new CameraPlugin());
		
		// 使用从assets中加载URL，这个使用绝对地址
		webView.loadUrl("file:///android_asset/web/test.html");
		
		// The reload button re-runs /android.js in the current page, while the next button reloads
		// the whole test page from assets.
		root.findViewById(R.id.test_reload_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					webView.loadUrl(webView.resolveUrl("/android.js"));
				}
			});
		root.findViewById(R.id.test_reload_all_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					webView.loadUrl("file:///android_asset/web/test.html");
				}
			});
		// The cancel and load buttons step back and forward through the web view's history.
		root.findViewById(R.id.test_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						webView.goBack();
					}
				});
		root.findViewById(R.id.test_load).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						webView.goForward();
					}
				});
		
		return root;
	}

	@Override
	public final int[] getDrawOffsets() {
		return drawOffsets;
	}

	@Override
	public final void drawOverlay(Canvas canvas, int offsetX, int offsetY) {
		// Painted only between onPageStarted and onPageFinished, and not for profile URLs that
		// were redirected.
		if (loading) {
			// Resets to the static matrix, which nothing here modifies, then moves to the offsets
			// and doubles the scale. The label at (100,100) therefore lands 200 pixels right of
			// and below the offset, and progress 42 shows as Loading(42%).
			canvas.setMatrix(matrix);
			canvas.translate(offsetX, offsetY);
			canvas.scale(2.0f, 2.0f);
			// 绘制加载进度
			canvas.drawText(String.format("Loading(%d%%)", progress), 100, 100, paint);
		}
	}
	
	@Override
	public final void onResume() {
		// Branches resumes the web view before the fragment's own resume, and onPause likewise
		// pauses it before super.
		Branches.resumeWebView(webView);
		super.onResume();
	}

	@Override
	public final void onPause() {
		Branches.pauseWebView(webView);
		super.onPause();
	}
	
	

}
