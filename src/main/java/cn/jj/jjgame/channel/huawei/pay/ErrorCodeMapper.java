/*
 * Converts raw Huawei SDK codes into the platform's result codes through two fixed switch tables,
 * one for login codes and one for pay codes. Both methods are static and keep no state.
 * PayResultHandler calls mapPayCode on a failed payment before it reports the result through
 * IChannelCallBack.
 */
package cn.jj.jjgame.channel.huawei.pay;

import cn.jj.jjgame.channel.huawei.consts.ChannelConst;

/**
 * Translates Huawei SDK result codes into platform codes. The 1xxx and 2xxx results are the
 * values in ChannelConst.
 */
public class ErrorCodeMapper {
    /**
     * 渠道sdk登录错误码转平台错误码.
     */
    public static int mapSdkCode(int sdkCode) {
        // The initial 0 is never returned, because every branch, including default, assigns
        // retCode.
        int retCode = 0;
        switch (sdkCode) {
            case 1:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_SIGN;//校验失败
                break;
            case 2:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_COMM;
                break;
            case 3:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_UNSUPPORT;
                break;
            // SDK codes 4 and 5 map to the plain codes 4 and 3 rather than to ChannelConst values;
            // mapPayCode returns the same 4 and 3 for 30001 and 30005.
            case 4:
                retCode = 4;
                break;
            case 5:
                retCode = 3;
                break;
            case 6:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_AUTH;
                break;
            case 7:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_CANCEL;// 用户主动取消
                break;
            case 8:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_NOT_INIT;// sdk 未初始化
                break;
            case 9:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_CANCEL_LOGIN;//HUAWEI登录被取消
                break;
            case 10:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_BIND_HIGAME;//绑定HG失败
                break;
            // Any code not listed, such as 0 or 11, yields 1.
            default:
                retCode = 1;
        }
        return retCode;
    }
    
    /**
     * 渠道支付结果码转平台定义码.
     */
    public static int mapPayCode(int sdkCode) {
        // Starts at 1 because the default branch leaves retCode unchanged, so any code not listed
        // returns 1. For example, PayResultHandler passes 0 when errMsg is not "success", and that
        // comes back as 1.
        int retCode = 1;
        switch (sdkCode) {
            case 200100:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_INITFAIL;
                break;
            case 200101:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_GET_GAMETICKET_FAIL;
                break;
            case 200102:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_GET_HUAWEIACCOUT_FAIL;
                break;
            //CP传入的订单参数检查失败
            case 200103:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_PAY_PARAM_CHECK_FAIL;
                break;
            // Only the 2001–2011 results come from ChannelConst; these two cases return the small
            // codes 4 and 3.
            case 30001:
                retCode = 4;
                break;
            case 30005:
                retCode = 3;
                break;
            //用户主动取消支付
            case 30000:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_PAY_CANCLE;
                break;
            //支付结果监测超时
            case 30002:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_PAY_RESULT_TIMEOUT;
                break;
            //非法的请求
            case 30004:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_REQUEST_ILLEGAL;
                break;
            //系统需要升级
            case 30006:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_SYSTEM_UPDATE;
                break;
            //订单已过期
            case 30007:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_ORDER_OUTDATE;
                break;
            case 30008:
               retCode = ChannelConst.CHANNEL_RESULT_ERR_HUAWEI_LOGIN_FAIL;
                break;
            //系统内部错误
            case 30099:
                retCode = ChannelConst.CHANNEL_RESULT_ERR_SYSTEM_ERROR;
                break;
            default:
                break;
        }
        return retCode;
    }
}
