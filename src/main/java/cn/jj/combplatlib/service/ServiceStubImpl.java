/*
 * Service-side implementation of the Binder API. Each call checks the caller's state, answers at
 * once through the callback when it can, and otherwise hands the work to service.apiClient along
 * with the callback. Methods return 4 when the work was forwarded or answered, 5 when no user is
 * logged in for the package, and 6 for an empty token or an unknown operation. callServFunction
 * dispatches on an operation code, and the plain order methods share a login gate built from
 * PayOrders.getAppPackage and userStore.hasLoggedInUser.
 */
package cn.jj.combplatlib.service;

import android.os.RemoteException;

import cn.jj.base.util.LOG;
import cn.jj.base.util.ParamUtil;
import cn.jj.util.StringUtil;
import cn.jj.base.util.report.ActionReportUtil;
import cn.jj.combplatlib.service.pay.PayOrders;

class ServiceStubImpl extends CombPlatServiceStub {

    final JJCombPlatService service;

    ServiceStubImpl(JJCombPlatService s) {
        this.service = s;
    }

    /**
     * Accepts the request without doing anything.
     */
    private void ignoreRequest(String pkg, String appID, String ext, CombPlatServiceCallbackEx callback) {
        // currently no internal impl.
    }

    /**
     * Reports when no user is logged in for the package, otherwise forwards the call
     * with the ex callback.
     */
    private void verifyAndCall(String pkg, String appID, String payPf, String ext,
        CombPlatServiceCallbackEx callback) throws RemoteException {
        // Finds the package whose login is checked; with no logged-in user the callback gets code
        // 5 and the request goes no further.
        String curPkg = PayOrders.getAppPackage(pkg);
        if (!service.userStore.hasLoggedInUser(curPkg)) {
            callback
                .onActionFinishEx(5, PayOrders.wrapNormalResult(""));
            return;
        }
        service.apiClient.requestVerified(pkg, appID, payPf, ext, callback);
    }

    /**
     * Forwards the call only if the mini client version is above the minimum supported one.
     */
    private void dispatchWithVersion(String pkg, String miniclientVer, String appID, String ext,
        CombPlatServiceCallbackEx callback) throws RemoteException {
        // miniclientVer must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise and that reaches the caller.
        int clientVer = Integer.valueOf(miniclientVer);
        // Only versions strictly above 6422528 are forwarded; an equal or lower version gets code
        // 7 through the callback.
        if (clientVer > 6422528) {
            service.apiClient.requestWithVersion(pkg, clientVer, appID, ext, callback);
        } else {
            callback
                .onActionFinishEx(7, PayOrders.wrapNormalResult(""));
        }
    }

    /**
     * dispatch callServerFunction if client supported
     */
    private void dispatchIfSupported(String pkg, String miniclientVer, String appID, String ext,
                                     CombPlatServiceCallbackEx callback) throws RemoteException {
        // The service decides whether the version is supported; an unsupported one gets code 7,
        // the same as in dispatchWithVersion.
        if (service.isMiniClientSupported(miniclientVer)) {
            service.apiClient.requestServFunction(pkg, miniclientVer, appID, ext, callback);
        } else {
            LOG.info(LOG.tag("JJCombPlatService"), "service--callServFunction---onActionFinish--retCode:7");
            callback.onActionFinishEx(7,
                PayOrders.wrapNormalResult(""));
        }
    }

    @Override
    public int callServFunction(final int operationCode, String token, final String pkg,
        final String appID, final String ext, final CombPlatServiceCallbackEx callback)
        throws RemoteException {
        // An empty token ends the call at once with code 6, both to the callback and as the return
        // value, before the operation is looked at.
        if (StringUtil.isEmpty(token)) {
            callback.onActionFinishEx(6, PayOrders.wrapNormalResult(""));
            return 6;
        }
        // Starts at 6 so that an unmatched code returns 6; every handled case sets 4, whether the
        // work was forwarded or finished here.
        int ret = 6;
        // The operation codes are single bits (1, 2, 4, 8, 16, 32, 32768, 65536) but are matched
        // exactly, so a combined value such as 3 falls to default.
        switch (operationCode) {
        case 1:
            service.callPayFunc(token, appID, ext, callback);
            ret = 4;
            break;
        case 2:
            service.requestUserStat(callback);
            ret = 4;
            break;
        case 32768:
            // token goes in as the package used for the login check, pkg as appID, and appID as
            // payPf.
            verifyAndCall(token, pkg, appID, ext, callback);
            ret = 4;
            break;
        case 4:
            service.requestUserInfo(token, callback);
            ret = 4;
            break;
        case 16:
            ignoreRequest(token, appID, ext, callback);
            ret = 4;
            break;
        case 8:
            // Here pkg fills the miniclientVer slot, so for operation 8 the caller's pkg must hold
            // a numeric version string.
            dispatchWithVersion(token, pkg, appID, ext, callback);
            ret = 4;
            break;
        case 32: {
            // Looks up the user for this service's own package, not for the caller's pkg or token.
            UserInfo user = service.userStore.getUser(service.getPackageName());
            // user state: 0 valid user, 1 no user, 2 invalid user
            int userStat;
            if (user != null) {
                if (user.isValid()) {
                    userStat = 0;
                } else {
                    userStat = 2;
                }
            } else {
                userStat = 1;
            }
            // The user state is sent as the result code itself; for example, a stored but invalid
            // user gives code 2.
            callback.onActionFinishEx(userStat, PayOrders.wrapNormalResult(""));
            LOG.debug(LOG.tag("JJCombPlatService"), "userStat=" + userStat);
            ret = 4;
            break;
        }
        case 65536:
            // As with operation 8, pkg is passed as the version that isMiniClientSupported checks.
            dispatchIfSupported(token, pkg, appID, ext, callback);
            ret = 4;
            break;
        default:
            // An unknown code is reported as 6 through the callback, and ret stays 6.
            callback.onActionFinishEx(6, PayOrders.wrapNormalResult(""));
            break;
        }
        return ret;
    }

