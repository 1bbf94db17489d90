/*
 * Handles the confirm button of an update dialog. If PayCenter.installApkIfVerified succeeds, it
 * reports status -2. Otherwise it reports status -1 and starts DownloadServices with the URL and
 * the expected hash as extras.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.DialogInterface;
import android.content.Intent;

class DownloadConfirmListener implements DialogInterface.OnClickListener
{
	final String fileUrl;
	final String hashCode;
	final PayCenter payCenter; 
	
	DownloadConfirmListener(PayCenter payCenter, String fileUrl, String hashCode)
	{
		this.payCenter = payCenter;
		this.fileUrl = fileUrl;
		this.hashCode = hashCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		// A true result means the install path was taken, so the download service is not started.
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
