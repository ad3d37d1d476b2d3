/*
 * POSTs form-encoded data and returns the response body as one string, or one of two fixed
 * sentinel strings on failure. isValidJson rejects those sentinels, empty results and anything
 * that fastjson cannot parse. openConnection chooses the route: direct on Wi-Fi, otherwise through
 * the system default HTTP proxy when one is set.
 */
package com.belrerel.xiufu.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.xiufu.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class HttpUtil {
	
	private static final String uuid = UUID.randomUUID().toString();
	
	/**
	 * Connect timeout is 10 s and read timeout is 60 s. The body is read with the platform default
	 * charset. An HTTP error status makes getInputStream throw, which yields the "network fail"
	 * sentinel.
	 */
	public static String postForm(Context context,String urlStr, String data) {
		BufferedReader br = null;
		StringBuilder builder = new StringBuilder();
		try {
			// 建立http连接
			HttpURLConnection conn = openConnection(context, urlStr);

			// 设置允许输出
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// 设置不用缓存
			// 设置传递方式
			conn.setRequestMethod("POST");
			// 设置字符集
			conn.setRequestProperty("Charset", "UTF-8");
			// 设置内容类型
			conn.setRequestProperty("Content-type","application/x-www-form-urlencoded");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(60000);
			conn.connect();

			// 写入请求参数
			PrintStream os = new PrintStream(conn.getOutputStream());
			os.print(data);
			os.flush();
			os.close();

			br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// readLine strips line terminators and nothing is added back, so a body of "a\nb"
			// comes out as "ab".
			for (String line = "";(null != (line = br.readLine()));) {
				builder.append(line);
			}
			
			conn.disconnect();
		} catch (MalformedURLException e) {
			// This is caught before IOException, its superclass, so a bad URL gets its own
			// sentinel.
			return "{msg:'url error'}";
		} catch (IOException e) {
			return "{msg:'network fail'}";
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}
	
	/**
	 * An instance method, so subclasses such as MarketApi call it directly on a response from
	 * postForm.
	 */
	public boolean isValidJson(String result){
		if (StringUtils.isEmpty(result) || StringUtils.equals(result, "{msg:'url error'}") 
				|| StringUtils.equals(result, "{msg:'network fail'}"))
			return false;
		try{
			JSONObject.parseObject(result);
			return true;
		}catch (Exception e) {
		}
		return false;
	}
	
	public static HttpURLConnection openConnection(Context context, String urlStr) throws IOException {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		HttpURLConnection urlConnection;
		// The active network's type name decides the route. No active network falls through to the
		// proxy check.
		if (networkInfo != null && "WIFI".equals(networkInfo.getTypeName())) {
			urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
		} else if (Proxy.getDefaultHost() != null) {
			java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
			urlConnection = (HttpURLConnection) new URL(urlStr).openConnection(p);
		} else {
			urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
		}
		return urlConnection;
	}
}
