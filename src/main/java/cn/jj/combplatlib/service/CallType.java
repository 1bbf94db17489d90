/*
 * Lists the request kinds that resolveCallType pairs with the user type to produce a numeric call
 * type.
 */
package cn.jj.combplatlib.service;

public enum CallType {
    None,
    SSOLogin,
    PlaceOrder,
    QueryOrderStat,
    RefToken,
    JJPay,
    FetchGold,
    PayFinNotify,
    AskParam,
    CallServFunc,
    ComRemoteProc
}
