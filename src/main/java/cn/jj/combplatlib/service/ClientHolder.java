/*
 * Builds two static Config objects when the class loads, a CombPlatConfig and a GoldRushConfig;
 * getPrimaryClient returns the CombPlatConfig one.
 */
package cn.jj.combplatlib.service;

import cn.jj.combplatlib.client.config.CombPlatConfig;
import cn.jj.combplatlib.client.config.Config;
import cn.jj.combplatlib.client.config.GoldRushConfig;

public class ClientHolder {
    private static Config primaryClient = new CombPlatConfig();
    private static Config secondaryClient = new GoldRushConfig();

    public static Config getPrimaryClient() {
        return primaryClient;
    }
}
