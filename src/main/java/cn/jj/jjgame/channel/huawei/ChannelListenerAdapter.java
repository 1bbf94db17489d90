/*
 * Account callback bound to a HuaweiChannel; it declares no methods of its own.
 */
package cn.jj.jjgame.channel.huawei;

import cn.jj.account.AccountCallback;

class ChannelListenerAdapter implements AccountCallback {
	final HuaweiChannel	owner;

	ChannelListenerAdapter(HuaweiChannel owner) {
		super();
		this.owner = owner;
	}
}
