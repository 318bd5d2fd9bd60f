/*
 * Percent-encodes text as UTF-8 for URLs, e.g. "a b&c" becomes "a+b%26c"; any exception yields an
 * empty string.
 */
package com.ixvetix.jieyao_study.utils;

import java.net.URLEncoder;

public class URLEncoderUtil {

    /**
     * URLEncoder编码
     */
    public static String URLEncode2String(String url) {
        String value = "";
        try {
            value = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
