/*
 * Exits the game from a dialog button. It finishes PayCenter.activity and then kills the app's own
 * process, so nothing scheduled after finish() gets to run.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.DialogInterface;

//退出游戏
class ExitClickListener implements DialogInterface.OnClickListener
{
    final PayCenter center;
    
    ExitClickListener(PayCenter center)
    {
        this.center = center;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PayCenter.activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
