// Stand-in for com.ypyproductions.utils.StringUtils from the YPY Productions helper library, which
// is not served; only the member this app calls.
package com.ypyproductions.utils;

/**
 * String checks.
 */
public class StringUtils {
    public static boolean isEmptyString(String s) {
        return s == null || s.equals("");
    }
}
