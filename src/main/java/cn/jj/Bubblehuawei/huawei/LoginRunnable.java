/*
 * Runs one channel SDK login with the activity and callback held by JJAccountManage. Constructing
 * it updates lastLoginType even before run.
 */
package cn.jj.Bubblehuawei.huawei;

class LoginRunnable implements Runnable
{
	// 上次的登录方式，供LoginWaitTask重新登录
	static volatile int lastLoginType = 0;
	
	final int loginType;
	
	LoginRunnable(int loginType)
	{
		this.loginType = loginType;
		lastLoginType = loginType;
	}
	
	@Override
	public void run()
	{
		JJAccountManage.mChannelManager.login(JJAccountManage.mActivity, loginType, JJAccountManage.loginCallBack);
	}

}
