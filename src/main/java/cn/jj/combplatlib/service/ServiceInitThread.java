/*
 * Runnable that waits three seconds after it starts and then asks the service's user store to
 * shrink the order history. It reads service.userStore, so that field must be set before the
 * thread runs.
 */
package cn.jj.combplatlib.service;

import cn.jj.base.util.LOG;
import cn.jj.base.util.ThreadUtil;

class ServiceInitThread implements Runnable {
    final JJCombPlatService service;

    ServiceInitThread(JJCombPlatService s) {
        service = s;
    }

    @Override
    public void run() {
        LOG.info(LOG.tag("JJCombPlatService"), "srv init thread start");
        ThreadUtil.sleep(3000);
        LOG.debug(LOG.tag("JJCombPlatService"), "check to shrink order history");
        service.userStore.shrinkOrderHistory();
        LOG.info(LOG.tag("JJCombPlatService"), "srv init thread done");
    }

}
