/*
 * Builds a ServiceConfig from the asset config/config.xml. getConfigXMLFile reads the asset and
 * parses it into a DOM, or returns null on any failure. getConfig then evaluates three XPath
 * expressions and overrides a default only when the result is non-empty. The result is therefore
 * never null: a missing or broken file simply leaves the defaults in place.
 */
package com.neusoft.saca.cloudpush.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class XmlConfigUtil {
	
	private final static String TAG = XmlConfigUtil.class.getSimpleName();

	private static final String CONFIG_FILE = "config/config.xml";
	/**
	 * Absolute paths below the root element, for a layout like config > server_url, sdcard_db and
	 * wifi_status.
	 */
	private static final String XPATH_SERVER_URL = "/config/server_url";
	private static final String XPATH_SDCARD_DB = "/config/sdcard_db";	
	private static final String XPATH_WIFI_STATUS = "/config/wifi_status";
	
	public static ServiceConfig getConfig(Context context){
		ServiceConfig sc = new ServiceConfig();
		CPLog.i(TAG, "getConfig");
		try {
			Document document = getConfigXMLFile(context);
			if (document != null) {
				XPath xpath = XPathFactory.newInstance().newXPath();
				// XPath.evaluate returns the text of the first matching node, or "" when nothing
				// matches, so an absent element leaves that default untouched.
				String result = xpath.evaluate(XPATH_SERVER_URL, document);	
				if(!TextUtils.isEmpty(result)){
					sc.setServerUrl(result);
				}
				result = xpath.evaluate(XPATH_SDCARD_DB, document);
				if(!TextUtils.isEmpty(result)){
					sc.setSdcardDB(result);
				}
				result = xpath.evaluate(XPATH_WIFI_STATUS, document);
				if(!TextUtils.isEmpty(result)){
					sc.setWifiStatus(result);
				}
			}
		} catch (Exception e) {
			// A failure part-way keeps any values already set, and the half-filled config is still
			// returned.
			CPLog.e(TAG, "getConfig from config.xml: failure", null);
		}
		return sc;
	}

	private static Document getConfigXMLFile(Context context){
		CPLog.i(TAG, "getConfigXMLFile");
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets().open(CONFIG_FILE);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Buffers the whole asset in memory in 1024-byte chunks before parsing.
			while ((len = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
			}
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();    
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();    
			Document doc = dBuilder.parse(new ByteArrayInputStream(outputStream.toString().getBytes()));
			CPLog.i(TAG, "getConfigXMLFile:" + doc.toString());
			return doc;
		} catch (Exception e) {
			CPLog.e(TAG, "get Document from config.xml: failure", e);
			CPLog.i(TAG, "getConfigXMLFile");
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Reached after any exception; getConfig reads null as "skip XPath and keep the defaults".
		return null;
	}

}
