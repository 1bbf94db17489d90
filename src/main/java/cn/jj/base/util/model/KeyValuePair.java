/*
 * An immutable pair of strings, created only through of; ParamUtil writes each pair into a JSON
 * object.
 */
package cn.jj.base.util.model;

public class KeyValuePair {
	public final String key;
	public final String value;

	private KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public static KeyValuePair of(String key, String value) {
		return new KeyValuePair(key, value);
	}
}
