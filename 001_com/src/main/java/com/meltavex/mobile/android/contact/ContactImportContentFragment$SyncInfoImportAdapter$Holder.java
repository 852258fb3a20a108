/*
 * Row view cache stored as the tag of each inflated list item, so reused rows skip findViewById;
 * clearIcon blanks the photo before a row is rebound to another contact.
 */
package com.meltavex.mobile.android.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactImportContentFragment$SyncInfoImportAdapter$Holder {
    ImageView icon;
    TextView nameText;
    TextView phoneText;
    TextView locationText;
    CheckBox checkBox;
    private ContactImportContentFragment$SyncInfoImportAdapter owner;

    ContactImportContentFragment$SyncInfoImportAdapter$Holder(
        ContactImportContentFragment$SyncInfoImportAdapter owner
    ) {
    }

    public final void clearIcon() {
        if (this.icon != null) {
            icon.setImageBitmap(null);
        }
    }
}
