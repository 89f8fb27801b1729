package com.jalmebex.lib.util;

/**
 * Input checks.
 */
public class Utils {

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobile(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }
}
