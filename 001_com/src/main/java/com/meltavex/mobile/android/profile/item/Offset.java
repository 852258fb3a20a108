package com.meltavex.mobile.android.profile.item;

/**
 * Where a link sits in a status text: start and end in the text, and the link itself.
 */
class Offset {
    int start;
    int end;
    String url;

    Offset(ProfileStatus status) {
    }
}
