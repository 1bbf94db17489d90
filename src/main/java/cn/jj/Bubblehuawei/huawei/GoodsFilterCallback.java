/*
 * Picks one product from a channel goods list and reports it to EventCenter.goodsListReq. msg is a
 * JSON array whose items are JSON object strings. The first item whose GoodsID matches ignoring
 * case is forwarded with iRetCode. If no item matches or parsing fails, code 1 and an empty string
 * are sent instead.
 */
package cn.jj.Bubblehuawei.huawei;

import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

final class GoodsFilterCallback implements IChannelCallBack
{
	final String goodsId;
	GoodsFilterCallback(String goodsId)
	{
		this.goodsId = goodsId;
	}
    @Override
    public void onActionFinish(int iRetCode, String msg)
    {
        JSONArray arr;
        String goodsJsonStr = "";
        try {
            arr = new JSONArray(msg);
            for (int i = 0; i < arr.length(); i++) {
                
                String data = arr.getString(i);
                // Items may start with a byte-order mark, which JSONObject would reject, so it is
                // removed first.
                if (data != null && data.startsWith("\ufeff"))
                {
                    data = data.substring(1);
                }
                JSONObject jo = new JSONObject(data);
                if (jo.getString("GoodsID").equalsIgnoreCase(goodsId))
                {
                    goodsJsonStr = jo.toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!goodsJsonStr.isEmpty())
        {   
            EventCenter.goodsListReq(iRetCode, goodsJsonStr);
        }
        else
        {
            EventCenter.goodsListReq(1, "");
        }
    }
}
