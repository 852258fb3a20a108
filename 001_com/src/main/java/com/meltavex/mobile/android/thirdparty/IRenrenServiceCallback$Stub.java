/*
 * Receiving base and calling proxy for IRenrenServiceCallback in the usual AIDL stub shape, with
 * transaction code 1 carrying onDone and an optional Intent. asInterface returns the local object
 * when queryLocalInterface finds one in this process. Otherwise it wraps the binder in a proxy
 * that parcels the call and waits for the reply. onTransact unpacks that call and runs the
 * subclass's onDone.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IRenrenServiceCallback$Stub extends Binder implements IRenrenServiceCallback {
	private static final String descriptor = "com.meltavex.mobile.android.thirdparty.IRenrenServiceCallback";

	public IRenrenServiceCallback$Stub() {
		this.attachInterface(this, descriptor);
	}

	static IRenrenServiceCallback asInterface(final IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(descriptor);
		if (iin instanceof IRenrenServiceCallback) {
			return (IRenrenServiceCallback) iin;
		}
		return new IRenrenServiceCallback() {
			public void onDone(Intent result) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					if (result != null) {
						// A leading 1 or 0 marks whether an Intent follows; onTransact reads the
						// same flag before creating one, so both sides must keep this order.
						data.writeInt(1);
						result.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					obj.transact(1, data, reply, 0);
					// readException rethrows here any exception the receiving side wrote into the
					// reply.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public IBinder asBinder() {
				return obj;
			}
		};
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == 1) {
			data.enforceInterface(descriptor);
			this.onDone(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
			reply.writeNoException();
			return true;
		}
		// Answers the framework's interface query with the descriptor string.
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(descriptor);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
