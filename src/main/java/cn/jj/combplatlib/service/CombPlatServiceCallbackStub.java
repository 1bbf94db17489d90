/*
 * Receiving half of the plain callback: implementers extend this Binder to get onActionFinish
 * calls that carry a code and a string. asInterface returns the local object for an in-process
 * binder and otherwise wraps it in CombPlatServiceCallbackProxy. onTransact reads the token, the
 * int and the string in that order.
 */
package cn.jj.combplatlib.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CombPlatServiceCallbackStub extends Binder implements CombPlatServiceCallback {

    /**
     * Construct the stub and attach it to the interface.
     */
    public CombPlatServiceCallbackStub() {
        this.attachInterface(this, "cn.jj.combplatlib.service.IJJCombPlatServiceCallback");
    }

    /**
     * Cast an IBinder object into a CombPlatServiceCallback
     *
     * @param obj The object to cast
     * @return The object cast, null if obj is null
     */
    public static CombPlatServiceCallback asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A match means the caller shares this process, so it gets the object directly with no
        // parceling.
        IInterface iin = obj.queryLocalInterface("cn.jj.combplatlib.service.IJJCombPlatServiceCallback");
        if (((iin != null) && (iin instanceof CombPlatServiceCallback))) {
            return (CombPlatServiceCallback) iin;
        }
        return new cn.jj.combplatlib.service.CombPlatServiceCallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString("cn.jj.combplatlib.service.IJJCombPlatServiceCallback");
            return true;
        case TRANSACTION_onActionFinish:
            // Throws SecurityException if the token written by the sender differs from this
            // descriptor.
            data.enforceInterface("cn.jj.combplatlib.service.IJJCombPlatServiceCallback");
            int arg0 = data.readInt();
            String arg1 = data.readString();
            this.onActionFinish(arg0, arg1);
            reply.writeNoException();
            return true;
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }
    /**
     * Transaction code the proxy must send; its value is the first user-defined Binder code.
     */
    static final int TRANSACTION_onActionFinish = (FIRST_CALL_TRANSACTION + 0);
}
