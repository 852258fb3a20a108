/*
 * Extends IInterface so this callback can cross processes: IRenrenServiceCallback$Stub receives
 * onDone, and its proxy sends it.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 第三方应用绑定 RenrenService 时传入的回调，结果以 Intent 交回
 */
public interface IRenrenServiceCallback extends IInterface {
	void onDone(Intent result) throws RemoteException;
}
