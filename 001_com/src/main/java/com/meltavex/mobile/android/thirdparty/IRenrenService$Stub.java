/*
 * Server side of IRenrenService. A subclass supplies sendIntent, and onTransact decodes
 * transaction 1 in the order the proxy writes it, then calls sendIntent and writes a success
 * reply. asInterface returns the local object in-process and wraps a remote binder in
 * IRenrenService$Stub$Proxy.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IRenrenService$Stub extends Binder implements
		IRenrenService {
	private static final String descriptor = "com.meltavex.mobile.android.thirdparty.IRenrenService";

	public IRenrenService$Stub() {
		// Registering under descriptor lets queryLocalInterface find this object, so in-process
		// callers skip the proxy.
		this.attachInterface(this, descriptor);
	}

	/**
	 * Cast an IBinder object into an IRenrenService interface, generating a
	 * proxy if needed.
	 */
	private static IRenrenService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(descriptor);
		if (((iin != null) && (iin instanceof IRenrenService))) {
			return ((IRenrenService) iin);
		}
		return new IRenrenService$Stub$Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			// Answers the framework's interface query with the descriptor.
			reply.writeString(descriptor);
			return true;
		}

		case 1: {
			// Rejects any parcel whose interface token differs from descriptor.
			data.enforceInterface(descriptor);
			Intent _arg0;
			// A 0 flag means the proxy sent a null intent.
			if (data.readInt() != 0) {
				_arg0 = Intent.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			IRenrenServiceCallback _arg1;
			_arg1 = (IRenrenServiceCallback$Stub.asInterface(data
					.readStrongBinder()));
			this.sendIntent(_arg0, _arg1);
			// Tells the proxy's readException that the call succeeded.
			reply.writeNoException();
			return true;
		}
		}
		// Codes other than 1 go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	private static int sendIntentCode = 1;
}
