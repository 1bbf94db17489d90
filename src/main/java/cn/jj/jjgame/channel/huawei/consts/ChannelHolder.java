/*
 * Keeps one process-wide string in a public static field that any class may read or replace.
 */
package cn.jj.jjgame.channel.huawei.consts;

public class ChannelHolder {
	public static String value = "";
}
