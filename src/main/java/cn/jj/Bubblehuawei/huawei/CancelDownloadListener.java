/*
 * Handles the cancel button of a download dialog: it closes the dialog and reports download status
 * -4 to EventCenter.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.DialogInterface;

//取消下载
class CancelDownloadListener implements DialogInterface.OnClickListener
{
    final PayCenter center;
    
	CancelDownloadListener(PayCenter center)
	{
        this.center = center;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
        dialog.dismiss();
        EventCenter.setDownloadStatus(-4);
	}
	
	
}
