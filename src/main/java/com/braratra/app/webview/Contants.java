/*
 * Shared constants, plus the two page addresses WebViewActivity copies in from TWeb.
 */
package com.braratra.app.webview;

public class Contants {
    public static final String CODE = "kns-hw";
    public static final String MYIP = "http://203.0.113.10:8081";
    public static String Url = "";
    public static String Home_Url = "";
}
