/*
 * Lazily created singleton that reports the market switch state to a caller's handler and passes
 * notice items through to ServiceManager. loadConfig blocks on an HTTP request through MarketApi,
 * so it belongs on a worker thread.
 */
package com.belrerel.xiufu.business.control;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.xiufu.market.MarketApi;
import com.belrerel.xiufu.business.model.NoticeItem;
import com.belrerel.xiufu.business.service.ServiceManager;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.util.NetworkUtils;

public class UpdateController {
	
	private static UpdateController instance;
	private ServiceManager serviceManager = ServiceManager.getInstance();
	private MarketApi marketApi = MarketApi.getInstance();
	
	public static UpdateController getInstance() {
		if (instance == null) {
			instance = new UpdateController();
		}
		return instance;
	}
	
	/**
	 * 发送市场开关状态信息
	 */
	public void loadConfig(Handler handler, String marketKey) {
		// what stays 19 only when the network is up and status equals 1. Otherwise it is -1. The
		// onoff value is attached whenever the network is up, even if status fails.
		Message msg = new Message();
		msg.what = 19;
		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			JSONObject switchObj = marketApi.queryMarketStatus(marketKey);
			if (switchObj.getInteger("status") != 1) {
				msg.what = -1;
			}
			msg.obj = switchObj.getInteger("onoff");
		} else {
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
	
	public void saveItem(NoticeItem noticeItem) {
		serviceManager.saveItem(noticeItem);
	}

	public NoticeItem getLastItem() {
		return serviceManager.getLastItem();
	}
}
