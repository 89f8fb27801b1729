package com.jalmebex.lib.html.downlaod.DownLoadListener;

/**
 * description: 下载文件进度监听器
 */

public interface DownloadProgressListener {
    /**
     * 进度更新
     *
     * @param read       写入了多少字节
     * @param count      文件总数，以字节为单位
     * @param done       是否全部完成文件下载
     */
    void update(long read, long count, boolean done);
}
