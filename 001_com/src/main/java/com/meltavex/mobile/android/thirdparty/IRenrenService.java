/*
 * Binder contract with one call that passes an Intent and a callback to the service.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRenrenService extends IInterface {
	void sendIntent(Intent intent, IRenrenServiceCallback callback) throws RemoteException;
}
