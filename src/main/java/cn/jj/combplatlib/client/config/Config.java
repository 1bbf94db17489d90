/*
 * A marker interface with no methods, implemented by the configuration classes.
 */
package cn.jj.combplatlib.client.config;

public interface Config {
}
