package cn.jj.Bubblehuawei.huawei;

import java.util.TimerTask;

class LoginWaitTask extends TimerTask
{
	final JJAccountManage accountManage;
	
	LoginWaitTask(JJAccountManage accountManage)
	{
		this.accountManage = accountManage;
	}
	
	/**
	 * 用上次的登录方式重新登录
	 */
	@Override
	public void run()
	{
		JJAccountManage.loginWithUnRegister(LoginRunnable.lastLoginType);
	}

}
