/*
 * Receives upload progress as a current amount measured against a total.
 */
package com.jalmebex.lib.html.listener.upload;

public interface UploadProgressListener {

    void onProgress(long progress, long total);

}
