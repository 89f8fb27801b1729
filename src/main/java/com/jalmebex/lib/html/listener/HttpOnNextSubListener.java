/*
 * Receives an rx Observable together with a method string through one callback.
 */
package com.jalmebex.lib.html.listener;

import rx.Observable;

public interface HttpOnNextSubListener {

    void onNext(Observable observable, String method);

}
