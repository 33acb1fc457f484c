/*
 * Loads the asset config/server.properties as text and maps it onto a ServiceConfig with Gson.
 * getJsonConfig reads the raw bytes and getConfig does the parsing, so a missing asset reaches
 * Gson as an empty string.
 */
package com.neusoft.saca.cloudpush.sdk.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonConfigUtil {

    private final static String TAG = JsonConfigUtil.class.getSimpleName();
    private static final String CONFIG_FILE = "config/server.properties";

    public static ServiceConfig getConfig(Context context) {
        ServiceConfig configInfo = null;
        String jsonText = getJsonConfig(context);
        try {
            // Gson matches JSON keys to field names such as "server_url", so keys missing from the
            // file keep ServiceConfig's initializer defaults. Malformed JSON is logged and gives a
            // null result.
            configInfo = new Gson().fromJson(jsonText, ServiceConfig.class);
        } catch (JsonSyntaxException e) {
            CPLog.e(TAG, "getConfig", e);
        }
        return configInfo;
    }

    private static String getJsonConfig(Context context) {
        // Returned unchanged when the asset cannot be opened or read.
        String configContent = "";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;

            // Copies the stream in 1024-byte chunks; read returns -1 at the end of the stream,
            // which ends the loop.
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            byte[] contentBytes = outputStream.toByteArray();
            configContent = new String(contentBytes, "UTF-8");
            return outputStream.toString();
        } catch (IOException e) {
            CPLog.e(TAG, "getControlURL", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    CPLog.e(TAG, "getControlURL", e);
                }
            }
        }
        return configContent;
    }

}
