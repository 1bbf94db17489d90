/*
 * Client-side proxy for the combined-platform service. Each method packs its arguments into a
 * Parcel under one interface token, sends a numbered transaction to the remote binder, rethrows
 * any remote exception and returns the int that the service wrote. The transaction numbers and
 * field order form the contract with the receiving side, so changing either one here alone breaks
 * calls. Callbacks travel as binders, and a null callback is sent as a null binder.
 */
package cn.jj.combplatlib.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CombPlatServiceProxy implements cn.jj.combplatlib.service.CombPlatServiceApi {
    private IBinder remote;

    CombPlatServiceProxy(IBinder b) {
        remote = b;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int placeOrder(String pkg, String appid, String payPf, String ext, cn.jj.combplatlib.service.CombPlatServiceCallback callback)
        throws RemoteException {
        // Both parcels come from a pool, and the finally block gives them back even when transact
        // throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatService");
            _data.writeString(pkg);
            _data.writeString(appid);
            _data.writeString(payPf);
            _data.writeString(ext);
            // Sends the callback's binder so the service can call back into this process later;
            // with no callback, null is written in its place.
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 2 is placeOrder; the codes used in this class run from 1 to 7, with
            // placeOrderEx at 1 and queryOrderEx at 7.
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // Read only after readException found no error; this is the service's immediate
            // status, such as 4 or 5 from ServiceStubImpl, while the results come later through
            // the callback.
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int queryOrder(String pkg, String appid, String orderId, String reserved, cn.jj.combplatlib.service.CombPlatServiceCallback callback)
        throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatService");
            _data.writeString(pkg);
            _data.writeString(appid);
            _data.writeString(orderId);
            _data.writeString(reserved);
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 3; queryOrder, payOrder and fetchOrders share one layout and differ only in the
            // code they send.
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int payOrder(String pkg, String appid, String orderId, String reserved, cn.jj.combplatlib.service.CombPlatServiceCallback callback)
        throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatService");
            _data.writeString(pkg);
            _data.writeString(appid);
            _data.writeString(orderId);
            _data.writeString(reserved);
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 4 selects payOrder on the service side.
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int fetchOrders(String pkg, String appid, String orderId, String reserved, cn.jj.combplatlib.service.CombPlatServiceCallback callback)
        throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatService");
            _data.writeString(pkg);
            _data.writeString(appid);
            _data.writeString(orderId);
            _data.writeString(reserved);
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 5 selects fetchOrders on the service side.
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int placeOrderEx(String pkg, String appid, String payPf, String ext, cn.jj.combplatlib.service.CombPlatServiceCallbackEx callback)
        throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatService");
            _data.writeString(pkg);
            _data.writeString(appid);
            _data.writeString(payPf);
            _data.writeString(ext);
            // Sends the Ex callback's binder, so results come back as a map instead of a string.
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 1, one below placeOrder's 2, although both send the same fields.
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int queryOrderEx(String pkg, String appid, String orderId, String reserved, cn.jj.combplatlib.service.CombPlatServiceCallbackEx callback)
        throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatService");
            _data.writeString(pkg);
            _data.writeString(appid);
            _data.writeString(orderId);
            _data.writeString(reserved);
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 7, the highest one this proxy uses.
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int callServFunction(int funcId, String pkg, String appID, String params, String token,
                                CombPlatServiceCallbackEx callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cn.jj.combplatlib.service.IJJCombPlatService");
            // Unlike the other methods, funcId goes first, ahead of the strings, and the receiver
            // must read it in this order.
            _data.writeInt(funcId);
            _data.writeString(pkg);
            _data.writeString(appID);
            _data.writeString(params);
            _data.writeString(token);
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 6 routes the call to callServFunction.
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
