/*
 * Thin Gson wrappers plus helpers that build flat JSON object text by string formatting.
 */
package com.neusoft.saca.cloudpush.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;

public class JsonUtil {

    private static final String TAG = "JsonUtil";
    
    private static final String JSON_FORMAT = "\"%s\":\"%s\"";

    /**
     * Returns null when Gson reports a syntax error; the exception is only logged.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            CPLog.e(TAG, "fromJson", e);
        }
        return t;
    }

    public static String getAllJsonStr(String... jsonStr) {
        if (jsonStr != null) {
            // Each piece gets a trailing comma, the last comma is cut and the leading space
            // trimmed; e.g. "a":"1" and "b":"2" give {"a":"1","b":"2"}, and no pieces give {}.
            StringBuilder tempBuilder = new StringBuilder(" ");
            for (String str : jsonStr) {
                tempBuilder.append(str).append(",");
            }
            return "{" + tempBuilder.toString().substring(0, tempBuilder.length() - 1).trim() + "}";
        } else {
            return "{}";
        }
    }

    public static String getJsonStr(String name, String value) {

        // Name and value go in verbatim, e.g. (a, 1) gives "a":"1".
        return String.format(JSON_FORMAT, name, value);
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
