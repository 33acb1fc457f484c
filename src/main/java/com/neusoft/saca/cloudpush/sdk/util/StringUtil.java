/*
 * True for a null or zero-length string; a string of whitespace counts as content.
 */
package com.neusoft.saca.cloudpush.sdk.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
