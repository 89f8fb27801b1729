/*
 * Shows one forum post passed in through the intent, lists its comments page by page, and lets a
 * logged-in user add a comment. onCreate fills in the title and body, attaches an adapter over the
 * shared datas list and asks the server to record a read. Every server reply comes back to onNext,
 * tagged with a method name. A successful read record starts the first comment load, a successful
 * add reloads from page 1, and each comment page either replaces the list (page 1) or is appended
 * to it. The page field is the one cursor shared by refresh, load-more and these reloads, and
 * onError empties the list.
 */
package app.ixrevan.com.ixrevan.luntan.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.detail.bean.DetailSayBean;
import app.ixrevan.com.ixrevan.detail.detail_adapter.DetailAdapter;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.luntan.bean.LunTanReadBean;
import app.ixrevan.com.ixrevan.mine.activity.MyLoginActivity;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LunTanDetailActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.empty_luntandetail)
    EmptyView emptyLuntandetail;
    @Bind(R.id.tv_detailluntan_title)
    TextView tvDetailluntanTitle;
    @Bind(R.id.tv_detailluntan_context)
    TextView tvDetailluntanContext;
    @Bind(R.id.tv_detailWebActivitySay)
    TextView tvDetailWebActivitySay;
    @Bind(R.id.recy_detailluntan)
    RecyclerView recyDetailluntan;
    @Bind(R.id.smart_luntan)
    SmartRefreshLayout smartLuntan;
    @Bind(R.id.edit_detailluntan)
    EditText editDetailluntan;
    @Bind(R.id.img_detailluntan_send)
    ImageView imgDetailluntanSend;
    /**
     * Created with this activity as its listener, so every reply from it lands in onNext or
     * onError.
     */
    private HttpApi httpApi;
    /**
     * The page number starts at 1, and count is the page size sent with each request.
     */
    private int page = 1;
    private int count = 10;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<DetailSayBean.DataBean> datas = new ArrayList<>();
    private DetailAdapter adapter;
    private DetailBean detailBean;
    /**
     * Callers must put the DetailBean extra under this key.
     */
    private String detailKey = "detailKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_lun_tan_detail2);
        ButterKnife.bind(this);
        initToolBar();
        httpApi = new HttpApi(this, this);
        Intent intent = getIntent();
        detailBean = (DetailBean) intent.getSerializableExtra(detailKey);
        // When the extra is missing, detailBean stays null and the adapter, the refresh listener
        // and all requests are skipped; only the toolbar and httpApi are set up.
        if (detailBean != null) {
            tvDetailluntanTitle.setText(detailBean.getTitles());
            tvDetailluntanContext.setText(detailBean.getContext());
            adapter = new DetailAdapter(this, datas);
            recyDetailluntan.setAdapter(adapter);
            recyDetailluntan.setLayoutManager(new LinearLayoutManager(this));
            emptyLuntandetail.setState(3);
            smartLuntan.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page is advanced before the request, and if that request fails onError
                    // sets it back to 1.
                    page++;
                    httpApi.getUserSay(detailBean.getId(), page, count);
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page = 1;
                    httpApi.getUserSay(detailBean.getId(), page, count);
                }
            });
            // Comments are not requested here; the first page is requested from onNext once this
            // read call replies with status 200.
            httpApi.lunTanReadCOunt(detailBean.getPassid());
        }
    }

    //初始化标题
    private void initToolBar() {
        // titleTv and returnIv are not declared here, so they come from BaseActivity.
        titleTv.setText("详情");
        returnIv.setImageResource(R.mipmap.img_back);
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.img_detailluntan_send})
    public void onViewClicked() {
        // Without a stored user, the login screen opens instead. Trimming makes whitespace-only
        // input count as empty.
        UserBean userBean = UserSp.getUser(this);
        if (userBean != null) {
            if (!TextUtils.isEmpty(editDetailluntan.getText().toString().trim())) {
                httpApi.addUserSay(userBean.getData().getId(), detailBean.getId(), editDetailluntan.getText().toString().trim());
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(getApplication().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editDetailluntan.getWindowToken(), 0);
                // The box is cleared as soon as the request is sent, before the server answers, so
                // the text is gone even if the add fails.
                editDetailluntan.setText("");
            } else {
                showToast("输入框不能为空！");
            }
        } else {
            startActivity(new Intent(this, MyLoginActivity.class));
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        // Replies are told apart only by these method-name strings.
        if (method.equals("getUserSay")) {
            // Page 1 replaces the list and later pages add to it. For example, a refresh gives 10
            // items, and one load-more (page 2) brings the total to 20. The clear happens before
            // parsing, so a page-1 reply that fails to parse still empties the list.
            if (page == 1) {
                datas.clear();
            }
            DetailSayBean bean = JSONObject.parseObject(resulte, new TypeReference<DetailSayBean>() {
            });
            if (bean != null) {
                // Status is compared as the string "200" here, but as the int 200 for the read
                // reply below.
                if (bean.getStatus().equals("200")) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        datas.add(bean.getData().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (method.equals("addUserSay")) {
            DetailSayBean bean = JSONObject.parseObject(resulte, new TypeReference<DetailSayBean>() {
            });
            if (bean != null) {
                if (bean.getStatus().equals("200")) {
                    // Reloading from page 1 makes the new comment show up through the replace path
                    // above.
                    page = 1;
                    httpApi.getUserSay(detailBean.getId(), page, count);
                    showToast("添加成功！");
                }
            }
        } else if (method.equals("luntanRead")) {
            LunTanReadBean bean = JSONObject.parseObject(resulte, new TypeReference<LunTanReadBean>() {
            });
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    if (detailBean != null) {
                        // This uses the current page, which is still 1 on first open.
                        httpApi.getUserSay(detailBean.getId(), page, count);
                    }
                }
            }
        }
        // This runs after every reply, whatever its method or status, so load-more is switched
        // back on and both spinners stop.
        smartLuntan.setEnableLoadMore(true);
        smartLuntan.finishRefresh();
        smartLuntan.finishLoadMore();
    }

    @Override
    public void onError(ApiException e, String method) {
        // Any failure, including a failed add or load-more, clears the shown comments and turns
        // load-more off until the next successful reply.
        datas.clear();
        page=1;
        adapter.notifyDataSetChanged();
        smartLuntan.setEnableLoadMore(false);
        smartLuntan.finishRefresh();
        smartLuntan.finishLoadMore();
    }

}
