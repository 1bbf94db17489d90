/*
 * Shows a short toast on AppActivity.instance saying this WeChat version does not support Moments.
 */
package cn.jj.Bubblehuawei.huawei;

import android.widget.Toast;

final class MomentsUnsupportedToast implements Runnable
{

    @Override
    public void run()
    {
        Toast.makeText(AppActivity.instance, "该版本微信不支持朋友圈", Toast.LENGTH_SHORT).show();
    }
}