    @Override
    public int placeOrder(String pkg, String appid, String payPf, String ext,
        CombPlatServiceCallback callback) throws RemoteException {
        LOG.logArgs(LOG.tag("JJCombPlatService"), pkg, appid);
        int ret = 0;
        String curPkg = PayOrders.getAppPackage(pkg);
        if (!service.userStore.hasLoggedInUser(curPkg)) {
            // Pulls AppOrder out of appid, defaulting to an empty string, so the rejection can
            // echo the order id back.
            String orderId = ParamUtil.getString(appid, "AppOrder", "");
            // The rejection for a missing login carries AppPackage and AppOrder built into one
            // parameter string.
            callback
                .onActionFinish(5,
                    ParamUtil
                        .buildParams(ActionReportUtil
                                .pair("AppPackage", curPkg),
                            ActionReportUtil.pair("AppOrder",
                                orderId)));
            // 5 is returned here as well as sent through the callback.
            ret = 5;
        } else {
            service.apiClient.requestPlaceOrder(pkg, appid, payPf, ext, callback);
            ret = 4;
        }
        return ret;
    }

    @Override
    public int placeOrderEx(String pkg, String appid, String payPf, String ext,
        CombPlatServiceCallbackEx callback) {
        LOG.logArgs(LOG.tag("JJCombPlatService"), pkg, appid);
        // No login check here, unlike placeOrder; apiClient gets the call as it is and 4 is
        // returned at once.
        service.apiClient.requestPlaceOrderEx(pkg, appid, payPf, ext, callback);
        return 4;
    }

    @Override
    public int queryOrder(String pkg, String appid, String orderId, String reserved,
        CombPlatServiceCallback callback) throws RemoteException {
        LOG.logArgs(LOG.tag("JJCombPlatService"), pkg, appid);
        int ret = 0;
        String curPkg = PayOrders.getAppPackage(pkg);
        if (!service.userStore.hasLoggedInUser(curPkg)) {
            // Same login gate as placeOrder; AppOrder is read from appid, not from the orderId
            // argument.
            String appOrder = ParamUtil.getString(appid, "AppOrder", "");
            callback
                .onActionFinish(5,
                    ParamUtil
                        .buildParams(ActionReportUtil
                                .pair("AppPackage", curPkg),
                            ActionReportUtil.pair("AppOrder",
                                appOrder)));
            ret = 5;
        } else {
            service.apiClient.requestQueryOrder(pkg, appid, orderId, reserved, callback);
            ret = 4;
        }
        return ret;
    }

    @Override
    public int queryOrderEx(String pkg, String appid, String orderId, String reserved,
        CombPlatServiceCallbackEx callback) {
        LOG.logArgs(LOG.tag("JJCombPlatService"), pkg, appid);
        // Like placeOrderEx, this skips the login gate and returns 4 at once.
        service.apiClient.requestQueryOrderEx(pkg, appid, orderId, reserved, callback);
        return 4;
    }

    @Override
    public int payOrder(String pkg, String appid, String orderId, String reserved,
        CombPlatServiceCallback callback) throws RemoteException {
        LOG.logArgs(LOG.tag("JJCombPlatService"), pkg, appid);

        int ret = 0;
        String curPkg = PayOrders.getAppPackage(pkg);
        // Same login gate and rejection content as queryOrder.
        if (!service.userStore.hasLoggedInUser(curPkg)) {
            String appOrder = ParamUtil.getString(appid, "AppOrder", "");
            callback
                .onActionFinish(5,
                    ParamUtil
                        .buildParams(ActionReportUtil
                                .pair("AppPackage", curPkg),
                            ActionReportUtil.pair("AppOrder",
                                appOrder)));
            ret = 5;
        } else {
            service.apiClient.requestPayOrder(pkg, appid, orderId, reserved, callback);
            ret = 4;
        }
        return ret;
    }

    @Override
    public int fetchOrders(String pkg, String appid, String orderId, String reserved,
        CombPlatServiceCallback callback) throws RemoteException {
        int ret = 0;
        String curPkg = PayOrders.getAppPackage(pkg);
        if (!service.userStore.hasLoggedInUser(curPkg)) {
            // This rejection carries only AppPackage, since no AppOrder is extracted here.
            callback.onActionFinish(5,
                ParamUtil.buildParams(ActionReportUtil.pair("AppPackage", curPkg)
                ));
            ret = 5;
        } else {
            service.apiClient.requestFetchOrders(pkg, appid, orderId, reserved, callback);
            ret = 4;
        }
        return ret;
    }
}
