/*
 * Opens the zxing CaptureActivity from PayCenter.activity, so its result returns there under
 * request code 12364458.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.Intent;

import com.zxing.activity.CaptureActivity;

final class ScanLaunchRunnable implements Runnable
{
    @Override
    public void run()
    {
        Intent intent = new Intent(AppActivity.instance, CaptureActivity.class);
        PayCenter.activity.startActivityForResult(intent, 12364458);
    }
}
