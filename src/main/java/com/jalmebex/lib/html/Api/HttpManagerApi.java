/*
 * Collects settings through setters, then getRetrofit builds the client and doHttpDeal runs an
 * Observable built on it. Answers arrive as raw strings because only the scalars converter is
 * added. doHttpDeal fixes the method label and progress choice at the moment it is called. Each
 * failure is wrapped in ApiException before it reaches the listener.
 */
package com.jalmebex.lib.html.Api;

import android.app.ProgressDialog;

import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs Retrofit calls off the main thread and hands their answers to the listener on the main
 * thread, with the method name set when the call was made. Calls stop with the activity.
 */
public class HttpManagerApi {
    private HttpOnNextListener onNextListener;
    private RxAppCompatActivity appCompatActivity;
    private String baseUrl;
    private boolean cache;
    /**
     * Label handed back with every answer so one listener can tell calls apart.
     */
    private String method;
    private boolean showProgress;
    private boolean loadding;

    public HttpManagerApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        this.onNextListener = onNextListener;
        this.appCompatActivity = appCompatActivity;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isLoadding() {
        return loadding;
    }

    public void setLoadding(boolean loadding) {
        this.loadding = loadding;
    }

    /**
     * Builds a fresh client and Retrofit on every call, so setCache and setBaseUrl must come
     * first. A null baseUrl, or one whose path doesn't end in "/", makes Retrofit.Builder throw.
     */
    public Retrofit getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (cache) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, kept in an "http" folder under the activity's
            // cache directory.
            builder.cache(new Cache(new File(appCompatActivity.getCacheDir(), "http"), 10 * 1024 * 1024));
        }
        return new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    protected void doHttpDeal(Observable<String> observable) {
        // Copied into a final local so the callbacks report the method set at call time, even if
        // setMethod runs again before the answer arrives.
        final String callMethod = method;
        // Shown on the calling thread before subscribing, so with showProgress true doHttpDeal
        // must be called on the main thread.
        final ProgressDialog dialog = showProgress ? ProgressDialog.show(appCompatActivity, null, "加载中...") : null;
        // Subscribing on io keeps the network work off the main thread, and observeOn brings every
        // callback back to it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(appCompatActivity.<String>bindToLifecycle())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // Timeouts, HTTP errors and I/O failures all arrive here;
                        // ApiException.getDisplayMessage picks the text for each.
                        onNextListener.onError(new ApiException(e), callMethod);
                    }

                    @Override
                    public void onNext(String result) {
                        // Leaves the dialog up, since onCompleted closes it after the last answer.
                        onNextListener.onNext(result, callMethod);
                    }

                    private void dismiss() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
