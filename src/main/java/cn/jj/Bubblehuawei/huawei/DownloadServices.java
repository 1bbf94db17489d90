/*
 * Runs an update download in the background. Each start command reads a URL and a hash from the
 * intent, builds a cache path from the last segment of the URL, and shows a progress notification
 * that opens UpdateApkActivity. It then starts a DownloadTask on a new thread, which reports back
 * through a DownloadHandler built with this service. Only one task is held at a time: a new start
 * cancels the previous task, and destroying the service cancels it as well.
 */
package cn.jj.Bubblehuawei.huawei;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 下载升级服务.
 * 
 */
public class DownloadServices extends Service {
    private Intent intent = null;
    private String filePath;
    DownloadNotifier notification;
    PendingIntent pendingIntent = null;
    DownloadTask downloadTask;
    String hashCode;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (null != downloadTask) {
            downloadTask.cancel();
        }
        stopSelf();
        super.onDestroy();
    }

    /**
     * Passed to every DownloadTask this service starts; DownloadHandler is constructed with this
     * service.
     */
    private Handler handler = new DownloadHandler(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system may pass when it restarts the service, starts no
        // download.
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }

        String downloadUrl = intent.getStringExtra("FileURL");
        hashCode = intent.getStringExtra("HashCode");

        if (!downloadUrl.isEmpty()) {
            // 默认存储文件名为url最后部分
            int i = downloadUrl.lastIndexOf("/");
            if(i <= 0){
                return super.onStartCommand(intent, flags, startId);
            }
            String fileName = downloadUrl.substring(i + 1);
            filePath = NetworkFileUtil.buildCachePath(this, "/jjBubble/", fileName);

            this.intent = new Intent(DownloadServices.this, UpdateApkActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(DownloadServices.this,
                    0, this.intent, PendingIntent.FLAG_IMMUTABLE);

            // 实例化Notification
            notification = new DownloadNotifier(DownloadServices.this,
                    contentIntent, 1);
            notification.showProgress(R.drawable.icon,
                    getString(R.string.app_name),
                    getString(R.string.download_begin));

            // Cancelling first means a second start replaces the running download rather than
            // running two tasks against the same fields.
            if (null != downloadTask) {
                downloadTask.cancel();
            }
            downloadTask = new DownloadTask(DownloadServices.this, handler,
                    downloadUrl, filePath);
            new Thread(downloadTask).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
