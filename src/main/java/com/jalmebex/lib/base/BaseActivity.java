/*
 * Base activity that gives each screen a shared frame: a toolbar with return, title and right-hand
 * views, and a content area holding a stacked placeholder view and the screen's own layout.
 * Subclasses must call addContentView after super.onCreate, because the content frame is only
 * found there. After that, showDefaultView and hideDefaultView swap between placeholder and
 * content, and initDefaultView fills in the stock placeholder. showToast posts messages from any
 * thread. On Android 7.0 and later it also makes the status bar transparent with dark icons.
 */
package com.jalmebex.lib.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmebex.lib.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

/**
 * Activity base class
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * Set at the start of onCreate and used as the context for layout inflation and window calls.
     */
    protected Activity mActivity;

    protected Toolbar toolBar;
    protected ImageView returnIv;

    public TextView titleTv;

    protected ImageView rightTv;
    private FrameLayout flContent;
    private View mDefaultView;
    private View mContentView;
    private ImageView defaultImage;
    private TextView defaultText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        /**
         * Android 7.0及以上：透明状态栏，通过反射去除系统的半透明遮罩，状态栏文字图标显示为深色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Any failure in this block, including requestWindowFeature or the reflective field
            // lookup, is swallowed, and the window keeps whatever changes were made before the
            // failure.
            try {
                Window window = getWindow();
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Sets the DecorView field that holds the status bar's semi-transparent color to
                // transparent, so the translucent status bar shows no tint over the layout.
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                //全屏布局，状态栏文字图标变为深色
                mActivity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } catch (Exception e) {

            }
        }

        // Comes after the window changes above because requestWindowFeature has to run before
        // content is set; the toolbar views are found only after this.
        setContentView(R.layout.activity_base);
        flContent = (FrameLayout) findViewById(R.id.flContent);
        toolBar = (Toolbar) findViewById(R.id.tb_toolbar);
        returnIv = (ImageView) findViewById(R.id.return_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        rightTv = (ImageView) findViewById(R.id.right_tv);
    }

    /**
     * 在布局中添加内容
     */
    public void addContentView(@LayoutRes int layoutResID) {
        // A non-null view from useCustomLayout replaces the stock placeholder layout.
        if(null == useCustomLayout()){
            mDefaultView = LayoutInflater.from(mActivity).inflate(R.layout.default_layout, flContent, false);
        }else {
            mDefaultView = useCustomLayout();
        }
        mContentView = LayoutInflater.from(mActivity).inflate(layoutResID, flContent, false);
        // The placeholder is added first and the content second, so the content sits above it in
        // the FrameLayout.
        flContent.addView(mDefaultView);
        flContent.addView(mContentView);
        // The placeholder starts hidden, so a screen shows its content until showDefaultView is
        // called.
        mDefaultView.setVisibility(View.GONE);
    }

    /**
     * 如果自定义占位布局，那么需要返回非空
     */
    protected View useCustomLayout(){
        return null;
    }

    /**
     * Only configures the stock placeholder and does nothing when a custom layout is used; the ids
     * are looked up through the activity, so addContentView must have added the placeholder first.
     */
    protected void initDefaultView(@DrawableRes int drawableResID , String text , View.OnClickListener listener){
        if(null == useCustomLayout()){
            defaultImage = (ImageView) findViewById(R.id.default_image_view);
            defaultText = (TextView) findViewById(R.id.default_text_view);
            // A resource id of 0 or less hides the image, and empty text hides the label; the
            // listener is attached only to the image.
            if(drawableResID <= 0){
                defaultImage.setVisibility(View.GONE);
            }else {
                defaultImage.setVisibility(View.VISIBLE);
                defaultImage.setImageResource(drawableResID);
            }
            if(TextUtils.isEmpty(text)){
                defaultText.setVisibility(View.GONE);
            }else {
                defaultText.setVisibility(View.VISIBLE);
                defaultText.setText(text);
            }
            if(null != listener){
                defaultImage.setOnClickListener(listener);
            }
        }
    }

    /**
     * 显示占位View
     */
    protected void showDefaultView(){
        // Requires addContentView to have run, otherwise both views are still null.
        mDefaultView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }

    /**
     * 隐藏占位View
     */
    protected void hideDefaultView(){
        // Reverses showDefaultView and has the same precondition on addContentView.
        mDefaultView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示Toast
     */
    public void showToast(final String msg) {
        // Posting to the UI thread lets background callbacks call this; null or empty messages
        // show nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
