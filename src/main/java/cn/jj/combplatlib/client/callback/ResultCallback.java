/*
 * A result callback that carries an int code and a string result.
 */
package cn.jj.combplatlib.client.callback;

public interface ResultCallback {
	void onResult(int code, String result);
}
