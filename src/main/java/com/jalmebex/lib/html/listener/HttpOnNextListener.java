/*
 * Receives either a result string or an ApiException, each tagged with a method string.
 */
package com.jalmebex.lib.html.listener;

import com.jalmebex.lib.html.exception.ApiException;

public interface HttpOnNextListener {

    void onNext(String resulet, String method);

    void onError(ApiException e, String method);

}
