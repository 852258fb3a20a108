/*
 * Listener for the retry button: it returns SSO_Login to its loading state and asks for the app
 * info again. It clears infoFailed, shows the loading layout and status text, hides the info
 * layout and retry button, and starts an endlessly repeating spin on the loading icon. Then it
 * calls requestAppInfo, whose reply goes to the SSO_Login$9 handlers.
 */
package com.meltavex.mobile.android.sso;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class SSO_Login$6 implements View.OnClickListener {
	private SSO_Login login;

	SSO_Login$6(SSO_Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		// The flag is cleared first so that a configuration change during the retry does not bring
		// back the failed state.
		this.login.infoFailed = false;
		this.login.loadingLayout.setVisibility(View.VISIBLE);
		this.login.infoLayout.setVisibility(View.GONE);
		this.login.statusText.setText(Variables.applicationContext.getResources().getString(
				R.string.com_meltavex_mobile_sso_login_app_info_try_to_get));
		this.login.loadingIcon.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this.login,
				R.anim.album_rotation);
		animation.setRepeatCount(Animation.INFINITE);
		this.login.loadingIcon.startAnimation(animation);
		this.login.retryButton.setVisibility(View.GONE);
		this.login.requestAppInfo();
	}
}
