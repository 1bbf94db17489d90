/*
 * Creates Session objects and binds them to JJCombPlatService in the same app, blocking the caller
 * until the binder arrives or the timeout passes. unbindService undoes a bind and does nothing
 * when the session holds no connection.
 */
package cn.jj.combplatlib.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jj.combplatlib.service.CombPlatServiceStub;
import cn.jj.combplatlib.service.JJCombPlatService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class CombPlatServiceHelper {
	static Session createSession(String packageName, String serverTag) {
		return new Session(packageName, serverTag);
	}

	/**
	 * 绑定服务并等待连接：0 成功，1 无法绑定，2 超时或服务为空
	 */
	static int bindAndWait(Context context, final Session session, long timeoutMs) {
		// The latch is counted down only on connect. ServiceConnection callbacks arrive on the
		// main thread, so bindAndWait must be called from another thread; on the main thread it
		// would always wait out timeoutMs and return 2.
		final CountDownLatch connected = new CountDownLatch(1);
		session.connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				session.service = CombPlatServiceStub.asInterface(binder);
				connected.countDown();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				session.service = null;
			}
		};
		Intent intent = new Intent(context, JJCombPlatService.class);
		if (!context.bindService(intent, session.connection, Context.BIND_AUTO_CREATE)) {
			session.connection = null;
			return 1;
		}
		try {
			connected.await(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// The interrupt is kept for the caller. The result then depends on whether service had
			// already been set.
			Thread.currentThread().interrupt();
		}
		if (session.service == null) {
			// Unbinding here keeps a late connection from leaving the session bound after 2 is
			// returned.
			unbindService(context, session);
			return 2;
		}
		return 0;
	}

	static void unbindService(Context context, Session session) {
		if (session.connection != null) {
			context.unbindService(session.connection);
			session.connection = null;
		}
	}
}
