/*
 * Connects the shared login screen to this app's HttpApi. A login tap sends the phone and password
 * unless a request is already running. The reply is parsed into a UserBean and its message
 * toasted; on success it is saved to UserSp and the screen closes. The loading flag is set before
 * each request and cleared on both success and error. onstartActivity supplies MyRegistActivity as
 * the class the base activity asks for.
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
import com.jalmebex.lib.activity.LoginActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;

public class MyLoginActivity extends LoginActivity implements HttpOnNextListener {

    private HttpApi httpApi;

    @Override
    protected void initView(ImageView returnIv, TextView titleTv) {
        returnIv.setImageResource(R.mipmap.img_back);
        // httpApi is created here, so onLoginViewClicked relies on initView having run first.
        httpApi = new HttpApi(this, this);
    }

    @Override
    protected void onLoginViewClicked(String pwdTv, String telTv) {

        if (!httpApi.isLoadding()) {
            httpApi.setLoadding(true);
            httpApi.loginUser(telTv, pwdTv);
        }
    }

    @Override
    protected Class onstartActivity() {
        return MyRegistActivity.class;
    }

    @Override
    public void onNext(String resulte, String method) {

        httpApi.setLoadding(false);
        final UserBean userBean = JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });

        if (userBean != null) {
            showToast(userBean.getMessage());
            // Only flag "1" counts as success; any other flag leaves the user on this screen with
            // the server message shown.
            if (userBean.getData().getFlag().equals("1")) {
                UserSp.saveUser(getApplicationContext(), userBean);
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
