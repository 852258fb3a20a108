package com.meltavex.mobile.android.friends;

import android.widget.TextView;

/**
 * A title row of the @-picker.
 */
class ContactAdapter$ViewHolderAtTitle {
	TextView titleText;

	ContactAdapter$ViewHolderAtTitle(ContactAdapter adapter, byte unused) {
	}
}
