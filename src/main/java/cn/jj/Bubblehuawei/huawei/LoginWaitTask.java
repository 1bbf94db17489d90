/*
 * A one-shot TimerTask that holds its own Timer. Timer allows cancel to be called from inside run,
 * and no further runs happen after the re-login call returns.
 */
package cn.jj.Bubblehuawei.huawei;

import java.util.Timer;
import java.util.TimerTask;

class LoginWaitTask extends TimerTask
{
	final JJAccountManage accountManage;
	final Timer timer;
	
	LoginWaitTask(JJAccountManage accountManage, Timer timer)
	{
		this.accountManage = accountManage;
		this.timer = timer;
	}
	
	/**
	 * 用上次的登录方式重新登录，然后结束这个定时器的线程
	 */
	@Override
	public void run()
	{
		JJAccountManage.loginWithUnRegister(LoginRunnable.lastLoginType);
		timer.cancel();
	}

}
