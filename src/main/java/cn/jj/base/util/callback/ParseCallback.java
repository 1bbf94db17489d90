/*
 * A one-method callback that receives a parsed value of type T.
 */
package cn.jj.base.util.callback;

public interface ParseCallback<T> {
	void onParsed(T result);
}
