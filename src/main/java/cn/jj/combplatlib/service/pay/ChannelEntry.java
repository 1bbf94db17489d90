/*
 * Plain mutable holder of channel settings, with every field defaulting to zero.
 */
package cn.jj.combplatlib.service.pay;

public class ChannelEntry {
    public int clientType = 0;
    public int cltCount = 0;
    public int lbType = 0;

    public int port = 0;
    public int ipType = 0;
    public int weight = 0;
}
