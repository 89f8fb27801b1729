/*
 * Abstract login screen that inflates the login layout and leaves the actual sign-in to a
 * subclass. Every edit in the phone or password field re-runs initBtnRegist, which enables the
 * login button by length alone. Each clear icon shows only while its field holds text. Pressing
 * login runs canLogin, which re-reads and trims both fields into pwdTv and telTv and, on success,
 * hands them to onLoginViewClicked. Subclasses also supply the activity opened from the tv_xy
 * view, and they restyle the title bar through initView(ImageView, TextView).
 */
package com.jalmebex.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmebex.lib.R;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.util.Utils;

public abstract class LoginActivity extends BaseActivity {
    EditText etPhone;
    EditText etCode;
    Button btn_login;
    /**
     * Trimmed field text, refreshed by initBtnRegist and canLogin. The login handler sends these
     * values, so canLogin must refresh them just before.
     */
    private String pwdTv, telTv;
    ImageView close_iv0, close_iv1;
    /**
     * Protected so subclasses can reach the logo, but it is assigned only in the private initView,
     * which runs after the initView(ImageView, TextView) hook.
     */
    protected ImageView iv_logo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_login);

        titleTv.setText("登录");
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any view attached to this window supplies a valid token, so the soft keyboard
                // closes together with the screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_login.getWindowToken(), 0);
                finish();
            }
        });
        // The hook runs before the private initView, so it may replace the "登录" title, but
        // etPhone, etCode, btn_login and iv_logo are still null while it runs.
        initView(returnIv, titleTv);
        initView();
    }

    protected abstract void initView(ImageView returnIv, TextView titleTv);

    private void initBtnRegist() {
        pwdTv = etCode.getText().toString().trim();
        telTv = etPhone.getText().toString().trim();
        // A length gate only: the phone must be exactly 11 characters and the password at least 6,
        // so a 5-character password keeps the button disabled. Phone format is checked only by
        // canLogin.
        if (telTv.length() == 11 & pwdTv.length() > 5) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    private boolean canLogin() {
        boolean can = false;
        pwdTv = etCode.getText().toString().trim();
        telTv = etPhone.getText().toString().trim();
        // Checks run in order and only the first failure is toasted. For example, an empty phone
        // with an empty password shows only the empty-phone message.
        if (telTv.length() == 0) {
            showToast("手机号码不能为空！");
        } else if (!Utils.isMobile(telTv)) {
            showToast("请输入正确的手机号码！");
        } else if (pwdTv.length() == 0) {
            showToast("密码不能为空!");
        } else if (pwdTv.length() < 6) {
            showToast("请输入6位以上密码!");
        } else {
            can = true;
        }
        return can;
    }

    private void initView() {

        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        close_iv0 = (ImageView) findViewById(R.id.close_iv0);
        close_iv1 = (ImageView) findViewById(R.id.close_iv1);
        btn_login = (Button) findViewById(R.id.btn_login);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        findViewById(R.id.tv_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hook may return null, and then tapping does nothing.
                if (onstartActivity() != null)
                    startActivity(new Intent(getApplicationContext(), onstartActivity()));
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // canLogin must run first: it refreshes pwdTv and telTv, which the subclass
                // receives with the password first.
                if (canLogin()) {
                    onLoginViewClicked(pwdTv, telTv);
                }
            }
        });
        close_iv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPhone.setText("");
            }
        });
        close_iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etCode.setText("");
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                initBtnRegist();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text, so the clear icon hides exactly when the
                // field becomes empty, including after close_iv0 clears it.
                if (s.length() > 0) {
                    close_iv0.setVisibility(View.VISIBLE);
                } else {
                    close_iv0.setVisibility(View.GONE);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                initBtnRegist();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    close_iv1.setVisibility(View.VISIBLE);
                } else {
                    close_iv1.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract Class onstartActivity();

    protected abstract void onLoginViewClicked(String password, String username);
}
