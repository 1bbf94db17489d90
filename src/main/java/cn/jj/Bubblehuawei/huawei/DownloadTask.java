/*
 * Streams the file at url into filePath on whatever thread runs it, and reports through the
 * Handler given at construction; DownloadHandler turns those messages into notification and
 * install steps. cancel may be called from another thread. The volatile flag is checked before
 * each read, so the loop stops after at most one more buffer, or when a blocked read returns or
 * times out.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//在后台线程下载升级包到filePath
class DownloadTask implements Runnable
{
	final Context context;
	final Handler handler;
	final String url;
	final String filePath;
	
	private volatile boolean cancelled = false;
	
	DownloadTask(Context context, Handler handler, String url, String filePath)
	{
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.filePath = filePath;
	}
	
	/**
	 * Stops the download loop; no completion is reported after it.
	 */
	void cancel()
	{
		cancelled = true;
	}
	
	/**
	 * Sends PROGRESS with the percent in arg1 whenever it changes (100 is left to COMPLETE),
	 * COMPLETE with the url in obj once the file is closed, or FAILED on any error or a status
	 * other than 200.
	 */
	@Override
	public void run()
	{
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			// TIMEOUT is applied to the connect and to each read, so a stalled stream throws and
			// ends in FAILED.
			conn.setConnectTimeout(NetworkFileUtil.TIMEOUT);
			conn.setReadTimeout(NetworkFileUtil.TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				handler.sendEmptyMessage(DownloadHandler.FAILED);
				return;
			}
			// -1 when the server sends no length; then no progress is shown
			long total = conn.getContentLength();
			in = conn.getInputStream();
			// FileOutputStream replaces any earlier file at this path.
			out = new FileOutputStream(filePath);
			
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = 0;
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
				done += n;
				if (total > 0)
				{
					// Multiplying in long keeps large sizes from overflowing; for example, total
					// 2,000,000 and done 1,010,000 give 50.
					int percent = (int) (done * 100 / total);
					if (percent != lastPercent && percent < 100)
					{
						lastPercent = percent;
						handler.obtainMessage(DownloadHandler.PROGRESS, percent, 0).sendToTarget();
					}
				}
			}
			// The file is closed before COMPLETE so its bytes are on disk when the handler checks
			// the hash. out is nulled so that finally does not close it a second time.
			out.close();
			out = null;
			// After a cancel no message is sent, and the partial file stays at filePath.
			if (!cancelled)
			{
				handler.obtainMessage(DownloadHandler.COMPLETE, url).sendToTarget();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception, including a bad url or a write error, is reported the same way as a
			// non-200 status.
			handler.sendEmptyMessage(DownloadHandler.FAILED);
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (Exception e)
			{
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

}
