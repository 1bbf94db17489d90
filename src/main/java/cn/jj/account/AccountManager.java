/*
 * A single lazily created instance passes the login platform id and the test server address on to
 * SdkManager. It uses the Context from the first getInstance call; later calls reuse that instance
 * and ignore the Context they pass.
 */
package cn.jj.account;

import android.content.Context;

import cn.jj.combplatlib.client.SdkManager;

/**
 * 账号管理：把登录模式与测试环境交给 SdkManager
 */
public class AccountManager {
	private static AccountManager instance = null;
	private final Context context;
	private AccountCallback callback = null;

	private AccountManager(Context context) {
		this.context = context;
	}

	public static AccountManager getInstance(Context context) {
		if (instance == null) {
			instance = new AccountManager(context);
		}
		return instance;
	}

	public void setLoginMode(int appId, int mode) {
		SdkManager.getInstance(context).setPlatId(appId, null);
	}

	public void setCallback(AccountCallback callback) {
		this.callback = callback;
	}

	public void switchEnvironment(String addr) {
		SdkManager.getInstance(context).setTestServerAddr(addr);
	}
}
