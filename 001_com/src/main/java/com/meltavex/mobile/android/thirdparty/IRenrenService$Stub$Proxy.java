/*
 * Client side of IRenrenService. sendIntent writes the interface token, a presence flag with the
 * Intent, and the callback binder into a Parcel. It sends them as transaction 1 to the remote
 * binder, which IRenrenService$Stub.onTransact reads in the same order.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IRenrenService$Stub$Proxy implements IRenrenService {
	private static String getInterfaceDescriptor() {
		return "com.meltavex.mobile.android.thirdparty.IRenrenService";
	}

	private IBinder remote;

	IRenrenService$Stub$Proxy(IBinder remoteValue) {
		this.remote = remoteValue;
	}

	@Override
	public final void sendIntent(Intent intent, IRenrenServiceCallback callback)
			throws RemoteException {
		// Both parcels come from the pool and are returned in the finally block even when transact
		// throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(
					"com.meltavex.mobile.android.thirdparty.IRenrenService");

			if (intent != null) {
				// The leading 1 or 0 tells the stub whether an Intent follows, which lets a null
				// intent cross the binder.
				_data.writeInt(1);
				intent.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			_data.writeStrongBinder(
					(callback != null) ? callback.asBinder() : null);
			// Flags 0 makes this a blocking call that waits for the stub's reply.
			remote.transact(
					1, _data, _reply, 0);
			// Rethrows on this side any exception the remote side wrote into the reply.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
