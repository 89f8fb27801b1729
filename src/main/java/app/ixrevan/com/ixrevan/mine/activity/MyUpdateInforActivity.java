/*
 * Profile edit screen. It reads the stored user for its id and sends the new name and image part
 * through HttpApi. On a successful reply it replaces the stored user with the returned one, so
 * MineFrag shows the new data when it resumes.
 */
package app.ixrevan.com.ixrevan.mine.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.activity.UserInfoActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;

import okhttp3.MultipartBody;

public class MyUpdateInforActivity extends UserInfoActivity implements HttpOnNextListener {

    private HttpApi httpApi;

    @Override
    protected void initView(ImageView returnIv, TextView titleTv) {

        returnIv.setImageResource(R.mipmap.img_back);
        httpApi = new HttpApi(this, this);
    }

    @Override
    protected void onRegistViewClicked(String nameTv, MultipartBody.Part part) {

        UserBean userBean = UserSp.getUser(getApplicationContext());

        // Without a stored user there is no id to send, so the request is skipped with a toast.
        if (userBean == null) {
            showToast("用户缓存数据丢失!");
            return;
        }

        if (!httpApi.isLoadding()) {
            httpApi.setLoadding(true);
            httpApi.updateUserInfor(userBean.getData().getId(), part, nameTv);
        }
    }


    @Override
    public void onNext(String resulte, String method) {
        httpApi.setLoadding(false);
        final UserBean bean = JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });
        if (bean != null) {
            // Unlike login, the toast text comes from the data object's msg field rather than the
            // top-level message.
            showToast(bean.getData().getMsg());
            if (bean.getData().getFlag().equals("1")) {
                // Clear then save, so the stored record becomes the server's returned bean as a
                // whole.
                UserSp.clearUserDbData(getApplicationContext());
                UserSp.saveUser(getApplicationContext(), bean);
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
