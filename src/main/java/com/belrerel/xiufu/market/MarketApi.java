/*
 * Singleton that posts the business code and market key to the switch endpoint. It returns the
 * parsed JSON, or a new object with status 0 when the response is a sentinel, empty or not valid
 * JSON.
 */
package com.belrerel.xiufu.market;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.xiufu.http.HttpUtil;
import com.belrerel.xiufu.urls.ApiUrls;
import com.belrerel.xiufu.common.application.MyApplication;

public class MarketApi extends HttpUtil {
	private static MarketApi instance;
	
	public static MarketApi getInstance() {
		if (instance == null) {
			instance = new MarketApi();
		}
		return instance;
	}
	
	/**
	 * 查询市场开关的最新状态
	 * @param marketKey，市场标识
	 */
	public JSONObject queryMarketStatus(String marketKey) {
		JSONObject switchObj;
		// The key is appended without URL encoding. For example, "abc" gives
		// "busi_code=xingneng&market_key=abc".
		String data = "busi_code=xingneng" + 
			"&market_key=" + marketKey;
		String result = postForm(MyApplication.getInstance(), ApiUrls.adwallOnoffUrl, data);
		if (!isValidJson(result)) {
			switchObj = new JSONObject();
			switchObj.put("status", 0);
		} else {
			switchObj = JSONObject.parseObject(result);
		}
		return switchObj;
	}
}
