/*
 * Sleeps without throwing. An interrupt ends the sleep early and sets the interrupt flag again.
 */
package cn.jj.base.util;

public class ThreadUtil {
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
