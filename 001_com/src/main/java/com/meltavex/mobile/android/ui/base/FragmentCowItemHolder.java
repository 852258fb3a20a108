/*
 * Builds a desktop-list entry that opens a given fragment class in the flipper panel when tapped.
 * On click it clears the other items' active state and marks itself active. Unless it is
 * restoring, it checks whether the flipper already shows that fragment and, if so, only reopens
 * the flipper. Otherwise it records an action-log entry chosen by the item's title, clears the
 * activity's fragments and resets the flipper head. It then opens the flipper and delays
 * fragmentIntent.start() until the flipper's open callback.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopLayout;
import com.meltavex.mobile.android.desktop.DesktopList;
import com.meltavex.mobile.android.desktop.FragmentIntent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.AppWebViewFragment;

/**
 * Acts as its own click listener, so every item built here sends its taps to onClick below.
 */
public class FragmentCowItemHolder extends CowItemHolder implements OnClickListener {

    private static final String TAG = "FragmentCowItemHolder";
    /**
     * Created once per holder from the fragment class, activity and manager; onClick reads its
     * current fragment for the already-shown check and starts it from the open callback.
     */
    final FragmentIntent fragmentIntent;
    private DesktopActivity desktopActivity;
    private Class<?> fragmentClass;
    private FragmentManager fragmentManager;
    /**
     * Set only by the private constructor; when true, onClick skips the already-shown check and
     * always restarts the fragment.
     */
    private boolean restoring;

    public FragmentCowItemHolder(DesktopActivity desktopActivity, FragmentManager fragmentManager,
            String text, Class<?> fragmentClass) {
        this.fragmentIntent = new FragmentIntent(fragmentClass, desktopActivity, fragmentManager);
        this.desktopActivity = desktopActivity;
        this.fragmentClass = fragmentClass;
        this.clickListener = this;
        this.text = text;
        this.enabled = true;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Same setup as the public constructor, but it also hands a Bundle to the FragmentIntent and
     * takes the restoring flag.
     */
    private FragmentCowItemHolder(DesktopActivity desktopActivity, FragmentManager fragmentManager,
            String text, Class<?> fragmentClass, Bundle bundle, boolean restoring) {
        this.fragmentIntent = new FragmentIntent(fragmentClass, desktopActivity, fragmentManager,
                bundle);
        this.desktopActivity = desktopActivity;
        this.fragmentClass = fragmentClass;
        this.clickListener = this;
        this.text = text;
        this.enabled = true;
        this.fragmentManager = fragmentManager;
        this.restoring = restoring;
    }

    @Override
    public void onClick(View view) {
        ((DesktopList) desktopActivity.findViewById(R.id.desktop_list)).clearActiveHolders();
        ((CowItem) view).setActive(selected = true);
        final FlipperLayout flipperLayout = ((FlipperLayout) desktopActivity
                .findViewById(R.id.desktop_flipper));

        if (!restoring) {
            try {
                // The fragment for this item is already shown: just flip back to it
                Class<?> currentClass = fragmentIntent.getCurrentFragment().getClass();
                if (currentClass == fragmentClass) {
                    if (fragmentClass != AppWebViewFragment.class) {
                        flipperLayout.open();
                        return;
                    } else {
                        // A web view of the same class is reused only while getDownloadUrl() and
                        // getStartUrl() both return null; otherwise the click falls through and
                        // restarts it.
                        AppWebViewFragment currentWebView = ((AppWebViewFragment) fragmentManager
                                .findFragmentById(R.id.flipper_content));

                        if (currentWebView.getDownloadUrl() == null
                                && currentWebView.getStartUrl() == null) {
                            flipperLayout.open();
                            return;
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.getMessage();
                return;
            }
        }
        // The item's title picks the action-log key by its index in DesktopList.itemTitles; a
        // title with no branch logs nothing.
        String title = ((String) ((CowItem) view).getText());
        if (title.equals(DesktopList.itemTitles[0])) {
            Methods.incrementActionLog("10117");
        } else if (title.equals(DesktopList.itemTitles[1])) {
            Methods.incrementActionLog("10118");
        } else if (title.equals(DesktopList.itemTitles[2])) {
            Methods.incrementActionLog("10119");
        } else if (title.equals(DesktopList.itemTitles[3])) {
            Methods.incrementActionLog("10120");
        } else if (title.equals(DesktopList.itemTitles[5])) {
            Methods.incrementActionLog("10121");
        } else if (title.equals(DesktopList.itemTitles[6])) {
            Methods.incrementActionLog("10122");
        } else if (title.equals(DesktopList.itemTitles[7])) {
            Methods.incrementActionLog("10400");
        } else if (title.equals(DesktopList.itemTitles[8])) {
            Methods.incrementActionLog("10123");
        }
        // The previous content is torn down now, while the new fragment is only started after the
        // flipper reports that it has opened.
        desktopActivity.clearFragments();
        ((BaseFlipperHead) desktopActivity.findViewById(R.id.flipper_head)).reset();
        final DesktopLayout desktopLayout = ((DesktopLayout) desktopActivity
                .findViewById(R.id.index_frame));
        // Start the fragment once the flipper has opened, then hand the listener back
        flipperLayout.setOnOpenListener(new FlipperLayout.OnOpenListener() {
            @Override
            public final void onOpen() {
                // Runs inside the open callback, so the fragment is started only once the flipper
                // has opened.
                fragmentIntent.start();
                // Stops the desktop layout from drawing the list once the fragment has been
                // started.
                desktopLayout.setShouldDrawList(false);
                // Puts desktopLayout back as the open listener, so this callback does not stay
                // registered and start the fragment again on a later open.
                flipperLayout.setOnOpenListener(desktopLayout);
            }
        });
        // Opening the flipper is what fires the callback above; without this call the fragment
        // would never start.
        flipperLayout.open();
    }

}
