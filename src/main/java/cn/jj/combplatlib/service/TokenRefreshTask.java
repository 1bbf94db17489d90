/*
 * Timer callback that refreshes the login token of the user stored for the service's own package.
 * It acts only when such a user exists, the user is expiring and needsRefresh agrees. It then asks
 * apiClient to refresh, using a call type resolved from the user type and CallType.RefToken.
 */
package cn.jj.combplatlib.service;

import cn.jj.base.util.LOG;
import cn.jj.util.StringUtil;
import cn.jj.base.util.timer.TimerCallback;

class TokenRefreshTask implements TimerCallback {
    final JJCombPlatService service;

    TokenRefreshTask(JJCombPlatService s) {
        service = s;
    }

    @Override
    public void onTimer() {
        UserInfo user = service.userStore.getUser(service.getPackageName());
        if (user != null) {
            int callType = JJCombPlatService.resolveCallType(JJCombPlatService.getInstance().getUserType(),
                CallType.RefToken);
            if (user.isExpiring()) {
                String msg = StringUtil.format("user %s will expires after %d seconds",
                    user.userName, user.getExpiresIn());
                LOG.debug(LOG.tag("JJCombPlatService"), msg);
                if (user.needsRefresh()) {
                    LOG.debug(LOG.tag("JJCombPlatService"), "refresh token for user:" + user.userName);
                    // Neither a package nor a callback is passed, so no caller hears of the
                    // refresh result.
                    service.apiClient.requestRefreshToken(null, callType, user, null);
                }
            }
        }
    }
}
