/*
 * Shows a remote site in a WebView, using a TWeb object passed in the "tweb" intent extra, with a
 * title bar, a home button and a back button. onCreate may first start a forced update check when
 * the installed version is lower than TWeb's. It then copies TWeb's addresses into the Contants
 * statics and splits its third field on ';' into keywords before initWebView sets up the views and
 * clients. The first keyword becomes the title, and any link containing a keyword opens in an
 * outside app instead of the WebView. A loading dialog shows the load percentage, and WebView
 * history is saved across recreation and walked by the back key.
 */
package com.braratra.app.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.jalmebex.lib.util.PermissionUtils;

public class WebViewActivity extends AppCompatActivity {

    WebView mWebView;

    /**
     * Holds the keywords from TWeb's third field. An empty field splits to one empty string, which
     * every URL contains, so every link then leaves the app.
     */
    String[] containStrs;

    TextView title_tv;

    ImageView homeBtn, blackBtn;

    RelativeLayout top_rl;

    /**
     * Holds the loading dialog. The chrome client shows it with a percentage and hides it when
     * progress reaches 100.
     */
    private Dialog mDialog;
    private TextView tipTextView; // 提示文字

    /**
     * Comes from the "tweb" extra. When the extra is missing, onCreate wires nothing and loads
     * nothing.
     */
    private TWeb webBean;

    /**
     * Holds the last link followed inside the WebView. It stays null until the first link is
     * clicked, so the first page load always drives the dialog.
     */
    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化我们刚放入的布局控件

        setContentView(R.layout.activity_mywebviews);

        // After recreation the views are set up again, and the WebView's pages come back in
        // onRestoreInstanceState, so the first load and the update check run only on a fresh start.
        webBean = (TWeb) getIntent().getSerializableExtra("tweb");

        if (webBean != null){
            try {

            // Versions are compared part by part as numbers, a missing part counting as 0, so
            // "1.10" is higher than "1.9". A non-numeric part throws, and the catch skips the
            // update check.
            String versionName = CommonUtils.getVersion(this.getApplicationContext());
            String[] versionArr = versionName.split("\\.");
            int compare = 0;

            // versionName is reused for TWeb's version. For installed "1.2" against "1.2.1", the
            // parts compare 1=1, 2=2, then 0<1, so compare becomes -1 and the check runs.
            versionName = webBean.getVersion();

            String[] versionArr2 = versionName.split("\\.");

            // The loop stops at the first part that differs.
            for (int i = 0; compare == 0 && i < Math.max(versionArr.length, versionArr2.length); i++) {
                compare = Integer.compare(i < versionArr.length ? Integer.parseInt(versionArr[i]) : 0,
                        i < versionArr2.length ? Integer.parseInt(versionArr2[i]) : 0);
            }

            // The update check runs only when the installed version is lower than the one in TWeb.
            if (savedInstanceState == null && compare < 0){
                    loadView();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

            // These lines run even when the version check threw, because the try covers only the
            // check.
            Contants.Url = webBean.getWebsite();
            Contants.Home_Url = webBean.getWebsite2();
            containStrs = webBean.getWebsite3().split(";");

            //加载网页视图
            initWebView();

            if (savedInstanceState == null) {
                mWebView.loadUrl(Contants.Url);
            }

            // Home loads Home_Url in the same WebView. History is kept, so back still returns to
            // earlier pages.
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.removeAllViews();
                    mWebView.loadUrl(Contants.Home_Url);
                }
            });

