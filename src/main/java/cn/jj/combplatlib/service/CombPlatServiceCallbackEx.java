/*
 * Declares the Binder callback variant that reports a result code with a map of key-value pairs
 * instead of one string; CombPlatServiceCallbackExStub and its proxy carry it between processes.
 */
package cn.jj.combplatlib.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface CombPlatServiceCallbackEx extends IInterface {

    /**
     * Method to receive callback information
     * @param resultCode : the result code called back
     * @param kvPair : the key-value pairs called back with resultCode
     */
    public void onActionFinishEx(int resultCode, final Map kvPair) throws RemoteException;
}
