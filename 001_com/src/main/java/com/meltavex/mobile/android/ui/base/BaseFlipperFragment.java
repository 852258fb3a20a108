/*
 * Abstract fragment whose whole view is a FlipperLayout inflated from desktop_flipper, and which
 * declares itself a listener for flip, open and scroll events. The flip-related methods here are
 * final and have empty bodies, so subclasses cannot give them behavior.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.meltavex.mobile.android.R;

public abstract class BaseFlipperFragment extends BaseFragment implements BaseInterface,FlipperLayout.OnFlipLeftListener,FlipperLayout.OnRightListener,FlipperLayout.OnOpenListener,FlipperLayout.OnScrollListener{


	private static final String TAG5 = "BaseFlipperFragment";
	private FlipperLayout flipperLayout;
	private static int flipperHeadId = R.id.flipper_content;
	private int flipperMode;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		flipperLayout = (FlipperLayout) inflater.inflate(R.layout.desktop_flipper, container,false);
		flipperLayout.setAnimationType(1);
		return flipperLayout;
	}

	public final void getDrawOffsets() {

	}

	public final void reloadComments() {

	}

	public final void onFlipFinished() {

	}

	public final void onFlipStarted() {

	}


	public final void onFlipScrolled() {

	}
	
}
