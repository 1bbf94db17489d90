/*
 * Declares static native entry points implemented in the loaded game library. Java code calls them
 * to pass payments, download status, goods lists, intent parameters and scan results into native
 * code.
 */
package cn.jj.Bubblehuawei.huawei;

public class EventCenter {
	
	public static native void payListener(String orderId, int price, String payChannel);

    public static native void setDownloadStatus(int status);
    
    public static native void goodsListReq(int totalCount, String goodsList);
    
    public static native void StartMessage(String name, String data);
    
    public static native void ZXingCallBack(String qrcode);
    
}
