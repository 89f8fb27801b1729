package com.jalmebex.lib.html.downlaod;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * description: Retrofit动态url 同时携带文件断点
 * <p>
 * 1. @Streaming：大文件需要加入这个判断，防止下载过程中写入到内存中
 * <p>
 * 2. 支持动态设置Http请求头Header：@Header("RANGE") String start
 * <p>
 * 3. 支持@Url动态设置下载路径
 */

public interface HttpDownService {

    /**
     * start is sent as the RANGE header, for example "bytes=1024-", to resume a download. url is
     * the full address of the file.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);

}
