/*
 * Builds the profile tab. It binds the four menu rows, the avatar and the logout button to one
 * click handler, and refreshes the user block from UserSp each time the fragment resumes. The
 * stored UserBean is read fresh on every resume and every click. As a result, a login or profile
 * edit made in another screen shows up on return, and the gated rows choose between their own
 * screen and the login screen at tap time. Logout clears the store and resets the header in place,
 * matching the logged-out branch of onResume.
 */
package app.ixrevan.com.ixrevan.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.mine.activity.AboutActivity;
import app.ixrevan.com.ixrevan.mine.activity.FeedBackActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyCollectActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyLoginActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyUpdateInforActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyUpdatePwdActivity;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

import com.jalmebex.lib.base.BaseFragment;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class MineFrag extends BaseFragment implements View.OnClickListener {

    //--------折叠内容部分:收藏----修改密码-----关于-----------

    private AutoRelativeLayout lcollect;        //收藏
    private AutoRelativeLayout lfeedback;       //意见反馈
    private AutoRelativeLayout luptePwd;        //修改密码
    private AutoRelativeLayout labout;          //关于

    //------底部:用户名----电话----用户头像----退出登录按钮--------

    private Button button;
    private ImageView imageView;
    private TextView tvName;
    private TextView tvTel;

    @Override
    public void initComponents(View rootView) {

        // Looks up the views in the root view and wires their listeners; onResume and onClick both
        // rely on these fields being set.
        initComs(rootView);
    }

    private void initComs(View view) {

        lcollect = (AutoRelativeLayout) view.findViewById(R.id.layout_wodefrag_collect);
        lfeedback = (AutoRelativeLayout) view.findViewById(R.id.layout_wodefrag_feedback);
        luptePwd = (AutoRelativeLayout) view.findViewById(R.id.layout_wodefrag_updatepwd);
        labout = (AutoRelativeLayout) view.findViewById(R.id.layout_wodefrag_about);
        button = (Button) view.findViewById(R.id.btn_wodefrag_exit);
        imageView = (ImageView) view.findViewById(R.id.img_wodefrag_userHeader);
        tvName = (TextView) view.findViewById(R.id.tv_wodefrag_userName);
        tvTel = (TextView) view.findViewById(R.id.tv_wodefrag_useTel);

        // Every clickable view routes to this fragment's onClick, which dispatches on the view id,
        // so any view added here also needs a case there.
        lcollect.setOnClickListener(this);
        lfeedback.setOnClickListener(this);
        luptePwd.setOnClickListener(this);
        labout.setOnClickListener(this);
        button.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reading the store on each resume picks up a login, profile update or password change
        // finished in another activity while this one was paused.
        UserBean userBean = UserSp.getUser(mContext);
        if (userBean != null) {

            ImageLoadUtils.LoadImgCircle(mContext, userBean.getData().getUserimgurl(), imageView);
            tvName.setText(userBean.getData().getUsername());
            tvTel.setText(userBean.getData().getTel());
            // The logout button is visible only while a user is stored, so the exit case in
            // onClick is reached only when logged in.
            button.setVisibility(View.VISIBLE);
        } else {

            // Logged-out state shows the default avatar, the not-logged-in labels and no logout
            // button; the same four steps are repeated by the exit case in onClick.
            ImageLoadUtils.LoadImgCircle(mContext, R.mipmap.icon_default_userlogo, imageView);
            tvName.setText("未登录");
            tvTel.setText("点击头像登录");
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_mine;
    }

    @Override
    public void onClick(View v) {

        // Read once per click. The collect, password and avatar cases send the user to
        // MyLoginActivity when this is null, while feedback and about ignore it.
        UserBean userBean = UserSp.getUser(mContext);

        switch (v.getId()) {

            //--------折叠内容部分:收藏----修改密码-----关于-----------
            case R.id.layout_wodefrag_collect:
                if (userBean != null) {
                    mContext.startActivity(new Intent(mContext, MyCollectActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, MyLoginActivity.class));
                }
                break;
            case R.id.layout_wodefrag_feedback:
                //不用检查用户
                mContext.startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.layout_wodefrag_updatepwd:
                if (userBean != null) {
                    mContext.startActivity(new Intent(mContext, MyUpdatePwdActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, MyLoginActivity.class));
                }
                break;
            case R.id.layout_wodefrag_about:
                mContext.startActivity(new Intent(mContext, AboutActivity.class));
                break;

            //-------底部:用户名----电话----用户头像----退出登录按钮--------
            case R.id.img_wodefrag_userHeader:
                if (userBean != null) {
                    mContext.startActivity(new Intent(mContext, MyUpdateInforActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, MyLoginActivity.class));
                }
                break;
            case R.id.btn_wodefrag_exit:

                // Clearing the store first means the next click or resume sees no user. The view
                // reset below repeats the logged-out branch of onResume because the fragment is
                // already resumed, so onResume does not run again for this logout.
                UserSp.clearUserDbData(mContext);

                ImageLoadUtils.LoadImgCircle(mContext, R.mipmap.icon_default_userlogo, imageView);
                tvName.setText("未登录");
                tvTel.setText("点击头像登录");
                button.setVisibility(View.GONE);
                break;
        }
    }

}
