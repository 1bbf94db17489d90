/*
 * Service-side receiver of CombPlatServiceApi calls. A subclass implements the seven methods, and
 * onTransact reads each incoming parcel, dispatches it by transaction code and writes the int
 * result back. asInterface gives callers either the local object or a proxy that writes the same
 * parcel layout.
 */
package cn.jj.combplatlib.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CombPlatServiceStub extends Binder implements CombPlatServiceApi {

    /**
     * Construct the stub and attach it to the interface.
     */
    public CombPlatServiceStub() {
        this.attachInterface(this, "cn.jj.combplatlib.service.IJJCombPlatService");
    }

    /**
     * Cast an IBinder object into a CombPlatServiceApi
     *
     * @param obj The object to cast
     * @return The object cast, null if obj is null
     */
    public static CombPlatServiceApi asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // If the binder lives in this process, this finds the object attached in the constructor,
        // so calls skip marshalling; otherwise they go through CombPlatServiceProxy.
        IInterface iin = obj.queryLocalInterface("cn.jj.combplatlib.service.IJJCombPlatService");
        if (((iin != null) && (iin instanceof CombPlatServiceApi))) {
            return (CombPlatServiceApi) iin;
        }
        return new cn.jj.combplatlib.service.CombPlatServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("cn.jj.combplatlib.service.IJJCombPlatService");
            return true;
        }
        if (code < 1 || code > 7) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException if the caller wrote a different interface token, so a parcel
        // meant for another interface is never unpacked as this one.
        data.enforceInterface("cn.jj.combplatlib.service.IJJCombPlatService");
        // every call writes four strings and a callback; 6 (callServFunction) an id before them
        int funcId = (code == 6) ? data.readInt() : 0;
        // Reads must follow the exact order the caller wrote; a shifted field would land in the
        // wrong argument.
        String arg0 = data.readString();
        String arg1 = data.readString();
        String arg2 = data.readString();
        String arg3 = data.readString();
        IBinder cb = data.readStrongBinder();
        int result;
        // The codes do not follow declaration order: 1 is placeOrderEx, 2 to 5 are placeOrder,
        // queryOrder, payOrder and fetchOrders, 6 is callServFunction, and 7, reaching the default
        // branch, is queryOrderEx. Ex calls wrap the binder as a CombPlatServiceCallbackEx, the
        // others as a CombPlatServiceCallback.
        switch (code) {
        case 1:
            result = this.placeOrderEx(arg0, arg1, arg2, arg3, CombPlatServiceCallbackExStub.asInterface(cb));
            break;
        case 2:
            result = this.placeOrder(arg0, arg1, arg2, arg3, CombPlatServiceCallbackStub.asInterface(cb));
            break;
        case 3:
            result = this.queryOrder(arg0, arg1, arg2, arg3, CombPlatServiceCallbackStub.asInterface(cb));
            break;
        case 4:
            result = this.payOrder(arg0, arg1, arg2, arg3, CombPlatServiceCallbackStub.asInterface(cb));
            break;
        case 5:
            result = this.fetchOrders(arg0, arg1, arg2, arg3, CombPlatServiceCallbackStub.asInterface(cb));
            break;
        case 6:
            result = this.callServFunction(funcId, arg0, arg1, arg2, arg3, CombPlatServiceCallbackExStub.asInterface(cb));
            break;
        default:
            result = this.queryOrderEx(arg0, arg1, arg2, arg3, CombPlatServiceCallbackExStub.asInterface(cb));
            break;
        }
        // The reply holds a no-exception marker and then the result, which the caller must read in
        // that order.
        reply.writeNoException();
        reply.writeInt(result);
        return true;
    }
}
