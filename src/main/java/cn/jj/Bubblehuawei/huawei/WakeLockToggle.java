package cn.jj.Bubblehuawei.huawei;

import android.content.Context;
import android.os.PowerManager;

final class WakeLockToggle implements Runnable
{

    /**
     * Acquires a lock when the flag is set and none is held, and releases a held lock only when
     * the flag is cleared, so setting the flag twice keeps the lock.
     */
    @Override
    public void run()
    {
        // 切换锁屏状态
        if (PayCenter.idleTimerDisabled && PayCenter.wakeLock == null)
        {
            PowerManager pm = (PowerManager) PayCenter.activity
                    .getSystemService(Context.POWER_SERVICE);
            PayCenter.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ON_AFTER_RELEASE, "wakeLock");
            PayCenter.wakeLock.acquire();
        }
        else if (!PayCenter.idleTimerDisabled && PayCenter.wakeLock != null)
        {
            PayCenter.wakeLock.release();
            PayCenter.wakeLock = null;
        }
    }
    
}
