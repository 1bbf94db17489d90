/*
 * Login listener declaring three events: channel sign-in done, re-login needed, final result.
 */
package cn.jj.jjgame.channel.huawei.callback;

public interface IChannelLoginCallBack {
	void onHuaweiLoginFinish();
	void onNeedReLogin();
	void onLoginFinish(int code,String data);
}
