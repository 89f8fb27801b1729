/*
 * Abstract profile-editing screen: it places its layout inside the base activity's content frame
 * and lets the user tap the avatar to pick a gallery image. The picked image is cropped to a 200
 * by 200 square saved under external storage and shown as a circle. The nickname field enables the
 * submit button only while its trimmed text is non-empty. On submit, the trimmed name and an
 * optional multipart image part go to the subclass's onRegistViewClicked. onCreate calls the
 * subclass's initView hook before this class binds its own views.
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

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class UserInfoActivity extends BaseActivity {
    /**
     * Path of the finished crop; it stays empty until a crop succeeds, and while it is empty the
     * submit click sends no image part.
     */
    private String img = "";
    /**
     * Output path chosen by ImageCut before the crop starts; it is copied into img only when the
     * crop returns with data.
     */
    private String cropImg;
    //相册请求码
    private static final int PHOTO_ZOOM = 1;
    private static final int PHOTO_RESOULT = 2;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int NONE = 0;
    EditText etName;
    ImageView close_iv2;
    Button btnRegist;
    ImageView logoIv;
    private String nameTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_userinfo);
        titleTv.setText("修改个人资料");
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button's window token identifies this window to the input method, so
                // the keyboard is hidden before the activity finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnRegist.getWindowToken(), 0);
                finish();
            }
        });
        // The subclass hook runs before initView() binds etName, btnRegist and the other views, so
        // those fields are still null inside it.
        initView(returnIv, titleTv);
        initView();
    }

    /**
     * 注册按钮是否可用
     */
    private void initBtnRegist() {
        // Trimming turns a name of only spaces, such as "  ", into "", which leaves the button
        // disabled.
        nameTv = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(nameTv.toString()) ) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED; returning here also skips the super call, so
        // cancelled or data-less results are not passed up.
        if (resultCode == NONE || data == null)
            return;
        // Only a finished crop makes its output file the new avatar; a cancelled one returned above.
        if (requestCode == 2003)
            img = cropImg;
        // 读取相册缩放图片
        if (requestCode == PHOTO_ZOOM) {
            // The gallery pick returns a content Uri, which starts the square crop; the avatar
            // changes only when that crop comes back.
            ImageCut(data.getData(), 200, 200);
        }

        // 2003 is the request code that ImageCut starts the crop with. img now holds the path that
        // ImageCut chose for the crop output.
        if (requestCode == 2003 && img != null) {//裁剪结束后显示图片
            ImageLoadUtils.LoadImgCircle(this, img, logoIv);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 剪切图片
     */
    public void ImageCut(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);

        long time = System.currentTimeMillis();
        // The current time in milliseconds names the file, so successive crops write to different
        // files instead of reusing one name.
        cropImg = "/" + Environment.getExternalStorageDirectory().getPath() + "/" + time + ".png";
        Uri mUritempFile = Uri.parse("file://" + cropImg);

        // The cropper writes its result to this file Uri, which is why onActivityResult takes the
        // path from cropImg rather than from the returned intent.
        intent.putExtra("output", mUritempFile);
        intent.putExtra("data", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 2003);
    }

    /**
     * 注册的时候验证是否符合格式要求
     */
    private boolean canRegister() {
        // Re-reads the field at click time so the name passed on is the current trimmed text, not
        // a value left from the last text change.
        nameTv = etName.getText().toString().trim();
        if (nameTv.length() == 0) {
            showToast("昵称不能为空!");
            return false;
        }
        return true;
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.etName);
        close_iv2 = (ImageView) findViewById(R.id.close_iv2);
        btnRegist = (Button) findViewById(R.id.btn_regist);
        logoIv = (ImageView) findViewById(R.id.iv_logo);
        logoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.grantStorageGroup(UserInfoActivity.this)) {
                    Toast.makeText(UserInfoActivity.this, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }
            }
        });
        btnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canRegister()) {
                    return;
                }
                MultipartBody.Part photo = null;
                // With no successful crop, img is still empty, photo stays null, and the subclass
                // receives a null part.
                if(!TextUtils.isEmpty(img)){
                    File file = new File(img);
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse(IMAGE_UNSPECIFIED), file);
                    // The form field is named txfile, and the full local path is sent as the file
                    // name.
                    photo = MultipartBody.Part.createFormData("txfile",img, photoRequestBody);
                }
                onRegistViewClicked(nameTv, photo);
            }
        });
        close_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which disables the submit button and
                // hides this clear icon.
                etName.setText("");
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initBtnRegist();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed length, so typing only spaces shows the clear icon while the
                // submit button stays disabled.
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

    /**
     * 调用者需实现注册方法
     */
    protected abstract void onRegistViewClicked(String text,final MultipartBody.Part part);

    /**
     * Called from onCreate with the base return and title views, after the title bar is set up and
     * before this class finds its own views.
     */
    protected abstract void initView(ImageView returnView, TextView titleView);
}
