package com.jalmebex.lib.html.exception;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * A failed request, made from its cause; getDisplayMessage() gives the user a short message.
 */
public class ApiException extends Exception {

    public ApiException(Throwable e) {
        super(e);
    }

    public String getDisplayMessage() {
        Throwable e = getCause();
        if (e instanceof SocketTimeoutException) {
            return "连接超时";
        } else if (e instanceof HttpException) {
            return "服务器错误";
        } else if (e instanceof IOException) {
            return "网络错误";
        }
        return "未知错误";
    }
}
