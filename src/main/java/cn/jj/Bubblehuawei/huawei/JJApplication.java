/*
 * Application subclass whose onCreate does no setup of its own.
 */
package cn.jj.Bubblehuawei.huawei;

import android.app.Application;

public class JJApplication extends Application{
	
	
	@Override
 	public void onCreate() {
 	}
}
