/*
 * Runs the platform side of a Huawei payment. placeOrder validates and filters the pay and card
 * JSON, then asks CombPlatClient to place the order. PlaceOrderCallback later feeds the returned
 * PayInfo string into startPay, which builds the Huawei request map and starts the SDK payment.
 * The result comes back through PayResultHandler. parseGoodsList and parseOrders separately
 * flatten an orders JSON array into one goods JSON string per record. Nothing is stored between
 * calls.
 */
package cn.jj.jjgame.channel.huawei.pay;

import android.app.Activity;
import android.content.res.Configuration;

import cn.jj.base.util.JsonUtil;
import cn.jj.base.util.ParamUtil;
import cn.jj.util.StringUtil;
import cn.jj.base.util.holder.ResultHolder;
import cn.jj.combplatlib.client.CombPlatClient;
import cn.jj.combplatlib.client.GoodsRecord;
import cn.jj.combplatlib.client.PayMethod;
import cn.jj.combplatlib.client.Quotation;
import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayUtils {

    /**
     * Uses only each pay method's first quotation. A null or empty input returns an empty list,
     * and so does input whose JSON does not parse.
     */
    static public List<String> parseGoodsList(String ordersInfo) {
        List<String> goodsInfoList = new ArrayList<String>();
        if (StringUtil.isEmpty(ordersInfo)) {
            return goodsInfoList;
        }

        List<PayMethod> payMethodList = parseOrders(ordersInfo);

        for (PayMethod method : payMethodList) {
            Quotation quotation = method.getFirstQuotation();
            // A pay method without a quotation adds nothing.
            if (quotation == null) {
                continue;
            }

            List<GoodsRecord> goodsList = quotation.getGoods();
            for (GoodsRecord product : goodsList) {
                JSONObject obj = product.json;

                Map<String, String> info = new HashMap<String, String>();
                info.put("GoodsID", JsonUtil.getString(obj, "GoodsID", ""));
                info.put("GoodsName", JsonUtil.getString(obj, "GoodsName", ""));
                info.put("GoodsAmount", JsonUtil.getString(obj, "GoodsAmount", ""));
                info.put("MoneyAmount", JsonUtil.getString(obj, "MoneyAmount", ""));
                // QuotationType and PayMethodID come from the enclosing pay method, not from the
                // goods JSON. Goods fields that are missing become empty strings.
                info.put("QuotationType", method.getFirstQuotation().getQuotationType());
                info.put("ECASchemeID", JsonUtil.getString(obj, "ECASchemeID", ""));
                info.put("MoneyType", JsonUtil.getString(obj, "MoneyType", ""));
                info.put("PayMethodID", method.getPayMethodId());
                info.put("AppSchemeID", JsonUtil.getString(obj, "AppSchemeID", ""));
                String goodsStr = JsonUtil.toJson(info);
                goodsInfoList.add(goodsStr);
            }

        }

        return goodsInfoList;
    }

    @SuppressWarnings("rawtypes")
	static public void startPay(Activity aty,String requestParam, GameEventHandler eventHandler) {

        try {
        	Map<String, String> payMap = ParamUtil.parse(requestParam, "&", "=");
            String payAmount = payMap.get("amount");
            String payProductName = payMap.get("productName");
            String payProductDesc = payMap.get("productDesc");
            String payUserName = payMap.get("userName");
            String payReqId = payMap.get("requestId");
            String paySignStr = payMap.get("sign");

            String payNotifyUrl = payMap.get("notifyUrl");
            String paySignType = payMap.get("signType");
            String payApplicationID = payMap.get("applicationID");
            String payUserId = payMap.get("userID");

            Map params = new HashMap();
            params.put("amount", payAmount);
            params.put("productName", payProductName);
            params.put("requestId", payReqId);
            params.put("productDesc", payProductDesc);
            params.put("userName", payUserName);
            params.put("applicationID", payApplicationID);
            params.put("userID", payUserId);
            params.put("sign", paySignStr);
            // signType is the only field left out when empty; the others are put even when the key
            // was absent and the value is null.
            if (!StringUtil.isEmpty(paySignType)) {
            	params.put("signType", paySignType);
            }
            params.put("notifyUrl", payNotifyUrl);
            
            // screentOrient is 2 in landscape and 1 for any other orientation.
            if (aty.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.put("screentOrient", 2);
            } else {
                params.put("screentOrient", 1);
            }
            
            LogUtil.i("PayUtils","pay request params:"+params);
            
            LogUtil.i("PayUtils", "start huawei pay");
            GameServiceSDK.startPay(aty, params, eventHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }

    /**
     * 下发订单
     */
    static public void placeOrder(Activity aty,String payParams,String ecaParams,IChannelCallBack callback) {
    	ResultHolder<String> payParamHolder = new ResultHolder<String>();
    	ResultHolder<String> cardParamHolder = new ResultHolder<String>();
    	
    	// The && short-circuits, so card params are checked only after the pay params pass.
    	if(checkPayParams(payParams,payParamHolder) && checkCardParams(ecaParams,cardParamHolder)) {
    		CombPlatClient.loginAsync(aty,payParamHolder.get(), cardParamHolder.get(), new PlaceOrderCallback(callback,aty));
    	}else{
    		if(callback!=null) {
    			callback.onActionFinish(4, null);
    		}
    	}
    }
    

    /**
     * Empty input fails at once. All ten required keys must be present and non-empty;
     * AppExtendData is copied only when present.
     */
    private static boolean checkPayParams(String json,ResultHolder<String> paramHolder) {
    	boolean success = false;
    	if(StringUtil.isEmpty(json)){
    		return success;
    	}
    	String[] needParams = {"PayMethodID", "QuotationType", "GoodsID","GoodsAmount", "MoneyType", "MoneyAmount","AppSchemeID", "AppOrder", "AppOrderSign","AppReqTime"};
    	String[] optionalParams = {"AppExtendData"};
    	success = checkParams(json, needParams, optionalParams, paramHolder);
    	
    	return success;
    }
    
	/**
	 * Builds a new JSON containing only the listed required and optional keys, so any other key is
	 * dropped. At the first missing or empty required key it returns false and leaves the holder
	 * unset. A null needParams skips the required check entirely, which checkCardParams relies on.
	 */
	private static boolean checkParams(String json, String[] needParams,String[] optionalParams,ResultHolder<String> paramHolder) {
		boolean success = true;
		Map<String,String> paramsMap = JsonUtil.toMap(json);
    	Map<String,String> tempMap = new HashMap<String, String>();
    	
    	if(needParams != null && paramsMap != null) {
    		
    		for(String param : needParams) {
    			String value = paramsMap.get(param);
    			if(StringUtil.isEmpty(value)) {
    				success = false;
    				break;
    			}else{
    				tempMap.put(param, value);
    			}
    		}
    	}
    	
    	if(success) {
    		
    		if(optionalParams != null && paramsMap != null) {
    			for(String param : optionalParams) {
    				String value  = paramsMap.get(param);
    				// Optional keys are kept even when empty; only null values are skipped.
    				if(value != null) {
    					tempMap.put(param, value);
    				}
    			}
    		}
    		
    		String valueJson = JsonUtil.toJson(tempMap);
    		paramHolder.set(valueJson);
    	}
    	
    	return success;
	}

    /**
     * 解析订单信息中的支付方式列表
     */
    protected static List<PayMethod> parseOrders(String ordersInfo) {
        List<PayMethod> payMethodList = new ArrayList<PayMethod>();

        if (StringUtil.isEmpty(ordersInfo)) {
            return payMethodList;
        }

        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(ordersInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objOrder = jsonArray.getJSONObject(i);
                payMethodList.add(new PayMethod(objOrder));
            }
            return payMethodList;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return payMethodList;
    }
    
    
    /**
     * Card params are optional: empty input passes and sets the holder to an empty string.
     * Otherwise there are no required keys, and only the eight listed keys that are present are
     * kept.
     */
    private static boolean checkCardParams(String json,ResultHolder<String> paramHolder) {
    	boolean success = false;
    	
    	if(StringUtil.isEmpty(json)) {
    		success = true;
    		paramHolder.set("");
    	}else{
    		String[] needParams = null;
    		String[] optionalParams = {"ECASchemeIDEx", "GameZoneID", "ProductName", "PartnerUserID","CardType", "CardSerialNo", "CardPassword", "CardAmount"};
    		success = checkParams(json, needParams, optionalParams, paramHolder);
    	}
    	
    	return success;
    }

}
