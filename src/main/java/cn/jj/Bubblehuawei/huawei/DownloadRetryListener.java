/*
 * Handles the retry button of a failed download dialog. If PayCenter.installApkIfVerified
 * succeeds, it reports status -2. Otherwise it reports status -1 and restarts DownloadServices
 * with the same URL and expected hash.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.DialogInterface;
import android.content.Intent;

class DownloadRetryListener implements DialogInterface.OnClickListener
{
	final String fileUrl;
	final String hashCode;
	final PayCenter payCenter;
	
	DownloadRetryListener(PayCenter payCenter, String fileUrl, String hashCode)
	{
		this.payCenter = payCenter;
		this.fileUrl = fileUrl;
		this.hashCode = hashCode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// The file is checked again before downloading, so a file that is already verified is
		// installed without a new download.
		if (!payCenter.installApkIfVerified(fileUrl, hashCode))
		{
			EventCenter.setDownloadStatus(-1);
			Intent intent = new Intent(PayCenter.activity, DownloadServices.class);
			intent.putExtra("FileURL", fileUrl);
			intent.putExtra("HashCode", hashCode);
			PayCenter.activity.startService(intent);
		}
		else
		{
			EventCenter.setDownloadStatus(-2);
		}
	}
}
