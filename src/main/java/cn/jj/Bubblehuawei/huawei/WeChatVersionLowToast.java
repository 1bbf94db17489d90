/*
 * Shows a short toast on AppActivity.instance saying that the installed WeChat version is too low.
 */
package cn.jj.Bubblehuawei.huawei;

import android.widget.Toast;

final class WeChatVersionLowToast implements Runnable
{
    @Override
    public void run()
    {
        Toast.makeText(AppActivity.instance, "微信版本太低", Toast.LENGTH_SHORT).show();
    }
}
