/*
 * Builds and runs one HTTP call to the server named in HTTP_CONST, then turns the reply into
 * objects with fastjson. Callers add parameters with addParam, then call getObject or getList
 * (GET, up to three attempts) or postObject (POST with a JSON body, one attempt). A call succeeds
 * only when the HTTP status is 200 and the reply's resultCode header is also "200"; otherwise the
 * result is null. statusCode and resultCode hold codes from the attempts for later reading and are
 * not cleared between attempts.
 */
package com.zennoro.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennoro.appconst.HTTP_CONST;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ApiRequest {
	
	private String serverAddress;
	private String port;
	private String path;
	private JSONObject body;
	/**
	 * params feeds the GET query string and body the POST JSON; addParam fills both, so one
	 * instance can serve either method.
	 */
	private List<NameValuePair> params;
	private List<NameValuePair> headers;
	/**
	 * Not reset per attempt: a GET with a non-200 status leaves resultCode at whatever an earlier
	 * attempt set, or null.
	 */
	private String resultCode;
	private int httpStatus;
	private String statusCode;
	
	public ApiRequest(Context context, String path) { 
		this.path = path;
		
		this.params = new ArrayList<NameValuePair>();
		this.headers = new ArrayList<NameValuePair>();
		this.body = new JSONObject();
		
		// Reading these fields triggers HTTP_CONST's static loading if it has not run yet.
		String address = HTTP_CONST.ServerAddress;
		String portNumber = HTTP_CONST.Port;
		
		serverAddress = address;
		port = portNumber;
		Log.d("SDK", "INIT: address="+address+", port="+portNumber);
	}
	
	/**
	 * Reads the whole stream as UTF-8, appending "\n" after each line, so "a\r\nb" comes back as
	 * "a\nb\n"; closing the stream is left to the caller.
	 */
	private String readStream(InputStream is) throws IOException{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
		final StringBuffer out=new StringBuffer();
		String line;
		
		while ((line = reader.readLine())!= null) {
			out.append(line).append("\n");
		}
		return out.toString();
	}
	private String executeGet(){
		String result = null;
		DefaultHttpClient hc = null;
		try {
			StringBuilder paramBuffer = new StringBuilder();
			for (NameValuePair param: params) {
				paramBuffer.append("&");
				paramBuffer.append(param.getName());
				paramBuffer.append("=");
				// Values are URL-encoded as UTF-8; names are appended as given.
				paramBuffer.append(URLEncoder.encode(param.getValue(), "utf-8"));
			}
			// Turns the leading '&' into '?' unless the path holds a '?' after its first
			// character; e.g. path /x with a=1 and b=2 gives /x?a=1&b=2, while /x?k=v gives
			// /x?k=v&a=1&b=2.
			if (paramBuffer.length() != 0 && path.indexOf('?') <= 0) {
				paramBuffer.setCharAt(0, '?');
			}
			String address = serverAddress;
			if (port != "80") {
				// Adds the port to the host part, e.g. port 8080 gives host:8080.
				address += ":"+port;
			}
			String link = String.format("http://%s%s%s", address, path, paramBuffer.toString());
			Log.d("SDK", "GET: "+link);
			
			HttpGet get = new HttpGet(link);
			get.setHeader("accept", "application/json;charset=UTF-8"); 
			get.setHeader("Content-Type", "application/json;charset=UTF-8");
			//设置超时时间
			BasicHttpParams params=new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, HTTP_CONST.HTTP_SDK_CONNECT_TIMEOUT);// 请求超时
			HttpConnectionParams.setSoTimeout(params,HTTP_CONST.HTTP_SDK_SOCKET_TIMEOUT);//读取超时 
			
			// A fresh client per call, carrying the connect and read timeouts from HTTP_CONST.
			hc = new DefaultHttpClient(params);
			HttpResponse httpResponse = hc.execute(get);
			httpStatus = httpResponse.getStatusLine().getStatusCode();
			statusCode = String.valueOf(httpStatus);
			// Both codes must be 200: the HTTP status here, then the resultCode reply header. A
			// missing header makes getFirstHeader return null, and the resulting exception falls
			// to the last catch, which records 400.
			if (httpStatus == 200) {
					resultCode=httpResponse.getFirstHeader("resultCode").getValue();
					if(resultCode.equals("200")){
						result = EntityUtils.toString(httpResponse.getEntity());
						Log.d("SDK", "API "+path+" Success: "+result);
					}else{	
						try {
							Log.d("SDK", "resultCode:"+resultCode+ " " +EntityUtils.toString(httpResponse.getEntity()));
						} catch (Exception e) {
							// the body is only read for logging
						}
						result = null;
					}
				return result;
			}
			else {
				// The result stays null, and only statusCode reflects this attempt.
				Log.d("SDK", "API "+path+" Error: "+httpStatus);
			}
			
		} catch (ClientProtocolException e) {
			// Every caught failure records "400" in both codes, so the WithError tasks report it
			// as an error.
			Log.d("SDK", "API "+path+" ClientProtocolException: "+e);
			statusCode = "400";
			resultCode = "400";
		} catch (IOException e) {
			Log.d("SDK", "API "+path+" IOException: "+e);
			statusCode = "400";
			resultCode = "400";
			e.printStackTrace();
		}catch (Exception e) {
			statusCode = "400";
			resultCode = "400";
		} finally {
			if (hc != null) {
				// Runs on every path, releasing the per-call client's connections.
				hc.getConnectionManager().shutdown();
			}
		}
		
		return result;
	}
	
	private String executePost(){
		String address = serverAddress;
		if(port!="80"){
			address += ":"+port;
		}
		String link = String.format("http://%s%s", address, path);
		String result = null;
		try {  
			 
			//建立HTTP Post连接  
			URL u = new URL(link);
			HttpURLConnection httpConn = (HttpURLConnection)u.openConnection();  
			
			httpConn.setRequestMethod("POST");  
			httpConn.setRequestProperty ("Accept", "application/json;charset=utf-8"); 
			httpConn.setRequestProperty ("Content-Type", "application/json;charset=utf-8"); 
			httpConn.setConnectTimeout(HTTP_CONST.HTTP_SDK_CONNECT_TIMEOUT);
			httpConn.setReadTimeout(HTTP_CONST.HTTP_SDK_SOCKET_TIMEOUT);
			httpConn.setUseCaches(false);  
			
			httpConn.setDoOutput(true);  
			
			OutputStreamWriter  dos=new OutputStreamWriter(httpConn.getOutputStream(),"utf-8");
			// The body's JSON text is written as UTF-8; it holds every parameter added through
			// addParam.
			dos.write(this.body.toString());  
			
			Log.d("SDK", "post: "+u+this.body.toString());
			dos.flush();
			dos.close();  
			
			InputStream errStream = httpConn.getErrorStream();
			// When an error stream is available its text is only logged, and both codes keep their
			// earlier values.
			if(errStream!=null){//error
				String errorText=readStream(errStream);
				Log.d("SDK", "API "+path+" errorStream:"+errorText);
				errStream.close();
			}else{//success
				int responseCode = httpConn.getResponseCode();
				statusCode = Integer.toString(responseCode);
				if(responseCode != 200){
					Log.d("SDK", "API "+path+" Error(responseCode):"+responseCode);
				}else{
					//验证返回状态
					String code = httpConn.getHeaderField("resultCode");
					resultCode = code;
					if(!code.equals("200")){
						Log.d("SDK", "API "+path+" Error(resultCode):"+code);
					}else{
						InputStream in=httpConn.getInputStream();
						result =readStream(in);
						Log.d("SDK", "API "+path+" Success: "+result);
						in.close();
						httpConn.disconnect();
					}
				}
			}
		} catch (Exception e){
			statusCode = "400";
			resultCode = "400";
			result = null;
		}  
		return result;
	}
	
	/**
	 * Calls executeGet until it yields a non-null result or three attempts are made; e.g. null,
	 * null, then a body returns that body after three calls, while three nulls return null.
	 */
	private String getWithRetry() {
		String result;
		int count = 0;
		do {
			result = executeGet();  
			count++;
		} while (result == null && count < 3);
		return result;
	}
	
	/**
	 * count becomes 1 after the first pass, so the loop ends there and exactly one POST is made.
	 */
	private String postWithRetry() {
		String result;
		int count = 0;
		do {
			result = executePost();
			count++;
		} while (result == null && count < 1);
		return result;
	}

	
	/**
	 * Returns null when every attempt failed or the body was empty; fastjson parse exceptions are
	 * not caught here and reach the caller.
	 */
	public <T> T getObject(Class<T> type) {
		final String result = getWithRetry(); 
		if (result == null || result.length() == 0) {
			return null;
		}
		return JSON.parseObject(result, type);
	}
	
	public String getStatusCode2(){
		return statusCode;
	}
	
	/**
	 * Null names or values and empty values are dropped. A repeated name is added to params again
	 * but replaces the earlier value in body, so a=1 then a=2 sends a=1&a=2 by GET but {"a":"2"}
	 * by POST.
	 */
	public void addParam(String name, String value) {
		if (name == null || value == null) {
			return;
		}

		 if (value.isEmpty()) {
			 return;
		 }
		params.add(new BasicNameValuePair(name, value));
		body.put(name, value);
	}

	public String getResultCode(){
		return resultCode;
	}

	/**
	 * The reply must be a JSON array; each element is mapped to type.
	 */
	public <T> List<T> getList(Class<T> type) {
		final String result = getWithRetry();  
		if (result == null || result.length() == 0) {
			return null;
		}
		return JSON.parseArray(result, type);
	}
	
	public <T> T postObject(Class<T> type) {
		final String result = postWithRetry();
		if (result == null || result.length() == 0) {
			return null;
		}
		return JSON.parseObject(result, type);
	}

}
