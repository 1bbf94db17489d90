/*
 * Forwards the channel's payment result code and message to EventCenter.payListener, together with
 * the order ID given at construction.
 */
package cn.jj.Bubblehuawei.huawei;

import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;

class PayResultCallback implements IChannelCallBack
{
	final PayCenter center; 
	final String orderId;
	
	PayResultCallback(PayCenter center, String orderId)
	{
		this.center = center;
		this.orderId = orderId;
	}
	
	@Override
	public void onActionFinish(int iRetCode, String msg) 
	{
		EventCenter.payListener(orderId, iRetCode, msg);
	}

}
