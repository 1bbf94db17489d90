/*
 * Declares the Binder callback through which a finished service action reports an int result code
 * and a string; CombPlatServiceCallbackStub receives it.
 */
package cn.jj.combplatlib.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface CombPlatServiceCallback extends IInterface {

    /**
     * Method to receive callback information
     * @param resultCode : the result code called back
     * @param resultStr : the row string called back with resultCode
     */
    public void onActionFinish(int resultCode, String resultStr) throws RemoteException;
}
