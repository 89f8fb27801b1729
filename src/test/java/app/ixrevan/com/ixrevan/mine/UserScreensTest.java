/*
 * Robolectric tests for the login, register, profile-edit and password-change screens. Validation
 * tests type into fields and click, checking which toast appears. This shows the order of the
 * checks, since each message appears only once the earlier checks pass. The button's enabled state
 * follows its own rule alongside. Server-backed tests register users through AppTestSupport and
 * read the stored user through UserSp. submitAndWait polls for the reply toast because responses
 * arrive asynchronously. pickAvatar drives the gallery-pick and crop results through
 * ShadowActivity and writes the crop file that the screens upload.
 */
package app.ixrevan.com.ixrevan.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.mine.activity.MyLoginActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyRegistActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyUpdateInforActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyUpdatePwdActivity;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Login, register, profile and password screens and their check rules. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.serverUrl();
    }

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Resetting first makes a click that shows no toast return null instead of an older toast.
     */
    private static String click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits for exactly this text; any other toast keeps the wait going until waitUntil gives up.
     */
    private static void submitAndWait(Activity a, int id, String toast) throws Exception {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        AppTestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    private static UserBean user() {
        return UserSp.getUser(RuntimeEnvironment.getApplication());
    }

    private static UserBean registered(String tel, String pwd) throws Exception {
        return AppTestSupport.registerAndStore(RuntimeEnvironment.getApplication(), tel, pwd);
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body as bytes so a downloaded avatar can be compared with the bytes
        // pickAvatar wrote.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Gallery pick → crop 200x200 → crop result, writing the crop output file the screen will upload.
     * With name null the crop is cancelled and writes nothing.
     */
    private static byte[] pickAvatar(Activity a, String name) throws Exception {
        // Without these permissions, the logo click shows a permission toast and starts no pick,
        // as registerChecksInOrder shows.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_logo).performClick();
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning a content Uri from the pick makes the screen start the crop request, which is
        // checked next.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(200, crop.getIntExtra("outputX", 0));
        assertEquals(200, crop.getIntExtra("outputY", 0));
        if (name == null) {
            sa.receiveResult(crop, Activity.RESULT_CANCELED, null);
            return null;
        }
        // The crop output location comes from EXTRA_OUTPUT. Its parent directories are created
        // because Files.write fails when they are missing.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        // Writing the UTF-8 bytes of the given name gives each call distinct content that can
        // later be matched against the uploaded avatar.
        byte[] bytes = name.getBytes("UTF-8");
        Files.write(out.toPath(), bytes);
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent());
        return bytes;
    }

    @Test
    public void loginChecksInOrderAndPhoneRule() {
        MyLoginActivity a = start(MyLoginActivity.class);
        type(a, R.id.et_phone, "13600000002");
        type(a, R.id.et_code, "12345");
        // The login button needs an 11-character phone and a password of at least 6 characters:
        // "12345" or a 10-digit phone leave it disabled.
        assertFalse(enabled(a, R.id.btn_login));
        type(a, R.id.et_code, "123456");
        assertTrue(enabled(a, R.id.btn_login));
        type(a, R.id.et_phone, "1360000000");
        assertFalse(enabled(a, R.id.btn_login));

        type(a, R.id.et_code, "");
        type(a, R.id.et_phone, "   ");
        // A phone of only spaces counts as empty, so it gets the empty message rather than the
        // format one.
        assertEquals("手机号码不能为空！", click(a, R.id.btn_login));
        // Rejected cases are a second digit of 2, a letter, only 10 digits and a leading 2. The
        // message argument names the failing value.
        for (String bad : new String[]{"12345678901", "1360000000a", "1360000000", "23600000002"}) {
            type(a, R.id.et_phone, bad);
            assertEquals(bad, "请输入正确的手机号码！", click(a, R.id.btn_login));
        }
        for (String good : new String[]{"13600000002", "19912345678"}) {
            type(a, R.id.et_phone, good);
            // Valid numbers pass the phone checks and stop at the empty-password check.
            assertEquals(good, "密码不能为空!", click(a, R.id.btn_login));
        }
        type(a, R.id.et_code, "12345");
        // Five characters fail the length check, which comes after the empty check.
        assertEquals("请输入6位以上密码!", click(a, R.id.btn_login));

        a.findViewById(R.id.tv_xy).performClick();
        assertEquals(MyRegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginFailsThenStoresUserAndCloses() throws Exception {
        MyLoginActivity a = start(MyLoginActivity.class);
        type(a, R.id.et_phone, "13600000003");
        type(a, R.id.et_code, "right1");
        AppTestSupport.serverDown();
        try {
            // A network failure shows its own toast. The server is restored in finally even if the
            // wait fails.
            submitAndWait(a, R.id.btn_login, "网络错误");
        } finally {
            AppTestSupport.serverUp();
        }
        registered("13600000003", "right1");
        // registerAndStore also stores the user, so it is cleared here to prove that a failed
        // login stores nothing.
        UserSp.clearUserDbData(a);
        type(a, R.id.et_code, "wrong1");
        submitAndWait(a, R.id.btn_login, "手机号或密码错误");
        assertFalse(a.isFinishing());
        assertNull(user());
        type(a, R.id.et_code, "right1");
        submitAndWait(a, R.id.btn_login, "登录成功");
        AppTestSupport.waitUntil(a::isFinishing);
        assertEquals("13600000003", user().getData().getTel());
        // The server-side name follows the phone's last four digits: 13600000003 gives 用户0003.
        assertEquals("用户0003", user().getData().getUsername());
    }

    @Test
    public void registerChecksInOrder() throws Exception {
        MyRegistActivity a = start(MyRegistActivity.class);
        // With no storage permission granted yet, the logo click only shows a toast.
        assertEquals("请检查sd卡读取权限", click(a, R.id.iv_logo));
        assertEquals("手机号码不能为空！", click(a, R.id.btn_regist));
        type(a, R.id.et_phone, "1360000010");
        // The empty-phone check comes first, then the avatar, then the phone format. That is why a
        // 10-digit phone gets the avatar message.
        assertEquals("请设置头像！", click(a, R.id.btn_regist));
        pickAvatar(a, null);
        // A cancelled crop leaves the avatar unset.
        assertEquals("请设置头像！", click(a, R.id.btn_regist));
        pickAvatar(a, "avatar");
        assertEquals("请输入正确的手机号码！", click(a, R.id.btn_regist));
        type(a, R.id.et_phone, "13600000101");
        assertEquals("密码不能为空!", click(a, R.id.btn_regist));
        type(a, R.id.et_code, "12345");
        assertEquals("密码长度不够!", click(a, R.id.btn_regist));
        type(a, R.id.et_code, "123456");
        type(a, R.id.etName, "   ");
        // Android's performClick runs the listener even on a disabled view, so the nickname toast
        // can still be checked while the button is off.
        assertFalse(enabled(a, R.id.btn_regist));
        assertEquals("昵称不能为空!", click(a, R.id.btn_regist));
        type(a, R.id.etName, "小明");
        assertTrue(enabled(a, R.id.btn_regist));
        type(a, R.id.et_code, "12345");
        // Shortening the password to 5 characters disables the button again.
        assertFalse(enabled(a, R.id.btn_regist));
    }

    @Test
    public void registerUploadsAvatarClosesAndNewUserLogsIn() throws Exception {
        MyRegistActivity r = start(MyRegistActivity.class);
        byte[] avatar = pickAvatar(r, "avatar-13600000102");
        type(r, R.id.et_phone, "13600000102");
        type(r, R.id.et_code, "abc123");
        type(r, R.id.etName, "注册者");
        submitAndWait(r, R.id.btn_regist, "注册成功");
        AppTestSupport.waitUntil(r::isFinishing);
        // Registering does not store a user; only login does.
        assertNull(user());

        MyRegistActivity again = start(MyRegistActivity.class);
        pickAvatar(again, "x");
        type(again, R.id.et_phone, "13600000102");
        type(again, R.id.et_code, "abc123");
        type(again, R.id.etName, "别人");
        // A second registration with the same phone is refused and the screen stays open.
        submitAndWait(again, R.id.btn_regist, "该手机号已注册");
        assertFalse(again.isFinishing());

        MyLoginActivity l = start(MyLoginActivity.class);
        type(l, R.id.et_phone, "13600000102");
        type(l, R.id.et_code, "abc123");
        submitAndWait(l, R.id.btn_login, "登录成功");
        assertEquals("注册者", user().getData().getUsername());
        // The stored image URL serves exactly the bytes written as the crop output, proving the
        // avatar was uploaded.
        assertArrayEquals(avatar, fetch(user().getData().getUserimgurl()));
    }

    @Test
    public void profileChecks() {
        MyUpdateInforActivity a = start(MyUpdateInforActivity.class);
        type(a, R.id.etName, "  ");
        assertFalse(enabled(a, R.id.btn_regist));
        assertEquals("昵称不能为空!", click(a, R.id.btn_regist));
        type(a, R.id.etName, "新昵称");
        assertTrue(enabled(a, R.id.btn_regist));
        // Once the nickname is valid, the lack of a stored user is the next failure.
        assertEquals("用户缓存数据丢失!", click(a, R.id.btn_regist));
    }

    @Test
    public void profileReplacesStoredUserWithAndWithoutAvatar() throws Exception {
        UserBean before = registered("13600000201", "pwd123");
        MyUpdateInforActivity a = start(MyUpdateInforActivity.class);
        // A cancelled crop means the edit keeps the old image URL, which the asserts below
        // confirm.
        pickAvatar(a, null);
        type(a, R.id.etName, "新昵称");
        submitAndWait(a, R.id.btn_regist, "修改成功");
        AppTestSupport.waitUntil(a::isFinishing);
        assertEquals("新昵称", user().getData().getUsername());
        assertEquals(before.getData().getUserimgurl(), user().getData().getUserimgurl());
        // The stored user is replaced by the server reply, whose message is the success text.
        assertEquals("修改成功", user().getMessage());

        MyUpdateInforActivity b = start(MyUpdateInforActivity.class);
        byte[] avatar = pickAvatar(b, "avatar-13600000201");
        type(b, R.id.etName, "再改");
        submitAndWait(b, R.id.btn_regist, "修改成功");
        AppTestSupport.waitUntil(b::isFinishing);
        assertEquals("再改", user().getData().getUsername());
        assertNotEquals(before.getData().getUserimgurl(), user().getData().getUserimgurl());
        assertArrayEquals(avatar, fetch(user().getData().getUserimgurl()));
    }

    @Test
    public void passwordChecksInOrder() {
        MyUpdatePwdActivity a = start(MyUpdatePwdActivity.class);
        type(a, R.id.et_old_pwd, "12345");
        type(a, R.id.et_new_pwd0, "abcdef");
        type(a, R.id.et_new_pwd1, "abcdeg");
        assertFalse(enabled(a, R.id.btn_updata_pwd));
        // The button depends on the old password's length, not on the new ones matching: 5
        // characters disable it and 6 enable it despite the mismatch.
        assertEquals("旧密码长度不正确！", click(a, R.id.btn_updata_pwd));
        type(a, R.id.et_old_pwd, "123456");
        assertTrue(enabled(a, R.id.btn_updata_pwd));
        assertEquals("新密码不一致！", click(a, R.id.btn_updata_pwd));
        type(a, R.id.et_new_pwd1, "abcde");
        // Length is checked on both new fields before equality. "abcde" fails on length, and "abc"
        // with "abcdef" also fails on length, not mismatch.
        assertEquals("新密码长度不正确！", click(a, R.id.btn_updata_pwd));
        type(a, R.id.et_new_pwd0, "abc");
        type(a, R.id.et_new_pwd1, "abcdef");
        assertEquals("新密码长度不正确！", click(a, R.id.btn_updata_pwd));
        type(a, R.id.et_new_pwd0, "abcdef ");
        // "abcdef " gets past the mismatch check against "abcdef", so the trailing space is
        // ignored. The missing stored user is then reported.
        assertEquals("用户缓存数据丢失!", click(a, R.id.btn_updata_pwd));
    }

    @Test
    public void passwordChangeNeedsOldPasswordAndReplacesStoredUser() throws Exception {
        int id = registered("13600000301", "old123").getData().getId();
        MyUpdatePwdActivity a = start(MyUpdatePwdActivity.class);
        type(a, R.id.et_old_pwd, "bad123");
        type(a, R.id.et_new_pwd0, "new456");
        type(a, R.id.et_new_pwd1, "new456");
        // A wrong old password is refused by the server and the screen stays open.
        submitAndWait(a, R.id.btn_updata_pwd, "原密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.et_old_pwd, "old123");
        submitAndWait(a, R.id.btn_updata_pwd, "密码修改成功");
        AppTestSupport.waitUntil(a::isFinishing);
        assertEquals("密码修改成功", user().getMessage());
        // The stored user is replaced by the reply but keeps the same id.
        assertEquals(id, user().getData().getId());

        UserSp.clearUserDbData(a);
        MyLoginActivity l = start(MyLoginActivity.class);
        type(l, R.id.et_phone, "13600000301");
        type(l, R.id.et_code, "new456");
        // Logging in with the new password succeeds, so the change reached the server.
        submitAndWait(l, R.id.btn_login, "登录成功");
    }
}
