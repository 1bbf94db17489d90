/*
 * Sending half of the Ex callback: it wraps a remote IBinder and turns onActionFinishEx into a
 * Binder transaction that the stub decodes. The write order here (interface token, int code, then
 * map) must match the read order in CombPlatServiceCallbackExStub.onTransact, or the receiver
 * reads the wrong values.
 */
package cn.jj.combplatlib.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

class CombPlatServiceCallbackExProxy implements CombPlatServiceCallbackEx {
    private IBinder remote;

    CombPlatServiceCallbackExProxy(IBinder b) {
        remote = b;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onActionFinishEx(int resultCode, final Map kvPair) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatServiceCallbackEx");
            _data.writeInt(resultCode);
            _data.writeMap(kvPair);
            remote.transact(CombPlatServiceCallbackExStub.TRANSACTION_onActionFinishEx, _data, _reply, 0);
            // Rethrows here any exception that the receiving side wrote into the reply.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
