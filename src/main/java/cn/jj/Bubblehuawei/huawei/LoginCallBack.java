/*
 * Receives the channel SDK's login events and writes them into JJAccountManage's static state. A
 * request to log in again only sets bloginCallbackWait. The final result is forwarded to
 * accountManage_ at most once, guarded by sendLoginMsg.
 */
package cn.jj.Bubblehuawei.huawei;

import android.util.Log;

import cn.jj.jjgame.channel.huawei.callback.IChannelLoginCallBack;

class LoginCallBack implements IChannelLoginCallBack
{
	/**
	 * Only Huawei's sign-in finished; the JJ login result comes later through onLoginFinish.
	 */
	@Override
	public void onHuaweiLoginFinish()
	{
		Log.d("cocos2d-x", "huawei login finish");
	}

	/**
	 * 下次onResume时(loginCallBackWait)延迟3秒重新登录
	 */
	@Override
	public void onNeedReLogin()
	{
		JJAccountManage.bloginCallbackWait = true;
	}

	/**
	 * Hands the login result to the game, once per login; loginWithUnRegister clears the flag.
	 */
	@Override
	public void onLoginFinish(int code, String data)
	{
		if (!JJAccountManage.sendLoginMsg)
		{
			JJAccountManage.sendLoginMsg = true;
			JJAccountManage.accountManage_.onUnRegLoginFinished(code, data);
		}
	}

}