            // createLoadingDialog also sets tipTextView, and it shows the dialog right away.
            mDialog = createLoadingDialog(this, "正在加载中...");
        }
    }

    /**
     * Runs only when PermissionUtils.grantStorageGroup returns true. The request goes to TWeb's
     * update URL, LoadServer handles the reply, and the static CustomVersionDialogActivity fields
     * are set before the check starts.
     */
    private void loadView() throws Exception{
       if (PermissionUtils.grantStorageGroup(this)){
           VersionParams.Builder builder = new VersionParams.Builder()
                   .setRequestUrl(webBean.getUpdateurl())
                   .setService(LoadServer.class);
           CustomVersionDialogActivity.customVersionDialogIndex = 2;
           CustomVersionDialogActivity.isForceUpdate = true;
           CustomVersionDialogActivity.title = "版本更新";
           CustomVersionDialogActivity.context = "优化体验内容";

           builder.setForceRedownload(false);
           builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
           AllenChecker.startVersionCheck(this, builder.build());
       }
    }


    /**
     * Hides the top bar in landscape and shows it in portrait; any other orientation leaves it as
     * it is. top_rl is null until initWebView runs, which is why the guard is there.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (top_rl == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            top_rl.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            top_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the WebView's back/forward list into the bundle so that onRestoreInstanceState can
     * bring it back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (mWebView != null) {
            mWebView.restoreState(savedInstanceState);
        }

    }

    //初始化视图数据
    private void initWebView() {
        // containStrs must already be set, because both the title and the link routing read it.
        title_tv = (TextView) findViewById(R.id.title_tv);
        mWebView = (WebView) findViewById(R.id.webview);
        homeBtn = (ImageView) findViewById(R.id.home_btn);
        blackBtn = (ImageView) findViewById(R.id.back_btn);

        // A field made only of separators, such as ";", splits to an empty array, and then the
        // title keeps its layout text.
        if (containStrs.length > 0) {
            title_tv.setText(containStrs[0]);
        }

        // The top bar's id comes from the library's R class, not the app's.
        top_rl = (RelativeLayout) findViewById(com.jalmebex.lib.R.id.top_rl);

        blackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When there is no history this does nothing, whereas the back key would then
                // close the activity.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        WebSettings webSettings = mWebView.getSettings();

        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓冲的模式
        webSettings.setDomStorageEnabled(true); // 开启DOM
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);// 设置出现缩放工具 是否可缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setHorizontalScrollbarOverlay(true);

        // While the last followed link is the messenger page, progress only hides the dialog.
        // Otherwise the dialog shows "进度:n%" until progress reaches 100, and then the text is
        // reset and the dialog hidden.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (mUrl != null && mUrl.contains("https://messenger.providesupport.net/messenger/")) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } else {
                    if (newProgress == 100) {
                        tipTextView.setText("正在加载中...");
                        mDialog.dismiss();
                    } else {
                        if (mDialog != null) {
                            mDialog.show();
                            tipTextView.setText("进度:" + newProgress + "%");
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }

            }
        });

        /// 重写WebViewClient接口，WebView仅仅是一个浏览器内核，并不负责实际产生的行为。
        mWebView.setWebViewClient(new WebViewClient() {


            // A certificate error on any page stops the load, so that page stays blank.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时取消加载
                handler.cancel();

            }

            // A link containing any keyword goes to an ACTION_VIEW intent and returns true, so the
            // WebView does not open it. For example, with keywords "a;b" a URL containing "b"
            // leaves the app. If no app can open the URL, startActivity throws.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean flag = false;
                // 命中任一关键字的链接交给外部浏览器打开
                for (int i = 0; i < containStrs.length; i++) {

                    if (url.contains(containStrs[i])) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                }

                // mUrl is updated only for links that stay in the WebView, and that is the value
                // the progress handler checks.
                mUrl = url;
                Log.e("xxx", url);

                webView.loadUrl(url);
                return flag;//返回false
            }
        });
    }

    /**
     * Inflates the loading layout and keeps its text view in tipTextView for the progress handler.
     * It returns a full-width, centred dialog that is already showing; back cancels it, but a
     * touch outside does not.
     */
    public Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loadings, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);

        tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        tipTextView.setText(msg);

        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);


        loadingDialog.show();

        return loadingDialog;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes so that its window is not left
        // attached. The WebView is then taken out of its parent and destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();

        }
        super.onDestroy();
    }

    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back steps through it. Only on the first page does back
        // fall through to the default handling, which finishes the activity.
        boolean flag = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
