/*
 * Receiving half of the Ex callback: a Binder subclass that a local implementation extends to get
 * onActionFinishEx calls from other processes. asInterface gives back the local object when the
 * binder lives in this process and otherwise wraps it in CombPlatServiceCallbackExProxy.
 * onTransact unpacks incoming parcels in the same order the proxy writes them.
 */
package cn.jj.combplatlib.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class CombPlatServiceCallbackExStub extends Binder implements CombPlatServiceCallbackEx {

    /**
     * Construct the stub and attach it to the interface.
     */
    public CombPlatServiceCallbackExStub() {
        this.attachInterface(this, "cn.jj.combplatlib.service.IJJCombPlatServiceCallbackEx");
    }

    /**
     * Cast an IBinder object into a CombPlatServiceCallbackEx
     *
     * @param obj The object to cast
     * @return The object cast, null if obj is null
     */
    public static CombPlatServiceCallbackEx asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A binder in this process returns the stub itself here, so calls on it skip parceling
        // entirely.
        IInterface iin = obj.queryLocalInterface("cn.jj.combplatlib.service.IJJCombPlatServiceCallbackEx");
        if (((iin != null) && (iin instanceof CombPlatServiceCallbackEx))) {
            return (CombPlatServiceCallbackEx) iin;
        }
        return new cn.jj.combplatlib.service.CombPlatServiceCallbackExProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString("cn.jj.combplatlib.service.IJJCombPlatServiceCallbackEx");
            return true;
        case TRANSACTION_onActionFinishEx:
            // Throws SecurityException when the sender's interface token differs from this
            // descriptor, so the proxy must write exactly the same string.
            data.enforceInterface("cn.jj.combplatlib.service.IJJCombPlatServiceCallbackEx");
            int arg0 = data.readInt();
            // Reads the map back as a HashMap and uses this class's loader to rebuild its values.
            Map arg1 = data.readHashMap(getClass().getClassLoader());
            this.onActionFinishEx(arg0, arg1);
            reply.writeNoException();
            return true;
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }
    /**
     * The proxy sends this code; it equals FIRST_CALL_TRANSACTION, the first code outside the ones
     * Binder reserves.
     */
    static final int TRANSACTION_onActionFinishEx = (FIRST_CALL_TRANSACTION + 0);
}
