/*
 * Abstract registration screen that gathers a phone number, password, nickname and a cropped
 * avatar, then passes them to a subclass through onRegistViewClicked. Tapping the logo checks
 * storage permission and opens the gallery. The picked image returns under PHOTO_ZOOM and goes to
 * the system crop activity under request 2003. That request's output file becomes img and is shown
 * as a circle in logoIv. Each text edit re-runs initBtnRegist to enable the button by length
 * alone. canRegister applies the full checks, including that an avatar is set, before the image
 * file is wrapped as a multipart part.
 */
package com.jalmebex.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmebex.lib.R;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.jalmebex.lib.util.PermissionUtils;
import com.jalmebex.lib.util.Utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class RegistActivity extends BaseActivity {
    EditText etPhone;
    EditText etCode;
    EditText etName;
    Button btnRegist;
    /**
     * Trimmed field text, refreshed by initBtnRegist and canRegister. The register handler sends
     * these values, so canRegister must refresh them just before.
     */
    private String nameTv, pwdTv, telTv;
    /**
     * Path of the finished cropped avatar. It stays empty until a crop succeeds, and canRegister
     * refuses to continue while it is empty.
     */
    private String img = "";
    /**
     * Output path chosen by the latest ImageCut call. It is copied into img only when request 2003
     * finishes.
     */
    private String cropImg;
    private static final int PHOTO_ZOOM = 1;// 缩放
    private static final int PHOTO_RESOULT = 2;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Compared with resultCode; 0 is the value Android uses for a cancelled result.
     */
    private static final int NONE = 0;
    ImageView logoIv;
    ImageView close_iv0, close_iv1, close_iv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_regist);

        titleTv.setText("注册");
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnRegist.getWindowToken(), 0);
                finish();
            }
        });
        // The hook runs before the private initView, so it may replace the "注册" title, but the
        // fields and logoIv are still null while it runs.
        initView(returnIv, titleTv);
        initView();
    }

    protected abstract void initView(ImageView returnIv, TextView titleTv);

    private void initBtnRegist() {
        pwdTv = etCode.getText().toString().trim();
        nameTv = etName.getText().toString().trim();
        telTv = etPhone.getText().toString().trim();
        // A length gate only: the phone must be exactly 11 characters, the nickname non-empty and
        // the password at least 6 characters. The avatar and phone format are not checked here, so
        // the button can be enabled while canRegister still refuses.
        if ((telTv.length() == 11) & !TextUtils.isEmpty(nameTv.toString()) & (pwdTv.toString().length() > 5)) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == NONE)
            return;
        // Only a finished crop makes its output file the avatar; a cancelled one returned above.
        if (requestCode == 2003)
            img = cropImg;
        // 读取相册缩放图片
        if (data != null) {
            // The gallery result carries the picked image's URI, which is sent to be cropped to a
            // 1:1 square of 200 by 200.
            if (requestCode == PHOTO_ZOOM) {
                ImageCut(data.getData(), 200, 200);
            }
            if (requestCode == 2003 && img != null) {
                ImageLoadUtils.LoadImgCircle(this, img, logoIv);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Chooses a new output path in cropImg. img takes it only when the crop finishes, so
     * canRegister()'s avatar check passes only for a file that was written.
     */
    public void ImageCut(Uri uri, int x, int y) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true); // no face detection
        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", x);
        intent.putExtra("outputY", y);
        // The current time in milliseconds names the file, so each crop gets its own file name
        // instead of reusing the last one.
        long currentTimeMillis = System.currentTimeMillis();
        cropImg = "/" + Environment.getExternalStorageDirectory().getPath() + "/" + currentTimeMillis + ".png";
        Uri mUritempFile = Uri.parse("file://" + cropImg);
        // EXTRA_OUTPUT asks the crop activity to write to that file URI, so the result is read
        // back from cropImg rather than from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        intent.putExtra("data", Bitmap.CompressFormat.JPEG.toString());

        // The result comes back to onActivityResult under the literal code 2003, which is not one
        // of the named constants.
        startActivityForResult(intent, 2003);
    }

    private boolean canRegister() {
        boolean can = false;
        pwdTv = etCode.getText().toString().trim();
        nameTv = etName.getText().toString().trim();
        telTv = etPhone.getText().toString().trim();
        // Checks run in order and only the first failure is toasted. For example, a form with a
        // phone but no avatar shows the avatar message even if the phone format is also wrong.
        if (telTv.length() == 0) {
            showToast("手机号码不能为空！");
        } else if (TextUtils.isEmpty(img)) {
            showToast("请设置头像！");
        } else if (!Utils.isMobile(telTv)) {
            showToast("请输入正确的手机号码！");
        } else if (pwdTv.length() == 0) {
            showToast("密码不能为空!");
        } else if (pwdTv.length() < 6) {
            showToast("密码长度不够!");
        } else if (nameTv.length() == 0) {
            showToast("昵称不能为空!");
        } else {
            can = true;
        }
        return can;
    }

    private void initView() {

        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etName = (EditText) findViewById(R.id.etName);
        close_iv0 = (ImageView) findViewById(R.id.close_iv0);
        close_iv1 = (ImageView) findViewById(R.id.close_iv1);
        close_iv2 = (ImageView) findViewById(R.id.close_iv2);
        btnRegist = (Button) findViewById(R.id.btn_regist);
        logoIv = (ImageView) findViewById(R.id.iv_logo);
        logoIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without storage access the picked image and the crop file cannot be used, so the
                // tap only shows a toast.
                if (!PermissionUtils.grantStorageGroup(RegistActivity.this)) {
                    Toast.makeText(RegistActivity.this, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(intent, PHOTO_ZOOM);
            }
        });
        btnRegist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (canRegister()) {
                    File file = new File(img);
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("txfile", img, photoRequestBody);
                    onRegistViewClicked(nameTv, telTv, pwdTv, photo);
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
        close_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etName.setText("");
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
                // afterTextChanged sees the final text, so each clear icon shows exactly while its
                // field is non-empty.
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
        etName.addTextChangedListener(new TextWatcher() {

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract void onRegistViewClicked(String name, String tel, String password, MultipartBody.Part photo);
}
