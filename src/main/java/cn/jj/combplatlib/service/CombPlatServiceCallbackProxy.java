/*
 * Client-side proxy for a remote CombPlatServiceCallback: onActionFinish packs the code and text
 * into a parcel and sends it across the binder.
 */
package cn.jj.combplatlib.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CombPlatServiceCallbackProxy implements CombPlatServiceCallback {
    private IBinder remote;

    CombPlatServiceCallbackProxy(IBinder b) {
        remote = b;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onActionFinish(int resultCode, String resultStr) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatServiceCallback");
            _data.writeInt(resultCode);
            _data.writeString(resultStr);
            // Flags 0 make this a two-way call that blocks until the remote side replies, and
            // readException then rethrows any exception the callback raised there.
            remote.transact(CombPlatServiceCallbackStub.TRANSACTION_onActionFinish, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
