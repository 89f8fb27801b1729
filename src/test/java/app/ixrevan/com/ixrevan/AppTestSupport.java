package app.ixrevan.com.ixrevan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.util.ReflectionHelpers;
import server.AnimeServer;

/**
 * Shared by the tests and AppStart: the backend stand-in (started once per JVM unless server.url
 * is given), waiting on the main looper for replies, and a registered, stored user.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Must run before the first HttpApi is made: ConstantClass reads server.url once. It also
     * re-enables ButterKnife's click debounce, whose re-enable Robolectric drops when a test ends.
     */
    public static String serverUrl() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", "http://127.0.0.1:" + AnimeServer.start(0) + "/");
        }
        return System.getProperty("server.url");
    }

    /** Stops the in-process stand-in, so that requests fail until serverUp(). */
    public static void serverDown() {
        AnimeServer.stop();
    }

    /** Starts the stand-in again on the same port, with fresh state. */
    public static void serverUp() throws Exception {
        AnimeServer.start(java.net.URI.create(serverUrl()).getPort());
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Registers tel with the stand-in, as the register screen does, and stores the reply as the user. */
    public static UserBean registerAndStore(Context context, String tel, String password) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("txfile", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2}))
                .addFormDataPart("username", "用户" + tel.substring(7))
                .addFormDataPart("password", password)
                .addFormDataPart("tel", tel)
                .build();
        Request request = new Request.Builder()
                .url(serverUrl() + "animeService/userController.do?register").post(body).build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        UserBean user = JSONObject.parseObject(reply, UserBean.class);
        UserSp.saveUser(context, user);
        return user;
    }
}
