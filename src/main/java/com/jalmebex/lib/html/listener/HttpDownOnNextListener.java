/*
 * Receives typed download callbacks; start, each result, completion and progress must be
 * implemented, while error, pause and stop default to doing nothing.
 */
package com.jalmebex.lib.html.listener;

public abstract class HttpDownOnNextListener<T> {

    public abstract void onNext(T t);

    public abstract void onStart();

    public abstract void onComplete();

    public void onError(Throwable e) {

    }

    public void onPuase() {

    }

    public void onStop() {

    }

    public abstract void updateProgress(long readLength, long countLength);

}
