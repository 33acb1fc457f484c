/*
 * Sends one HTTP or HTTPS request to a fixed URL and reduces the outcome to "ok", "error" or an
 * empty string. For https URLs, the constructor calls contextInit. contextInit replaces
 * HttpsURLConnection's process-wide default socket factory and hostname verifier, so it affects
 * every later HTTPS connection in the app. requestHttp opens the connection and writes a body only
 * for POST. It then reads just the status code, never the response body.
 */
package com.neusoft.sdk.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class HttpsClient{
	
	public static final String TAG = "Analytics SDK";
	private String mUrl;
	public HttpsClient(String url){
		this.mUrl = url;
		if(mUrl.startsWith("https://")){
			contextInit();
		}
	}
	
	private X509TrustManager trustManager = new X509TrustManager(){

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1)
				throws CertificateException {
			
		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1)
				throws CertificateException {
			
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
		
	};
	
	/**
	 * This is captured once at class load, before contextInit can replace the default. The wrapper
	 * below therefore delegates to the platform's own verifier rather than to itself.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	
	private HostnameVerifier hostnameVerifier = new HostnameVerifier(){

		@Override
		public boolean verify(String arg0, SSLSession arg1) {
			return DEFAULT_VERIFIER.verify(arg0, arg1);
		}
		
	};
	
	public void contextInit(){
		SSLContext sslContext = null;
		try{
			sslContext = SSLContext.getInstance("TLS");
			// Null managers make init use the platform defaults. A GeneralSecurityException is
			// swallowed and leaves sslContext null, so the factory is not replaced, but the
			// verifier is still installed.
			sslContext.init(null, null, new SecureRandom());
		}catch(GeneralSecurityException ex){
		}
		if (sslContext != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		
	}
	
	/**
	 * method is compared case-sensitively with GET, PUT and POST; any other value keeps the
	 * connection's default method.
	 */
	public String requestHttp(Context context,String params,String method) {
		HttpURLConnection connect = null;
		try {
			URL url = new URL(mUrl);
			// 使用HttpURLConnection打开连接
			connect = (HttpURLConnection) url.openConnection();
			// 设置通用的请求属性
			connect.setReadTimeout(10000);
			// Timeouts are in milliseconds: 10 s per read and 30 s to connect.
			connect.setConnectTimeout(30000);
			connect.setDoInput(true);
			connect.setUseCaches(false);
			connect.setRequestProperty("content-type", "text/html");
			
			if(method.equals("GET")){
				connect.setRequestMethod("GET");
			} else if(method.equals("PUT")){
				connect.setRequestMethod("PUT");
			} else if(method.equals("POST")){
				// Output must be enabled before connect(), or getOutputStream below fails.
				connect.setDoOutput(true);
				connect.setRequestMethod("POST");
				connect.setRequestProperty("content-type", "application/json");
			}
			
		
			// 建立实际的连接
			connect.connect();

			// The body is copied from its UTF-8 bytes in 1024-byte chunks. For example, a
			// 2500-byte payload is sent as writes of 1024, 1024 and 452 bytes.
			if (!params.equals("") && method.equals("POST") ) {
				OutputStream output = connect.getOutputStream();
				InputStream input = new ByteArrayInputStream(
						params.getBytes("UTF-8"));

				BufferedInputStream bis = new BufferedInputStream(input);
				byte[] buffer = new byte[1024];
				int len;
				try {
					while ((len = bis.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// 关闭流
					try {
						bis.close();
						input.close();
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			// Failures here are only logged. If the connection object already exists, the code
			// still asks for the status code.
			Log.e(TAG, "Exception error.", e);
		}

		String strResult = "";
		// connect is null only if URL parsing or openConnection failed, and the empty result then
		// means no request was made.
		if (connect == null) {
			return strResult;
		}
		// 读取响应
		try {
			// getResponseCode blocks until the response headers arrive. Only 200 counts as "ok",
			// so 201 or 204 yield "error", and an IOException leaves the result empty.
			int code = connect.getResponseCode();
			
			if(code == 200){
				strResult = "ok";
			} else {
				strResult = "error";
			}
			
			Log.e(TAG, "HttpsClient:connect.getResponseCode() = " + strResult);
			
		} catch (IOException e) {
			Log.e(TAG, "Exception error.", e);
		} finally {
			connect.disconnect();
		}
		return strResult;
	}
	
	/**
	 * Reads byte by byte to the end and decodes with the platform default charset. The caller must
	 * close the stream.
	 */
	public static String inputStream2String(InputStream in) throws IOException{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for(int i = -1; (i = in.read()) != -1; ){
			out.write(i);
		}
		return out.toString();
	}
}
