/*
 * Timer callback that asks apiClient to update messages for the service's own user. It stops early
 * when resolveCallType returns -1 for CallServFunc or when no valid user is stored. Otherwise it
 * passes the user's AppID, which is 0 when absent, and extension parameters built from the user's
 * params.
 */
package cn.jj.combplatlib.service;

import cn.jj.base.util.LOG;
import cn.jj.base.util.ParamUtil;
import cn.jj.base.util.timer.TimerCallback;

class UpdateMsgTask implements TimerCallback {
    final JJCombPlatService service;

    UpdateMsgTask(JJCombPlatService s) {
        service = s;
    }

    @Override
    public void onTimer() {
        LOG.debug(LOG.tag("JJCombPlatService"), "updating msg timer is activated");
        int callType = JJCombPlatService.resolveCallType(JJCombPlatService.getInstance().getUserType(),
            CallType.CallServFunc);
        if (callType == -1) {
            return;
        }
        UserInfo user = service.userStore.getUser(service.getPackageName());
        if (user == null || !user.isValid()) {
            return;
        }
        LOG.debug(LOG.tag("JJCombPlatService"), "update msg for user:" + user.userName);
        int isv = ParamUtil.getInt(user.params, "AppID", 0);
        String ext = JJCombPlatService.getExtParams(service, user.params);
        service.apiClient.requestUpdateMsg(callType, user, isv, ext, null);
    }

}
