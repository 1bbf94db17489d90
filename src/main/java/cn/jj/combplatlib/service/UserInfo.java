/*
 * Holds one package's login; expiresAt is in wall-clock milliseconds, and every check compares it
 * with the current time.
 */
package cn.jj.combplatlib.service;

import cn.jj.base.util.ParamUtil;
import cn.jj.util.StringUtil;

/**
 * 一个包的登录用户；params 是参数串（JSON），含令牌与刷新令牌
 */
class UserInfo {
    /** 到期前这么多毫秒内视为将要过期 */
    static final long EXPIRING_WINDOW = 10 * 60 * 1000L;

    final String userName;
    String params;
    long expiresAt;

    UserInfo(String userName, String params, long expiresAt) {
        this.userName = userName;
        this.params = params;
        this.expiresAt = expiresAt;
    }

    boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    boolean isExpiring() {
        // This is also true once the user has expired, since the difference is then negative.
        return expiresAt - System.currentTimeMillis() < EXPIRING_WINDOW;
    }

    /**
     * 仍有效且带刷新令牌时才能刷新
     */
    boolean needsRefresh() {
        return isValid() && !StringUtil.isEmpty(ParamUtil.getString(params, "SRFT", ""));
    }

    /**
     * 剩余秒数，已过期为负
     */
    long getExpiresIn() {
        // Division truncates toward zero: 90,500 ms left gives 90, and 1,500 ms past gives -1.
        return (expiresAt - System.currentTimeMillis()) / 1000;
    }
}
