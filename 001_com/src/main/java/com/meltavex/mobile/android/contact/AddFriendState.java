package com.meltavex.mobile.android.contact;

/**
 * An item a friend request can be sent to from a list; it keeps where its request stands.
 */
public interface AddFriendState {
}
