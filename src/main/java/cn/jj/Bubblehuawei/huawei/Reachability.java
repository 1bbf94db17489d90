/*
 * Classifies the SIM operator by matching the exact string from TelephonyManager.getSimOperator
 * against fixed codes; a null or unknown string gives 0. PayCenter.activity must be set before the
 * first call.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.Context;
import android.telephony.TelephonyManager;

class Reachability
{
	/**
	 * From the SIM operator code: 1 CMCC, 2 Unicom, 3 Telcom, otherwise 0.
	 */
	static int getMobileType()
	{
		TelephonyManager tm = (TelephonyManager) PayCenter.activity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator))
		{
			return 1;
		}
		if ("46001".equals(operator) || "46006".equals(operator))
		{
			return 2;
		}
		if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator))
		{
			return 3;
		}
		return 0;
	}

}
