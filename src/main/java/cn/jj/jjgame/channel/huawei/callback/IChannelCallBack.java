/*
 * Single-method callback that receives a result code and data string.
 */
package cn.jj.jjgame.channel.huawei.callback;

public interface IChannelCallBack {
	void onActionFinish(int code,String data);
}
