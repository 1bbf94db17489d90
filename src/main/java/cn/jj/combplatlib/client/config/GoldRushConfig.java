/*
 * An empty Config implementation with no fields and no methods.
 */
package cn.jj.combplatlib.client.config;

public class GoldRushConfig implements Config {
}
