package com.meltavex.mobile.android.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is a FlipperLayout. The listener callbacks are final and empty, so
 * subclasses cannot react to flip events through them.
 */
public abstract class BaseFlipperFragment extends BaseFragment implements BaseInterface,FlipperLayout.OnFlipLeftListener,FlipperLayout.OnRightListener,FlipperLayout.OnOpenListener,FlipperLayout.OnScrollListener{


	private static final String TAG5 = "BaseFlipperFragment";
	private FlipperLayout flipperLayout;
	private static int flipperHeadId = 2131427409;
	private int flipperMode;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		flipperLayout = (FlipperLayout) inflater.inflate(2130903056, container,false);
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
