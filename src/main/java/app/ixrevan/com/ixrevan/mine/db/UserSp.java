package app.ixrevan.com.ixrevan.mine.db;

import android.content.Context;
import android.content.SharedPreferences;

import app.ixrevan.com.ixrevan.mine.bean.UserBean;

import com.alibaba.fastjson.JSON;

/**
 * The logged-in user: the login / profile / password reply kept as a JSON string in
 * SharedPreferences. No stored user means logged out.
 */
public class UserSp {

    private static final String SP_NAME = "user_sp";
    private static final String KEY_USER = "user";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static UserBean getUser(Context context) {
        String json = sp(context).getString(KEY_USER, null);
        return json == null ? null : JSON.parseObject(json, UserBean.class);
    }

    public static void saveUser(Context context, UserBean userBean) {
        sp(context).edit().putString(KEY_USER, JSON.toJSONString(userBean)).apply();
    }

    public static void clearUserDbData(Context context) {
        sp(context).edit().remove(KEY_USER).apply();
    }
}
