/*
 * Shows a user or page profile in a WebViewEx and lets the user switch profile sections from a
 * popup menu under the title bar, or run actions from a dropdown list. onCreate fixes userId and
 * pageUrl from the arguments or from Variables.userId. onCreateView then loads pageUrl and builds
 * four title-bar modes. Each menu row rewrites pageUrl with buildProfileUrl, loads the result, and
 * calls switchProfileTab, which restyles the rows through updateTabSelection and picks a mode. The
 * shared state is currentTab, currentTitle, currentMode and blogTabActive, and currentTitle must
 * be set before switchProfileTab, which copies it into the chosen mode. While a page loads,
 * drawOverlay paints the load percentage over the web content.
 */
package com.meltavex.mobile.android.web.test;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogEditorFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.web.webkit.DrawDelegate;
import com.meltavex.mobile.android.web.webkit.WebViewEx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the WebViewEx draw delegate in onCreateView. drawOverlay and getDrawOffsets
 * are its side of that contract.
 */
public class TestProfileFragment extends BaseFragment implements
		DrawDelegate {
	
	private static int defaultIndex = 1;
	
	/**
	 * Tab keys held in currentTab and compared with equals. PAGEINFO_TAB and PERSONINFO_TAB both
	 * map to the single info row; which one is used depends on Methods.isInUidRange(userId).
	 */
	private static String VISITOR_TAB = "profile_visitor";
	private static String MINIFEED_TAB = "profile_minifeed";
	private static String GOSSIP_TAB = "profile_gossip";
	private static String ALBUM_TAB = "profile_album";
	private static String BLOG_TAB = "profile_blog";
	private static String STATUS_TAB = "profile_status";
	private static String SHARE_TAB = "profile_share";
	private static String COLLECTION_TAB = "profile_collection";
	
	private static String PAGEINFO_TAB = "profile_pageinfo";
	private static String PERSONINFO_TAB = "profile_personinfo";
	/**
	 * Paint for the loading overlay. Its colour is set to opaque green in onCreateView. Inside
	 * buildProfileUrl a local Pattern named p hides this field.
	 */
	private Paint p = new Paint();
	/**
	 * Last progress value from onProgressChanged, 0 to 100. It is read only by drawOverlay.
	 */
	int progress;
	WebViewEx webView;
	Context context;
	
	/**
	 * Created when the fragment is constructed, so it posts to the Looper of the constructing
	 * thread. onProgressChanged uses it to schedule redraws.
	 */
	Handler handler = new Handler();
	
	/**
	 * Content of the section popup. It is inflated once in onCreateView and reused by every
	 * PopupWindow that showPopupMenu creates.
	 */
	View profileView;
	
	String pageUrl;
	
	/**
	 * True between onPageStarted and onPageFinished. drawOverlay paints nothing while it is false.
	 */
	volatile boolean pageLoading;
	
	/**
	 * Title of the active section. switchProfileTab copies it into the chosen mode, so each row
	 * listener assigns it before calling switchProfileTab.
	 */
	protected String currentTitle;
	long userId;
	String visitorTitle;
	String minifeedTitle;
	String infoTitle;
	String gossipTitle;
	String albumTitle;
	String statusTitle;
	String blogTitle;
	String shareTitle;
	String collectionTitle;
	
	/**
	 * Set to true only by the blog row and to false by every other row. Dropdown item 3 passes it
	 * to the blog editor.
	 */
	boolean blogTabActive = false;
	
	/**
	 * Shows the section popup, then highlights the row of currentTab. The old tab is passed as
	 * null, and null equals no tab key, so no row is reset first.
	 */
	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			showPopupMenu();
			updateTabSelection(null, currentTab);
		}
	};
	
	/**
	 * The x offset right-aligns the dropdown with the flipper head. For example, a head 480 px
	 * wide and a dropDownWidth of 200 give 280. The y offset lifts the list 4 dip up.
	 * buildDropDown must run first because it sets dropDownWidth and may create dropDownWindow.
	 */
	private View.OnClickListener dropDownClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			buildDropDown();
			dropDownWindow.showAsDropDown(getFlipperHead(), getFlipperHead().getWidth()
					- dropDownWidth, Methods.dipToPixels(-4));
		}
	};
	
	/**
	 * Only acts when hosted in a DesktopActivity; otherwise the tap does nothing.
	 */
	private View.OnClickListener homeTabListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (TestProfileFragment.this.context instanceof DesktopActivity) {
				((DesktopActivity) TestProfileFragment.this.context).closeFlipper(3);
			}
		}
	};
	
	/**
	 * The cast assumes context is a BaseActivity. 422 is passed through unchanged.
	 */
	private View.OnClickListener statusPublishListener = new View.OnClickListener() {
		public void onClick(View v) {
			InputPublisherActivity.startStatusPublisher((BaseActivity) context, 422);
		}
	};
	
	/**
	 * Opens the blog editor with a fixed true flag in the position where dropdown item 3 passes
	 * blogTabActive.
	 */
	private View.OnClickListener blogPublishListener = new View.OnClickListener() {
		public void onClick(View v) {
			CommonResizeActivity.startFragmentForTab(context, BlogEditorFragment.class, null,
					-1, true, true, 1);
		}
	};
	
	/**
	 * Mode the flipper head currently uses and the one getDefaultMode returns. It starts as
	 * infoMode.
	 */
	private BaseFlipperHead.Mode currentMode;
	
	/**
	 * The four modes are built once in onCreateView and shared. switchProfileTab overwrites their
	 * title field, so a mode shows whatever title was assigned last.
	 */
	private BaseFlipperHead.Mode albumMode;
	
	private BaseFlipperHead.Mode statusMode;
	
	private BaseFlipperHead.Mode blogMode;
	
	private BaseFlipperHead.Mode infoMode;

	
	/**
	 * Reused buffer that showPopupMenu fills with the current display size.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/**
	 * Replaced by a new window on every showPopupMenu call. Row listeners dismiss whichever window
	 * this field holds at the time of the tap.
	 */
	PopupWindow popupWindow;
	
	/**
	 * Key of the selected section. The row listeners check it to ignore taps on the section
	 * already shown.
	 */
	String currentTab;
	
	int titleBarHeight;
	
	private float popupDensity;
	
	/**
	 * Icon, label and indicator of each popup row. They are bound in onCreateView and again by
	 * initMenuViews, and updateTabSelection restyles them.
	 */
	private ImageView visitorIcon;
	private TextView visitorText;
	private ImageView visitorIndicator;
	
	private ImageView gossipIcon;
	private TextView gossipText;
	private ImageView gossipIndicator;
	
	private ImageView minifeedIcon;
	private TextView minifeedText;
	private ImageView minifeedIndicator;
	
	private ImageView albumIcon;
	private TextView albumText;
	private ImageView albumIndicator;
	
	private ImageView statusIcon;
	private TextView statusText;
	private ImageView statusIndicator;
	
	private ImageView blogIcon;
	private TextView blogText;
	private ImageView blogIndicator;
	
	private ImageView shareIcon;
	private TextView shareText;
	private ImageView shareIndicator;
	
	private ImageView collectionIcon;
	private TextView collectionText;
	private ImageView collectionIndicator;
	
	private ImageView infoIcon;
	private TextView infoText;
	private ImageView infoIndicator;

	
	/**
	 * The ListView is created once. The window is rebuilt after an item click because the click
	 * handler nulls dropDownWindow.
	 */
	int dropDownWidth;
	ListView dropDownList;
	PopupWindow dropDownWindow;

	/**
	 * Validates the inputs and opens this fragment in whichever of the two supported host types
	 * the activity is. A uid of 0 passes the check. Any other activity type gets no fragment and
	 * no error.
	 */
	public static void show(BaseActivity activity, long uid, String url) {
		if (activity == null) {
			throw new NullPointerException("Context must not be null!");
		}
		if (uid < 0L) {
			throw new IllegalArgumentException("Invalid user or page id");
		}
		if (url == null) {
			throw new NullPointerException("url must not be null");
		}
		// These keys are the ones onCreate reads back. Without them, onCreate falls back to the
		// signed-in user.
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putString("url", url);
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(TestProfileFragment.class, bundle, null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(TestProfileFragment.class, bundle, null);
		}
	}

	/**
	 * Views are built in onCreateView instead.
	 */
	@Override
	public final void initViews() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		p.setColor(0xff00ff00);
		// Inflated without attaching because the root is returned to the fragment manager, which
		// adds it to the container.
		LinearLayout cr = (LinearLayout) inflater.inflate(R.layout.socialize_web_view, container, false);
		webView = (WebViewEx) cr.findViewById(R.id.webview);
		webView.addJsInterface("profile", true);
		webView.requestFocus();
		// From here on the WebViewEx calls drawOverlay and getDrawOffsets on this fragment.
		webView.setDrawDelegate(this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Stores the value for drawOverlay and posts an invalidate, so the overlay text is
				// redrawn through the handler's Looper.
				progress = newProgress;
				handler.post(new Runnable() {

					@Override
					public void run() {
						webView.invalidate();
					}

				});
				super.onProgressChanged(view, newProgress);
			}

		});
		
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				Methods.reservedLog(null, "jdoe", "url in onPageFinished = " + url);
				// Clearing the flag makes later draws skip the overlay text.
				pageLoading = false;
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Methods.reservedLog(null, "jdoe", "url in onPageStarted = " + url);
				// Set on every navigation, so the overlay reappears for each section load, not
				// just the first.
				pageLoading = true;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Methods.reservedLog(null, "jdoe", "url in shouldOverrideUrlLoading = " + url);
				// Returning the superclass result leaves navigation to the WebView itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// pageUrl was set in onCreate, which the fragment lifecycle runs before onCreateView.
		webView.loadUrl(pageUrl);
		
		// All four modes share the title click and dropdown button. They differ only in the right
		// button: home for album, compose for status, post for blog, and none for info.
		albumMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(currentTitle).setTitleClickListener(
				menuClickListener).setExtraVisible(true).setExtraDrawable(
				context.getResources().getDrawable(R.drawable.desktop_title_bar_dropdown)).setExtraClickListener(
				dropDownClickListener).setRightVisible(true).setRightDrawable(
				context.getResources().getDrawable(R.drawable.desktop_title_bar_home)).setRightClickListener(
				homeTabListener).setProgressVisible(false).build();
		statusMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(currentTitle).setTitleClickListener(
				menuClickListener).setExtraVisible(true).setExtraDrawable(
				context.getResources().getDrawable(R.drawable.desktop_title_bar_dropdown)).setExtraClickListener(
				dropDownClickListener).setRightVisible(true).setRightDrawable(
				context.getResources().getDrawable(R.drawable.desktop_title_bar_compose)).setRightClickListener(
				statusPublishListener).setProgressVisible(false).build();
		blogMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(currentTitle).setTitleClickListener(
				menuClickListener).setExtraVisible(true).setExtraDrawable(
				context.getResources().getDrawable(R.drawable.desktop_title_bar_dropdown)).setExtraClickListener(
				dropDownClickListener).setRightVisible(true).setRightDrawable(
				context.getResources().getDrawable(R.drawable.desktop_title_bar_post)).setRightClickListener(
				blogPublishListener).setProgressVisible(false).build();
		infoMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(currentTitle).setTitleClickListener(
				menuClickListener).setExtraVisible(true).setExtraDrawable(
				context.getResources().getDrawable(R.drawable.desktop_title_bar_dropdown)).setExtraClickListener(
				dropDownClickListener).setRightVisible(false).setRightDrawable(null).setRightClickListener(
				null).setProgressVisible(false).build();
		// Until the first tab switch, getDefaultMode returns the info mode.
		currentMode = infoMode;
		// Inflated with no parent because it becomes the content of a PopupWindow rather than part
		// of this fragment's layout.
		profileView = inflater.inflate(R.layout.profile_popup_menu, null);
		
		// Row views are bound here so updateTabSelection can run as soon as the title is tapped.
		visitorText = (TextView) profileView.findViewById(R.id.profile_visitor_menu_text);
		visitorIcon = (ImageView) profileView.findViewById(R.id.profile_visitor_menu_icon);
		visitorIndicator = (ImageView) profileView.findViewById(R.id.profile_visitor_menu_indicator);
		
		albumText = (TextView) profileView.findViewById(R.id.profile_album_menu_text);
		albumIcon = (ImageView) profileView.findViewById(R.id.profile_album_menu_icon);
		albumIndicator = (ImageView) profileView.findViewById(R.id.profile_album_menu_indicator);
				
		blogText = (TextView) profileView.findViewById(R.id.profile_blog_menu_text);
		blogIcon = (ImageView) profileView.findViewById(R.id.profile_blog_menu_icon);
		blogIndicator = (ImageView) profileView.findViewById(R.id.profile_blog_menu_indicator);
					
		gossipText = (TextView) profileView.findViewById(R.id.profile_gossip_menu_text);
		gossipIcon = (ImageView) profileView.findViewById(R.id.profile_gossip_menu_icon);
		gossipIndicator = (ImageView) profileView.findViewById(R.id.profile_gossip_menu_indicator);
					
		minifeedText = (TextView) profileView.findViewById(R.id.profile_minifeed_menu_text);
		minifeedIcon = (ImageView) profileView.findViewById(R.id.profile_minifeed_menu_icon);
		minifeedIndicator = (ImageView) profileView.findViewById(R.id.profile_minifeed_menu_indicator);
					
		shareText = (TextView) profileView.findViewById(R.id.profile_share_menu_text);
		shareIcon = (ImageView) profileView.findViewById(R.id.profile_share_menu_icon);
		shareIndicator = (ImageView) profileView.findViewById(R.id.profile_share_menu_indicator);
						
		collectionText = (TextView) profileView.findViewById(R.id.profile_collection_menu_text);
		collectionIcon = (ImageView) profileView.findViewById(R.id.profile_collection_menu_icon);
		collectionIndicator = (ImageView) profileView.findViewById(R.id.profile_collection_menu_indicator);
						
		statusText = (TextView) profileView.findViewById(R.id.profile_status_menu_text);
		statusIcon = (ImageView) profileView.findViewById(R.id.profile_status_menu_icon);
		statusIndicator = (ImageView) profileView.findViewById(R.id.profile_status_menu_indicator);
						
		infoText = (TextView) profileView.findViewById(R.id.profile_info_menu_text);
		infoIcon = (ImageView) profileView.findViewById(R.id.profile_info_menu_icon);
		infoIndicator = (ImageView) profileView.findViewById(R.id.profile_info_menu_indicator);
		
		return cr;
	}

	@Override
	public final void drawOverlay(Canvas g, int offsetX, int offsetY) {
		// Runs on each draw of the WebViewEx but paints only while a page is loading.
		if (pageLoading) {
			// A fresh Matrix drops any transform already on the canvas. The text is then placed
			// from the given offsets alone, and the scale of 2 doubles it. (100, 100) therefore
			// lands 200 px right and below the offset point.
			g.setMatrix(new Matrix());
			g.translate(offsetX, offsetY);
			g.scale(2, 2);
			// %% prints a literal percent sign, so a progress of 45 reads "Loading(45%)".
			g.drawText(String.format("Loading(%d%%)", progress), 100, 100, p);
		}
	}

	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is the hosting desktop activity. Several later casts to BaseActivity or
		// DesktopActivity depend on its type.
		context = getDesktopActivity();
		
		// With arguments, userId and pageUrl come from show(). Without them, both fall back to the
		// signed-in user.
		Bundle arguments = getArguments();
		if (arguments != null) {
			userId = arguments.getLong("uid");
			pageUrl = arguments.getString("url");
		} else {
			userId = Variables.userId;
			// The fallback URL ends in the profile id followed by "?", the shape that
			// buildProfileUrl's pattern needs.
			pageUrl = new StringBuffer("http://client2.test.example/profile/").append(Variables.userId).append("?").toString();
		}
		
		// the initial tab depends on the profile id, so it is chosen after the id is known
		if (Methods.isInUidRange(userId)) {
			currentTab = PAGEINFO_TAB;
		} else {
			currentTab = MINIFEED_TAB;
		}
		
		Resources rs = context.getResources();
		visitorTitle = rs.getString(R.string.android_profile_visitor_title);
		minifeedTitle = rs.getString(R.string.android_profile_minifeed_title);
		infoTitle = rs.getString(R.string.android_profile_info_title);
		gossipTitle = rs.getString(R.string.android_profile_gossip_title);
		albumTitle = rs.getString(R.string.android_profile_album_title);
		statusTitle = rs.getString(R.string.android_profile_status_title);
		blogTitle = rs.getString(R.string.android_profile_blog_title);
		shareTitle = rs.getString(R.string.android_profile_share_title);
		collectionTitle = rs.getString(R.string.android_profile_collection_title);
		
		// The title starts as the minifeed title whichever initial tab was chosen above.
		currentTitle = minifeedTitle;
	}

	/**
	 * Callers set currentTitle first. The old tab is restyled before currentTab is overwritten,
	 * because updateTabSelection needs both keys.
	 */
	public final void switchProfileTab(String tabName) {
		updateTabSelection(currentTab, tabName);
		
		currentTab = tabName;
		
		// Both info keys take the info mode, which has no right button.
		if (PERSONINFO_TAB.equals(currentTab)) {
			currentMode = infoMode;
			currentMode.title = currentTitle;
			setFlipperMode(currentMode);
		} else if (PAGEINFO_TAB.equals(currentTab)) {
			currentMode = infoMode;
			currentMode.title = currentTitle;
			setFlipperMode(currentMode);
		} else {
			// The album, status and blog modes are offered only on one's own profile. Every other
			// section falls back to the info mode.
			if (ALBUM_TAB.equals(currentTab) && isOwnProfile()) {
				currentMode = albumMode;
			} else if (STATUS_TAB.equals(currentTab) && isOwnProfile()) {
				currentMode = statusMode;
			} else if (BLOG_TAB.equals(currentTab) && isOwnProfile()) {
				currentMode = blogMode;
			} else {
				currentMode = infoMode;
			}
			// Writes the title into the shared mode object, so it persists there until the next
			// switch.
			currentMode.title = currentTitle;
			setFlipperMode(currentMode);
		}
	}

	/**
	 * Returns the mode last set by switchProfileTab, or the info mode before any switch.
	 */
	@Override
	public final BaseFlipperHead.Mode getDefaultMode() {
		return currentMode;
	}
	
	/**
	 * Wires every row, hides rows that do not apply to this profile, and shows a new full-width
	 * PopupWindow just below the title bar. Each call repeats the wiring and creates a new window.
	 */
	private void showPopupMenu() {
		((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		float density = displayMetrics.density;
		// Converted to whole pixels by truncation.
		titleBarHeight = (int) getResources().getDimension(R.dimen.rr_common_titletar_height);
		LinearLayout visitorMenu = (LinearLayout) profileView.findViewById(R.id.profile_visitor_menu);
		LinearLayout minifeedMenu = (LinearLayout) profileView.findViewById(R.id.profile_minifeed_menu);
		LinearLayout infoMenu = (LinearLayout) profileView.findViewById(R.id.profile_info_menu);
		LinearLayout gossipMenu = (LinearLayout) profileView.findViewById(R.id.profile_gossip_menu);
		LinearLayout albumMenu =(LinearLayout) profileView.findViewById(R.id.profile_album_menu);
		LinearLayout statusMenu = (LinearLayout) profileView.findViewById(R.id.profile_status_menu);
		LinearLayout blogMenu = (LinearLayout) profileView.findViewById(R.id.profile_blog_menu);
		LinearLayout shareMenu = (LinearLayout) profileView.findViewById(R.id.profile_share_menu);
		LinearLayout collectionMenu = (LinearLayout) profileView.findViewById(R.id.profile_collection_menu);
		// Each row follows one pattern. Tapping the current section only dismisses. Otherwise the
		// new URL is loaded, the window is dismissed, the title is set, the tab is switched, and
		// blogTabActive is updated.
		visitorMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (VISITOR_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					// The URL load is handed to postIfActive rather than run inline.
					// buildProfileUrl is evaluated when the runnable runs.
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("visitor", ""));
						}
					});
					popupWindow.dismiss();
					// The title must be assigned before switchProfileTab because that call copies
					// it into the mode.
					currentTitle = visitorTitle;
					switchProfileTab(VISITOR_TAB);
					blogTabActive = false;
				}
			}
		});
		
		minifeedMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (MINIFEED_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("profile", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = minifeedTitle;
					switchProfileTab(MINIFEED_TAB);
					blogTabActive = false;
				}
			}
		});
		
		// One row serves both info keys. Which key counts as current depends on isInUidRange, so
		// the same id test is repeated when choosing the next tab.
		infoMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String currentTabName;
				if (Methods.isInUidRange(userId)) {
					currentTabName = PAGEINFO_TAB;
				} else {
					currentTabName = PERSONINFO_TAB;
				}
				if (currentTabName.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							// Info loads the "profile" path with "detail" appended. Minifeed uses
							// the same path with nothing after it.
							webView.loadUrl(buildProfileUrl("profile", "detail"));
						}
					});
					popupWindow.dismiss();
					currentTitle = infoTitle;
					String nextTabName;
					if (Methods.isInUidRange(userId)) {
						nextTabName = PAGEINFO_TAB;
					} else {
						nextTabName = PERSONINFO_TAB;
					}
					switchProfileTab(nextTabName);
					blogTabActive = false;
				}
			}
		});
		
		gossipMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (GOSSIP_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("gossip", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = gossipTitle;
					switchProfileTab(GOSSIP_TAB);
					blogTabActive = false;
				}
			}
		});
		
		albumMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ALBUM_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("album", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = albumTitle;
					switchProfileTab(ALBUM_TAB);
					blogTabActive = false;
				}
			}
		});
		
		statusMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (STATUS_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("status", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = statusTitle;
					switchProfileTab(STATUS_TAB);
					blogTabActive = false;
				}
			}
		});
		
		blogMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (BLOG_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("blog", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = blogTitle;
					switchProfileTab(BLOG_TAB);
					// Only the blog row turns blogTabActive on.
					blogTabActive = true;
				}
			}
		});
		
		shareMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (SHARE_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("share", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = shareTitle;
					switchProfileTab(SHARE_TAB);
					blogTabActive = false;
				}
			}
		});
		
		collectionMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (COLLECTION_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("collection", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = collectionTitle;
					switchProfileTab(COLLECTION_TAB);
					blogTabActive = false;
				}
			}
		});
		LinearLayout visitorDivider = (LinearLayout) profileView.findViewById(R.id.profile_visitor_extra);
		LinearLayout collectionDivider = (LinearLayout) profileView.findViewById(R.id.profile_collection_extra);
		LinearLayout gossipDivider = (LinearLayout) profileView.findViewById(R.id.profile_gossip_extra);
		
		// Profiles in the uid range lose the visitor row; all others lose the gossip row. Each
		// hidden row's divider is hidden with it.
		if (Methods.isInUidRange(userId)) {
			visitorMenu.setVisibility(View.GONE);
			visitorDivider.setVisibility(View.GONE);
		} else {
			gossipMenu.setVisibility(View.GONE);
			gossipDivider.setVisibility(View.GONE);
		}
		if (!isOwnProfile()) {
			// 没有收藏
			collectionMenu.setVisibility(View.GONE);
			collectionDivider.setVisibility(View.GONE);
		}
		
		// The window is built from context. The rows above were already wired on the shared
		// profileView.
		popupWindow = new PopupWindow(context);
		popupWindow.setWidth(screenWidth);
		Rect windowTitleBarRect = new Rect();
		((BaseActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowTitleBarRect);
		int statusBarHeight = windowTitleBarRect.top;
		// The window fills the screen below both bars. For example, an 800 px screen with a 75 px
		// title bar and a 25 px status bar gives 700.
		popupWindow.setHeight(screenHeight - titleBarHeight - statusBarHeight);
		popupWindow.setContentView(profileView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.rr_common_popupwindow_animation);
		// Placed at the top centre, just below the status and title bars, so it covers the web
		// content but not the title bar.
		popupWindow.showAtLocation(profileView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, statusBarHeight + titleBarHeight);
		// Tells the flipper head when the popup closes, whether by a row tap or an outside touch.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				getFlipperHead().onPopupDismiss();
			}
		});
	}
	
	/**
	 * Rebuilds the item list for the current viewer each time. It creates the ListView and window
	 * only when they are missing.
	 */
	private void buildDropDown() {
		String[] menuItems;
		// Adding 0.5 before the cast rounds to the nearest pixel, so 199.6 becomes 200.
		dropDownWidth = (int) (0.5 + getResources().getDimension(
				R.dimen.rr_common_titlebar_dropdown_list_width));
		// One's own profile gets six items. Other profiles get three, and the first of those
		// differs by whether the id is in the uid range.
		if (isOwnProfile()) {
			menuItems = new String[] {"发状态","传照片","报到","写日志","返回顶部","刷新"};
			
		} else if (Methods.isInUidRange(userId)) {
			menuItems = new String[] {"留言", "返回顶部", "刷新"};
		} else {
			menuItems = new String[] {"私信", "返回顶部", "刷新"};
		}
		
		// The list is created once, with no cache colour hint and the app divider. Later calls
		// only replace its adapter and listener.
		if (dropDownList == null) {
			dropDownList = new ListView(context);
			dropDownList.setCacheColorHint(0);
			dropDownList.setDivider(getResources().getDrawable(R.drawable.list_divider));
		}
		dropDownList.setAdapter(new ArrayAdapter<String>(context, R.layout.socialize_title_bar_dropdown_list_item, menuItems));
		dropDownList.setOnItemClickListener(new ListView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				try {
					// dropDownWindow is nulled, so the next buildDropDown wraps the same list in a
					// new window. A window dismissed by an outside touch is kept and reused.
					dropDownWindow.dismiss();
					dropDownWindow = null;
					// Positions are mapped to actions only for one's own profile. For other
					// profiles a tap just closes the list. Positions 4 and 5 fall to default,
					// which also only closes it.
					if(isOwnProfile()){
						switch (position) {
						case 0:
							// 发状态
							InputPublisherActivity.startStatusPublisher((BaseActivity) context, 422);
							break;
						case 1:
							// 传照片
							if (TestProfileFragment.this.context instanceof DesktopActivity) {
								((DesktopActivity)TestProfileFragment.this.context).closeFlipper(3);
							}
							break;
						case 2:
							// 报到
							Bundle args = new Bundle();
							// Passes 0x186 under "htf" and an empty title to PoiListFragment.
							args.putInt("htf", 0x186);
							args.putString("title", "");
							TerminalIndependenceActivity.startFragmentWithArgs(context,
									PoiListFragment.class, args, true, false, 0);
							break;
						case 3:
							// 写博客
							CommonResizeActivity.startFragmentForTab(context, BlogEditorFragment.class,
									null, -1,
									true, blogTabActive, 1);
							break;
						default:
							break;

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		
		// Built with the current dropDownWidth. A reused window keeps the width it was created
		// with.
		if (dropDownWindow == null) {
			dropDownWindow = new PopupWindow(dropDownList, dropDownWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			dropDownWindow.setFocusable(true);
			dropDownWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropdown_menu_bg));
			dropDownWindow.setOutsideTouchable(true);
			dropDownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					getFlipperHead().onPopupDismiss();
				}
			});
		}
	}
	
	/**
	 * Binds the same row views as onCreateView, looking them up again in profileView.
	 */
	private void initMenuViews() {
		visitorText = (TextView) profileView.findViewById(R.id.profile_visitor_menu_text);
		visitorIcon = (ImageView) profileView.findViewById(R.id.profile_visitor_menu_icon);
		visitorIndicator = (ImageView) profileView.findViewById(R.id.profile_visitor_menu_indicator);
		
		albumText = (TextView) profileView.findViewById(R.id.profile_album_menu_text);
		albumIcon = (ImageView) profileView.findViewById(R.id.profile_album_menu_icon);
		albumIndicator = (ImageView) profileView.findViewById(R.id.profile_album_menu_indicator);
		
		blogText = (TextView) profileView.findViewById(R.id.profile_blog_menu_text);
		blogIcon = (ImageView) profileView.findViewById(R.id.profile_blog_menu_icon);
		blogIndicator = (ImageView) profileView.findViewById(R.id.profile_blog_menu_indicator);
		
		gossipText = (TextView) profileView.findViewById(R.id.profile_gossip_menu_text);
		gossipIcon = (ImageView) profileView.findViewById(R.id.profile_gossip_menu_icon);
		gossipIndicator = (ImageView) profileView.findViewById(R.id.profile_gossip_menu_indicator);
		
		minifeedText = (TextView) profileView.findViewById(R.id.profile_minifeed_menu_text);
		minifeedIcon = (ImageView) profileView.findViewById(R.id.profile_minifeed_menu_icon);
		minifeedIndicator = (ImageView) profileView.findViewById(R.id.profile_minifeed_menu_indicator);
		
		shareText = (TextView) profileView.findViewById(R.id.profile_share_menu_text);
		shareIcon = (ImageView) profileView.findViewById(R.id.profile_share_menu_icon);
		shareIndicator = (ImageView) profileView.findViewById(R.id.profile_share_menu_indicator);
		
		collectionText = (TextView) profileView.findViewById(R.id.profile_collection_menu_text);
		collectionIcon = (ImageView) profileView.findViewById(R.id.profile_collection_menu_icon);
		collectionIndicator = (ImageView) profileView.findViewById(R.id.profile_collection_menu_indicator);
		
		statusText = (TextView) profileView.findViewById(R.id.profile_status_menu_text);
		statusIcon = (ImageView) profileView.findViewById(R.id.profile_status_menu_icon);
		statusIndicator = (ImageView) profileView.findViewById(R.id.profile_status_menu_indicator);
		
		infoText = (TextView) profileView.findViewById(R.id.profile_info_menu_text);
		infoIcon = (ImageView) profileView.findViewById(R.id.profile_info_menu_icon);
		infoIndicator = (ImageView) profileView.findViewById(R.id.profile_info_menu_indicator);
	}
	
	/**
	 * Applies the same row listeners and visibility rules as showPopupMenu, without creating or
	 * showing a window. Taps call popupWindow.dismiss(), so popupWindow must already be set.
	 */
	private void initMenuItems() {
		LinearLayout visitorMenu = (LinearLayout) profileView.findViewById(R.id.profile_visitor_menu);
		LinearLayout minifeedMenu = (LinearLayout) profileView.findViewById(R.id.profile_minifeed_menu);
		LinearLayout infoMenu = (LinearLayout) profileView.findViewById(R.id.profile_info_menu);
		LinearLayout gossipMenu = (LinearLayout) profileView.findViewById(R.id.profile_gossip_menu);
		LinearLayout albumMenu = (LinearLayout) profileView.findViewById(R.id.profile_album_menu);
		LinearLayout statusMenu = (LinearLayout) profileView.findViewById(R.id.profile_status_menu);
		LinearLayout blogMenu = (LinearLayout) profileView.findViewById(R.id.profile_blog_menu);
		LinearLayout shareMenu = (LinearLayout) profileView.findViewById(R.id.profile_share_menu);
		LinearLayout collectionMenu = (LinearLayout) profileView.findViewById(R.id.profile_collection_menu);
		visitorMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (VISITOR_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("visitor", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = visitorTitle;
					switchProfileTab(VISITOR_TAB);
					blogTabActive = false;
				}
			}
		});
		
		minifeedMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (MINIFEED_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("profile", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = minifeedTitle;
					switchProfileTab(MINIFEED_TAB);
					blogTabActive = false;
				}
			}
		});
		
		infoMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String currentTabName;
				if (Methods.isInUidRange(userId)) {
					currentTabName = PAGEINFO_TAB;
				} else {
					currentTabName = PERSONINFO_TAB;
				}
				if (currentTabName.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("profile", "detail"));
						}
					});
					popupWindow.dismiss();
					currentTitle = infoTitle;
					String nextTabName;
					if (Methods.isInUidRange(userId)) {
						nextTabName = PAGEINFO_TAB;
					} else {
						nextTabName = PERSONINFO_TAB;
					}
					switchProfileTab(nextTabName);
					blogTabActive = false;
				}
			}
		});
		
		gossipMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (GOSSIP_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("gossip", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = gossipTitle;
					switchProfileTab(GOSSIP_TAB);
					blogTabActive = false;
				}
			}
		});
		
		albumMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ALBUM_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("album", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = albumTitle;
					switchProfileTab(ALBUM_TAB);
					blogTabActive = false;
				}
			}
		});
		
		statusMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (STATUS_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("status", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = statusTitle;
					switchProfileTab(STATUS_TAB);
					blogTabActive = false;
				}
			}
		});
		
		blogMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (BLOG_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("blog", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = blogTitle;
					switchProfileTab(BLOG_TAB);
					blogTabActive = true;
				}
			}
		});
		
		shareMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (SHARE_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("share", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = shareTitle;
					switchProfileTab(SHARE_TAB);
					blogTabActive = false;
				}
			}
		});
		
		collectionMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (COLLECTION_TAB.equals(currentTab)) {
					popupWindow.dismiss();
				} else {
					postIfActive(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl(buildProfileUrl("collection", ""));
						}
					});
					popupWindow.dismiss();
					currentTitle = collectionTitle;
					switchProfileTab(COLLECTION_TAB);
					blogTabActive = false;
				}
			}
		});
		LinearLayout visitorDivider = (LinearLayout) profileView.findViewById(R.id.profile_visitor_extra);
		LinearLayout collectionDivider = (LinearLayout) profileView.findViewById(R.id.profile_collection_extra);
		LinearLayout gossipDivider = (LinearLayout) profileView.findViewById(R.id.profile_gossip_extra);
		
		if (Methods.isInUidRange(userId)) {
			visitorMenu.setVisibility(View.GONE);
			visitorDivider.setVisibility(View.GONE);
		} else {
			gossipMenu.setVisibility(View.GONE);
			gossipDivider.setVisibility(View.GONE);
		}
		if (!isOwnProfile()) {
			// 没有收藏
			collectionMenu.setVisibility(View.GONE);
			collectionDivider.setVisibility(View.GONE);
		}
	}
	
	/**
	 * First returns the old tab's row to its normal colour and icon and hides its indicator. It
	 * then gives the new tab's row the pressed colour, tap icon and visible indicator. A null or
	 * unknown key matches no branch, so that half does nothing. The row views must be bound first.
	 */
	private void updateTabSelection(String oldTabName, String currentTabName) {
		if (VISITOR_TAB.equals(oldTabName)) {
			visitorText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			visitorIcon.setImageResource(R.drawable.contact_tabbar_visitor);
			visitorIndicator.setVisibility(View.GONE);
		} else if (ALBUM_TAB.equals(oldTabName)) {
			albumText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			albumIcon.setImageResource(R.drawable.contact_tabbar_album);
			albumIndicator.setVisibility(View.GONE);
		} else if (BLOG_TAB.equals(oldTabName)) {
			blogText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			blogIcon.setImageResource(R.drawable.contact_tabbar_blog);
			blogIndicator.setVisibility(View.GONE);
		} else if (GOSSIP_TAB.equals(oldTabName)) {
			gossipText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			gossipIcon.setImageResource(R.drawable.contact_tabbar_gossip);
			gossipIndicator.setVisibility(View.GONE);
		} else if (MINIFEED_TAB.equals(oldTabName)) {
			minifeedText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			minifeedIcon.setImageResource(R.drawable.contact_fund_icon);
			minifeedIndicator.setVisibility(View.GONE);
		} else if (SHARE_TAB.equals(oldTabName)) {
			shareText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			shareIcon.setImageResource(R.drawable.contact_tabbar_share);
			shareIndicator.setVisibility(View.GONE);
		} else if (COLLECTION_TAB.equals(oldTabName)) {
			collectionText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			collectionIcon.setImageResource(R.drawable.contact_tabbar_collection);
			collectionIndicator.setVisibility(View.GONE);
		} else if (STATUS_TAB.equals(oldTabName)) {
			statusText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			statusIcon.setImageResource(R.drawable.contact_tabbar_status);
			statusIndicator.setVisibility(View.GONE);
		} else if (PAGEINFO_TAB.equals(oldTabName) || PERSONINFO_TAB.equals(oldTabName)) {
			infoText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_normal_color));
			infoIcon.setImageResource(R.drawable.contact_tabbar_info);
			infoIndicator.setVisibility(View.GONE);
		}
		
		// The highlight half runs even when the old and new keys are equal, so the row ends up
		// highlighted.
		if (VISITOR_TAB.equals(currentTabName)) {
			visitorText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			visitorIcon.setImageResource(R.drawable.contact_tabbar_visitor_tap);
			visitorIndicator.setVisibility(View.VISIBLE);
		} else if (ALBUM_TAB.equals(currentTabName)) {
			albumText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			albumIcon.setImageResource(R.drawable.contact_tabbar_album_tap);
			albumIndicator.setVisibility(View.VISIBLE);
		} else if (BLOG_TAB.equals(currentTabName)) {
			blogText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			blogIcon.setImageResource(R.drawable.contact_tabbar_blog_tap);
			blogIndicator.setVisibility(View.VISIBLE);
		} else if (GOSSIP_TAB.equals(currentTabName)) {
			gossipText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			gossipIcon.setImageResource(R.drawable.contact_tabbar_gossip_tap);
			gossipIndicator.setVisibility(View.VISIBLE);
		} else if (MINIFEED_TAB.equals(currentTabName)) {
			minifeedText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			minifeedIcon.setImageResource(R.drawable.contact_fund_icon_hover);
			minifeedIndicator.setVisibility(View.VISIBLE);
		} else if (SHARE_TAB.equals(currentTabName)) {
			shareText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			shareIcon.setImageResource(R.drawable.contact_tabbar_share_tap);
			shareIndicator.setVisibility(View.VISIBLE);
		} else if (COLLECTION_TAB.equals(currentTabName)) {
			collectionText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			collectionIcon.setImageResource(R.drawable.contact_tabbar_collection_tap);
			collectionIndicator.setVisibility(View.VISIBLE);
		} else if (STATUS_TAB.equals(currentTabName)) {
			statusText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			statusIcon.setImageResource(R.drawable.contact_tabbar_status_tap);
			statusIndicator.setVisibility(View.VISIBLE);
		} else if (PAGEINFO_TAB.equals(currentTabName) || PERSONINFO_TAB.equals(currentTabName)) {
			infoText.setTextColor(getResources().getColor(R.color.profile_title_bar_text_pressed_color));
			infoIcon.setImageResource(R.drawable.contact_tabbar_info_tap);
			infoIndicator.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Swaps the "profile/<digits>?" part of pageUrl for replaceValue/userId/args. For example,
	 * "…profile/42?" with ("album", "") becomes "…album/42/". With ("profile", "detail") it
	 * becomes "…profile/42/detail". The "?" is consumed. The id comes from userId, not from the
	 * matched digits.
	 */
	private String buildProfileUrl(String replaceValue, String args) {
		String targetUrl = pageUrl;
		// This local p hides the Paint field of the same name within this method.
		Pattern p = Pattern.compile("profile/(\\d+)\\?");
		Matcher m = p.matcher(targetUrl);
		StringBuffer sb = new StringBuffer().append(replaceValue).append("/").append(userId).append("/").append(args);
		// Only the first match is replaced. A pageUrl without the pattern is returned unchanged,
		// so the WebView reloads the same page.
		return m.replaceFirst(sb.toString());
	}
	
	
	/**
	 * Compares against Variables.userId at the time of the call. It decides which modes, menu
	 * rows and dropdown items are offered.
	 */
	public final boolean isOwnProfile() {
		// When onCreate took the no-arguments path, userId was copied from Variables.userId. This
		// is then true unless Variables.userId changes later.
		boolean le=Variables.userId == userId;
		return le;
	}

	@Override
	public final int[] getDrawOffsets() {
		return sDefaultTable;
	}
}
