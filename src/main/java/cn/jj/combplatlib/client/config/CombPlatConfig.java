/*
 * An empty class that only marks itself as a Config.
 */
package cn.jj.combplatlib.client.config;

public class CombPlatConfig implements Config {
}
