package cn.jj.jjgame.channel.huawei.pay;

/**
 * Translates Huawei SDK result codes into platform codes. The 1xxx and 2xxx results equal the
 * values in ChannelConst, so keep both in step.
 */
public class ErrorCodeMapper {
    /**
     * 渠道sdk登录错误码转平台错误码.
     */
    public static int mapSdkCode(int sdkCode) {
        // Any unlisted login code becomes 1. Codes 4 and 5 pass through as 4 and 3 instead of
        // taking a 1xxx value.
        int retCode = 0;
        switch (sdkCode) {
            case 1:
                retCode = 1001;//校验失败
                break;
            case 2:
                retCode = 1002;
                break;
            case 3:
                retCode = 1003;
                break;
            case 4:
                retCode = 4;
                break;
            case 5:
                retCode = 3;
                break;
            case 6:
                retCode = 1004;
                break;
            case 7:
                retCode = 1005;// 用户主动取消
                break;
            case 8:
                retCode = 1006;// sdk 未初始化
                break;
            case 9:
                retCode = 1007;//HUAWEI登录被取消
                break;
            case 10:
                retCode = 1008;//绑定HG失败
                break;
            default:
                retCode = 1;
        }
        return retCode;
    }
    
    /**
     * 渠道支付结果码转平台定义码.
     */
    public static int mapPayCode(int sdkCode) {
        // Any unlisted pay code, including 0 reaching here, keeps 1. SDK codes 30001 and 30005
        // give 4 and 3, the same values the login codes 4 and 5 give.
        int retCode = 1;
        switch (sdkCode) {
            case 200100:
                retCode = 2001;
                break;
            case 200101:
                retCode = 2002;
                break;
            case 200102:
                retCode = 2003;
                break;
            //CP传入的订单参数检查失败
            case 200103:
                retCode = 2004;
                break;
            case 30001:
                retCode = 4;
                break;
            case 30005:
                retCode = 3;
                break;
            //用户主动取消支付
            case 30000:
                retCode = 2005;
                break;
            //支付结果监测超时
            case 30002:
                retCode = 2006;
                break;
            //非法的请求
            case 30004:
                retCode = 2007;
                break;
            //系统需要升级
            case 30006:
                retCode = 2008;
                break;
            //订单已过期
            case 30007:
                retCode = 2009;
                break;
            case 30008:
               retCode = 2010;
                break;
            //系统内部错误
            case 30099:
                retCode = 2011;
                break;
            default:
                break;
        }
        return retCode;
    }
}
