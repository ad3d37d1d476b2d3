/*
 * Builds endpoint URLs by appending fixed paths to AppConfig.baseApiUrl. The update check carries
 * busi_code in its query string.
 */
package com.belrerel.xiufu.urls;

import com.belrerel.xiufu.common.config.AppConfig;

public class ApiUrls {
	public final static String baseUrl = AppConfig.baseApiUrl;
	public final static String checkUpdateUrl = baseUrl + "/api/checkForUpdate.do?busi_code=" + "xingneng";
	public final static String adwallOnoffUrl = baseUrl + "/api/getAdwallOnoff.do";
}
