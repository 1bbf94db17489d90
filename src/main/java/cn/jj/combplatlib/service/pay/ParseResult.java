/*
 * Carries a parsed channel entry, which stays null until one is found, plus a message string.
 */
package cn.jj.combplatlib.service.pay;

public class ParseResult {
    public ChannelEntry channel = null;
    public String message = "";
}
