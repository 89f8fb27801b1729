/*
 * Abstract change-password screen with fields for the old password, a new password and its
 * confirmation, each with a clear icon. Every edit re-runs initBtnRegist, which enables the submit
 * button only once all three trimmed values reach six characters. Tapping the button runs
 * canUpdataPwd, which repeats the length checks and requires the two new entries to match. It then
 * passes the old password and the first new password to onUpdataViewClicked. The title bar is set
 * up by the private initView before the subclass hook runs.
 */
package com.jalmebex.lib.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmebex.lib.R;
import com.jalmebex.lib.base.BaseActivity;

public abstract class UpdataPwdActivity extends BaseActivity {
    Button btn_updata_pwd;
    EditText et_old_pwd, et_new_pwd0, et_new_pwd1;
    /**
     * Trimmed field text shared by initBtnRegist, canUpdataPwd and the button handler. The handler
     * relies on canUpdataPwd having just refreshed these values.
     */
    private String old_pwd_str, new_pwd0_str, new_pwd1_str;
    ImageView close_iv0, close_iv1, close_iv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_updata_pwd);
        // The hook runs after the private initView(), which sets titleTv's text and returnIv's
        // listener, so whatever the hook sets for those two stays.
        initView();
        initView(returnIv, titleTv);
    }

    protected abstract void initView(ImageView returnIv, TextView titleTv);

    /**
     * 初始化控件
     */
    private void initView() {
        btn_updata_pwd = (Button) findViewById(R.id.btn_updata_pwd);
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd0 = (EditText) findViewById(R.id.et_new_pwd0);
        et_new_pwd1 = (EditText) findViewById(R.id.et_new_pwd1);
        close_iv0 = (ImageView) findViewById(R.id.close_iv0);
        close_iv1 = (ImageView) findViewById(R.id.close_iv1);
        close_iv2 = (ImageView) findViewById(R.id.close_iv2);
        close_iv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_old_pwd.setText("");
            }
        });
        close_iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_new_pwd0.setText("");
            }
        });
        close_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_new_pwd1.setText("");
            }
        });
        btn_updata_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (canUpdataPwd()) {
                    // Only the first new password is passed on; the confirmation serves only the
                    // equality check in canUpdataPwd.
                    onUpdataViewClicked(old_pwd_str, new_pwd0_str);
                }

            }
        });

        // 导航栏
        titleTv.setText("修改密码");
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_old_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                initBtnRegist();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text, so each clear icon shows exactly while its
                // field is non-empty, including right after its clear icon empties it.
                if (s.length() > 0) {
                    close_iv0.setVisibility(View.VISIBLE);
                } else {
                    close_iv0.setVisibility(View.GONE);
                }
            }
        });
        et_new_pwd0.addTextChangedListener(new TextWatcher() {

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
        et_new_pwd1.addTextChangedListener(new TextWatcher() {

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
                    close_iv2.setVisibility(View.VISIBLE);
                } else {
                    close_iv2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 监听修改密码界面
     */
    private void initBtnRegist() {
        // All three fields are read on each keystroke in any of them, so the button reflects the
        // whole form, not only the field just edited.
        new_pwd0_str = et_new_pwd0.getText().toString().trim();
        new_pwd1_str = et_new_pwd1.getText().toString().trim();
        old_pwd_str = et_old_pwd.getText().toString().trim();
        // Each value must be at least 6 characters, so "abcdef" passes and "abcde" does not.
        // Equality is not checked here, so mismatched new entries still enable the button and are
        // caught only on click.
        if (new_pwd0_str.length() > 5 & new_pwd1_str.length() > 5 & old_pwd_str.length() > 5) {
            btn_updata_pwd.setEnabled(true);
        } else {
            btn_updata_pwd.setEnabled(false);
        }
    }

    /**
     * 校验更改密码数据
     */
    private boolean canUpdataPwd() {
        boolean can = false;
        new_pwd0_str = et_new_pwd0.getText().toString().trim();
        new_pwd1_str = et_new_pwd1.getText().toString().trim();
        old_pwd_str = et_old_pwd.getText().toString().trim();
        // Checks run in order: old length, new length, confirmation length, then match. Only the
        // first failure is toasted, and both new-password length failures share one message. For
        // example, old "123456", new "abcdef" and confirm "abcdeg" pass every length check and
        // stop at the mismatch message.
        if (old_pwd_str.length() < 6) {
            showToast("旧密码长度不正确！");
        } else if (new_pwd0_str.length() < 6) {
            showToast("新密码长度不正确！");
        } else if (new_pwd1_str.length() < 6) {
            showToast("新密码长度不正确！");
        } else if (!new_pwd0_str.equals(new_pwd1_str)) {
            showToast("新密码不一致！");
        } else {
            can = true;
        }
        return can;
    }

    protected abstract void onUpdataViewClicked(String old_pwd, String new_pwd);
}
