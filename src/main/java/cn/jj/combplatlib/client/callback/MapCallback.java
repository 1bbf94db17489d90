/*
 * A result callback that carries an int code and an untyped Map.
 */
package cn.jj.combplatlib.client.callback;

import java.util.Map;

public interface MapCallback {
	@SuppressWarnings("rawtypes")
	void onResult(int code, Map result);
}
