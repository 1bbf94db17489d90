/*
 * A mutable box for one value of type T; it holds null until set is called.
 */
package cn.jj.base.util.holder;

public class ResultHolder<T> {
	private T value = null;

	public T get() {
		return value;
	}

	public void set(T value) {
		this.value = value;
	}
}
