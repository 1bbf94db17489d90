/*
 * Keeps one Android notification for a download, identified by notificationId, on a low-importance
 * channel named "download". The builder is shared: showProgress only sets title, text and flags,
 * and updateProgress or showIndeterminate post the change. NotificationChannel and the
 * channel-aware Builder require API 26 or later.
 */
package cn.jj.Bubblehuawei.huawei;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

//处理通知栏的显示内容和行为
public class DownloadNotifier 
{
	Context context;
    NotificationManager notificationManager;
    // 创建自定义视图变量
    RemoteViews remoteViews = null;
    // 通知id
    int notificationId;
    // 创建延迟标签的Intent
    PendingIntent contentIntent;
    // 开始时间变量
    long startTime = System.currentTimeMillis();
    
    android.app.Notification.Builder builder;
    
    String title;
    String content;
    
    int progress;
      
    public DownloadNotifier(Context context, PendingIntent contentIntent, int notificationId)  
    {  
    	this.context = context;
       	this.notificationId = notificationId;
       	this.contentIntent = contentIntent;
       	
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists has no effect, so building several notifiers with
        // this ID is harmless.
        notificationManager.createNotificationChannel(new NotificationChannel("download", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        
    	builder = new android.app.Notification.Builder(context, "download");  //构造Notification.Builder对象
    	builder.setContentIntent(contentIntent);
    }
    
    /**
     * The progress value -3 shows the failure text, and 100 shows the success text with sound and
     * vibration. Any other value shows the progress label with a percent, so 42 becomes
     * "<progress>(42%)". The notification is then re-posted.
     */
    public void updateProgress(int progress)
    {
    	if (progress == -3)
    	{    		
    		builder.setContentText(context.getString(
					R.string.download_failed));
    		
    		
    	}
    	else if (progress == 100)
    	{    		
    		builder.setContentText(context.getString(
					R.string.download_success));
    		
    		// The defaults stay on the shared builder, so later posts from this notifier also use
    		// sound and vibration.
    		builder.setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE);
    		
    		
    		
    	}
    	else
    	{
    		builder.setContentText(context.getString(R.string.progress)+"("+progress+"%)");
    	}
    	
    	notificationManager.notify(notificationId, builder.build());    	
    }
    
    /**
     * Updates both the stored intent and the builder; the change shows on the next post.
     */
    public void setContentIntent(PendingIntent contentIntent)
    {
    	this.contentIntent = contentIntent;
    	builder.setContentIntent(contentIntent);
    }
    
    public void showProgress(int progress, String title, String content) 
    {  	
    	this.title = title;
    	this.content = content;
    	this.progress = progress;
    	
    	// The progress argument is passed to setSmallIcon, which reads it as a drawable resource
    	// ID. Nothing is posted until updateProgress or showIndeterminate runs.
    	builder.setContentTitle(title).setContentText(content).setOngoing(true).setSmallIcon(progress).setAutoCancel(true);

    }
    
    public void showIndeterminate(String title)
    {
    	// A maximum of 0 with indeterminate false removes any progress bar; the title string is
    	// shown as the content text.
    	builder.setContentText(title).setProgress(0, 0, false);
    	notificationManager.notify(notificationId, builder.build());
    }
}
