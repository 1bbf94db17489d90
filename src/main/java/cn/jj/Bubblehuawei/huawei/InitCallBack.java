/*
 * Callback for the channel SDK's initialization. It logs the result code and message and keeps the
 * JJAccountManage it was built with.
 */
package cn.jj.Bubblehuawei.huawei;

import android.util.Log;

import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;

class InitCallBack implements IChannelCallBack
{
	final JJAccountManage accountManage;
	
	InitCallBack(JJAccountManage accountManage)
	{
		this.accountManage = accountManage;
	}
	
	/**
	 * SDK初始化结果，只记录日志
	 */
	@Override
	public void onActionFinish(int code, String data)
	{
		Log.d("cocos2d-x", "init finish, code:" + code + ", msg:" + data);
	}

}
