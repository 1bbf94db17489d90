/*
 * Turns the PROGRESS, COMPLETE and FAILED messages posted by DownloadTask into notification
 * updates, the verified install step and a download status for the game. It reads the owning
 * DownloadServices' notification and hashCode fields. The service is stopped once the download has
 * ended, whether it succeeded or failed.
 */
package cn.jj.Bubblehuawei.huawei;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//在主线程处理DownloadTask的下载消息
class DownloadHandler extends Handler
{
	/**
	 * These are the msg.what codes that DownloadTask.run sends; handleMessage ignores any other
	 * code.
	 */
	static final int PROGRESS = 1;
	static final int COMPLETE = 2;
	static final int FAILED = 3;
	
	final DownloadServices service;
	
	DownloadHandler(DownloadServices service)
	{
		super(Looper.getMainLooper());
		this.service = service;
	}
	
	/**
	 * PROGRESS updates the notification. COMPLETE (url in obj) shows 100 and starts the install
	 * screen, or reports -3 when the hash does not match. FAILED shows and reports -3. The service
	 * stops after COMPLETE or FAILED.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case PROGRESS:
			service.notification.updateProgress(msg.arg1);
			break;
		case COMPLETE:
			service.notification.updateProgress(100);
			if (!PayCenter.instance().installApkIfVerified((String) msg.obj, service.hashCode))
			{
				EventCenter.setDownloadStatus(-3);
			}
			// Runs even when verification fails, so the service ends after every completed
			// download.
			service.stopSelf();
			break;
		case FAILED:
			service.notification.updateProgress(-3);
			EventCenter.setDownloadStatus(-3);
			service.stopSelf();
			break;
		}
	}

}
