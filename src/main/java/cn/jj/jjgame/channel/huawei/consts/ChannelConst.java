/*
 * Integer result codes that the pay flow reports through IChannelCallBack.onActionFinish, grouped
 * as 1xxx for login-style SDK errors and 2xxx for payment failures.
 */
package cn.jj.jjgame.channel.huawei.consts;

/**
 * Values 1001–1008 are mapSdkCode outputs and 2001–2011 are mapPayCode outputs. 2012 is sent
 * by PlaceOrderCallback.
 */
public class ChannelConst {
	/**
	 * These four-digit values do not overlap the small codes 0, 1, 3 and 4 that the mappers and
	 * PayUtils.placeOrder also report, so a caller can tell the two kinds apart.
	 */
	public static final int CHANNEL_RESULT_ERR_SIGN = 1001;
	public static final int CHANNEL_RESULT_ERR_COMM = 1002;
	public static final int CHANNEL_RESULT_ERR_UNSUPPORT = 1003;
	public static final int CHANNEL_RESULT_ERR_AUTH = 1004;
	public static final int CHANNEL_RESULT_ERR_CANCEL = 1005;
	public static final int CHANNEL_RESULT_ERR_NOT_INIT = 1006;
	public static final int CHANNEL_RESULT_ERR_CANCEL_LOGIN = 1007;
	public static final int CHANNEL_RESULT_ERR_BIND_HIGAME = 1008;
	
	public static final int CHANNEL_RESULT_ERR_INITFAIL = 2001;
	public static final int CHANNEL_RESULT_ERR_GET_GAMETICKET_FAIL = 2002;
	public static final int CHANNEL_RESULT_ERR_GET_HUAWEIACCOUT_FAIL = 2003;
	public static final int CHANNEL_RESULT_ERR_PAY_PARAM_CHECK_FAIL = 2004;
	public static final int CHANNEL_RESULT_ERR_PAY_CANCLE = 2005;
	public static final int CHANNEL_RESULT_ERR_PAY_RESULT_TIMEOUT = 2006;
	public static final int CHANNEL_RESULT_ERR_REQUEST_ILLEGAL = 2007;
	public static final int CHANNEL_RESULT_ERR_SYSTEM_UPDATE = 2008;
	public static final int CHANNEL_RESULT_ERR_ORDER_OUTDATE = 2009;
	public static final int CHANNEL_RESULT_ERR_HUAWEI_LOGIN_FAIL = 2010;
	public static final int CHANNEL_RESULT_ERR_SYSTEM_ERROR = 2011;
	/**
	 * Reported when the place-order step returns any code other than 300, together with the raw
	 * result text.
	 */
	public static final int CHANNEL_RESULT_ERR_JJPLACEORDER_FAIL = 2012;
	
	/**
	 * Message identifier, not part of the result-code ranges above.
	 */
	public static final int MSG_PLACEORDER_RESULT_INFO = 101;
}
