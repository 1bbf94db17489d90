/*
 * Binder interface through which a client asks the combined-platform service to place, query, pay
 * and fetch orders and to call server functions. Each method returns an int straight away, and the
 * outcome comes back later through the callback. The Ex variants and callServFunction take a
 * CombPlatServiceCallbackEx instead of a CombPlatServiceCallback. CombPlatServiceStub unpacks
 * these calls on the service side.
 */
package cn.jj.combplatlib.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface CombPlatServiceApi extends IInterface {

    public int placeOrder(String pkg, String appid, String payPf, String ext, CombPlatServiceCallback callback)
        throws RemoteException;

    public int queryOrder(String pkg, String appid, String orderId, String reserved, CombPlatServiceCallback callback)
        throws RemoteException;

    public int payOrder(String pkg, String appid, String orderId, String reserved, CombPlatServiceCallback callback)
        throws RemoteException;

    public int fetchOrders(String pkg, String appid, String orderId, String reserved, CombPlatServiceCallback callback)
        throws RemoteException;

    public int placeOrderEx(String pkg, String appid, String payPf, String ext, CombPlatServiceCallbackEx callback)
        throws RemoteException;

    public int queryOrderEx(String pkg, String appid, String orderId, String reserved, CombPlatServiceCallbackEx callback)
        throws RemoteException;

    public int callServFunction(int funcId, String pkg, String appID, String params, String token,
                                CombPlatServiceCallbackEx callback) throws RemoteException;
}
