package cn.jj.account;

/**
 * 账号事件回调，渠道在 setCallback 中注册
 */
public interface AccountCallback {
}
