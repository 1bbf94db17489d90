/*
 * Shows a short toast on AppActivity.instance saying that WeChat is not installed.
 */
package cn.jj.Bubblehuawei.huawei;

import android.widget.Toast;

final class WeChatNotInstalledToast implements Runnable
{

    @Override
    public void run()
    {
        Toast.makeText(AppActivity.instance, "没有安装微信", Toast.LENGTH_SHORT).show();
    }
    
}
