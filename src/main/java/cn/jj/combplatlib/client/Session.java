/*
 * A plain holder filled by CombPlatServiceHelper. bindAndWait sets connection and service, a
 * disconnect clears service, and unbindService clears connection.
 */
package cn.jj.combplatlib.client;

import android.content.ServiceConnection;

import cn.jj.combplatlib.service.CombPlatServiceApi;

/**
 * 一次对 JJCombPlatService 的绑定
 */
class Session {
	final String packageName;
	final String serverTag;
	CombPlatServiceApi service = null;
	ServiceConnection connection = null;

	Session(String packageName, String serverTag) {
		this.packageName = packageName;
		this.serverTag = serverTag;
	}
}
