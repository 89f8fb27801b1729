/*
 * Registration counterpart of MyLoginActivity. It sends the name, password, phone and an image
 * part through HttpApi, guarded by the same loading flag, and closes on a flag of "1". It stores
 * nothing in UserSp, so MineFrag still shows the logged-out state after registering.
 */
package app.ixrevan.com.ixrevan.mine.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.activity.RegistActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;

import okhttp3.MultipartBody;

public class MyRegistActivity extends RegistActivity implements HttpOnNextListener {

    private HttpApi httpApi;

    @Override
    protected void initView(ImageView returnIv, TextView titleTv) {
        returnIv.setImageResource(R.mipmap.img_back);
        httpApi = new HttpApi(this, this);
    }

    @Override
    protected void onRegistViewClicked(String nameTv, String telTv, String pwdTv, MultipartBody.Part part) {
        if (!httpApi.isLoadding()) {
            httpApi.setLoadding(true);
            // Argument order differs from the callback's: the part comes first, then name,
            // password, phone.
            httpApi.registUser(part, nameTv, pwdTv, telTv);
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        httpApi.setLoadding(false);
        final UserBean userBean = JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });

        if (userBean != null) {
            showToast(userBean.getMessage());
            if (userBean.getData().getFlag().equals("1")) {
                finish();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        httpApi.setLoadding(false);
        showToast(e.getDisplayMessage());
    }
}
