/*
 * String helpers for emptiness and digit checks, and for splitting a URL's query string into a
 * key-value map.
 */
package com.obnovia.lib.util;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    public static boolean isEmpty(Object obj) {
        // Goes through toString, so any object whose string form is "" counts as empty.
        if (obj == null || "".equals(obj.toString())) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 检查字符串是否只由数字组成
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The pattern allows zero digits, so "" returns true; a null str throws.
        return str.matches("\\d*");
    }

    public static Map getUrlParams(String url) {
        Map<String, String> ret = new HashMap<String, String>();

        String queryString = getQueryString(url);
        if (queryString != null) {
            String[] arr0 = queryString.split("[&]");

            for (String var : arr0) {
                String[] arr1 = var.split("[=]");
                // For "a=1&b&=x", a maps to "1", b to "" and "" to "x"; text after a second '=' is
                // dropped, and a repeated key keeps its last value.
                if (arr1.length > 1) {
                    ret.put(arr1[0], arr1[1]);
                } else if (!"".equals(arr1[0])) {
                    ret.put(arr1[0], "");
                }
            }
        }
        return ret;
    }

    private static String getQueryString(String url) {
        String str = url.trim();
        // Takes the text between the first and second '?', or null when there is none.
        String[] arr = str.split("[?]");
        if (str.length() > 1 && arr.length > 1 && arr[1] != null) {
            return arr[1];
        }
        return null;
    }
}
