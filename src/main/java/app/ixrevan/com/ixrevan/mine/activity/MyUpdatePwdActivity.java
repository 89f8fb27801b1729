/*
 * Password change screen. It takes the old and new password from the base class and sends them
 * through HttpApi together with the stored user's id. On flag "1" it overwrites the stored user
 * with the reply before closing. The loading flag blocks a second request while one is running.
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
import com.jalmebex.lib.activity.UpdataPwdActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;

public class MyUpdatePwdActivity extends UpdataPwdActivity implements HttpOnNextListener {

    private HttpApi httpApi;

    @Override
    protected void onUpdataViewClicked(String oldPwd, String newPwd) {

        UserBean userBean = UserSp.getUser(getApplicationContext());
        if (userBean == null) {
            showToast("用户缓存数据丢失!");
            return;
        }
        // httpApi is created in initView, so this path assumes that callback has already run.
        if (!httpApi.isLoadding()) {
            httpApi.setLoadding(true);
            httpApi.updatePwd(userBean.getData().getId(), oldPwd, newPwd);
        }
    }

    @Override
    protected void initView(ImageView returnIv, TextView titleTv) {
        returnIv.setImageResource(R.mipmap.img_back);
        httpApi = new HttpApi(this, this);
    }

    @Override
    public void onNext(String resulte, String method) {
        // Clearing the flag before parsing means an exception in the parse below still leaves new
        // requests allowed.
        httpApi.setLoadding(false);
        UserBean bean = JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });
        if (bean != null) {
            showToast(bean.getData().getMsg());
            if (bean.getData().getFlag().equals("1")) {
                //第一步:清除本地数据
                UserSp.clearUserDbData(getApplicationContext());
                //第二步:保持修改后成功的数据
                UserSp.saveUser(getApplicationContext(), bean);
                //第三步:结束
                finish();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        httpApi.setLoadding(false);
        // Shows the exception's toString, where the other screens show getDisplayMessage.
        showToast(e.toString());
    }
}
