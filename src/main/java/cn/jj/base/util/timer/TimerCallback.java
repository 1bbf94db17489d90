/*
 * A callback interface with one method, onTimer, which takes no arguments and returns nothing.
 */
package cn.jj.base.util.timer;

public interface TimerCallback {
	void onTimer();
}
