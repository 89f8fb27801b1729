/*
 * Shows one detail item passed in the intent: its HTML body in a WebView with images stretched to
 * full width, a paged list of user comments under it, a box for posting a comment and a toolbar
 * button for toggling a favorite. Every request goes through HttpApi, and each reply comes back to
 * onNext or onError with the request's method name, which onNext uses to pick the handling branch.
 * The comment list datas is shared with DetailAdapter, and page is shared by refresh, load-more
 * and the reload after a post. On start only the favorite check is sent; its reply then triggers
 * the first comment page load.
 */
package app.ixrevan.com.ixrevan.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.detail.bean.DetailSayBean;
import app.ixrevan.com.ixrevan.detail.detail_adapter.DetailAdapter;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.mine.activity.MyLoginActivity;
import app.ixrevan.com.ixrevan.mine.bean.CollectBean;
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailWebActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.detailWeb_empty)
    EmptyView detailWebEmpty;
    @Bind(R.id.tv_detailWebActivity_title)
    TextView tvDetailWebActivityTitle;
    @Bind(R.id.webView_detailWebActivity)
    WebView webViewDetailWebActivity;
    @Bind(R.id.tv_detailWebActivitySay)
    TextView tvDetailWebActivitySay;
    @Bind(R.id.recy_detailWebActivity)
    RecyclerView recyDetailWebActivity;
    @Bind(R.id.detail_smart)
    SmartRefreshLayout detailSmart;
    @Bind(R.id.edit_detailWebActivity)
    EditText editDetailWebActivity;
    @Bind(R.id.img_detailWebActivity_send)
    ImageView imgDetailWebActivitySend;

    /**
     * Backing list shared with DetailAdapter: onNext appends each page of comments to it, onError
     * clears it, and the adapter is notified after either.
     */
    private List<DetailSayBean.DataBean> datas;
    /**
     * page is 1-based and count is the page size; for example, after two load-mores page is 3, so
     * the request asks for the third block of 10 comments.
     */
    private int page = 1;
    private int count = 10;

    private DetailBean detailBean;
    private HttpApi httpApi;
    /**
     * Intent extra key under which the caller must put a serializable DetailBean.
     */
    private String detailKey = "detailKey";

    private DetailAdapter adapter;

    public DetailWebActivity() {
        datas = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_detail_web);
        // Binding comes after addContentView so the inflated views exist when they are looked up.
        ButterKnife.bind(this);
        initToolBar();
        // The activity is passed as both context and listener, so every response lands in onNext
        // or onError below.
        httpApi = new HttpApi(this, this);

        Intent intent = getIntent();
        detailBean = (DetailBean) intent.getSerializableExtra(detailKey);

        // Without a DetailBean in the intent, the web view, list and refresh listener are not set
        // up and no request is sent.
        if (detailBean != null) {
            initWeb();
            tvDetailWebActivityTitle.setText(detailBean.getTitles());
            adapter = new DetailAdapter(this, datas);
            recyDetailWebActivity.setAdapter(adapter);
            recyDetailWebActivity.setLayoutManager(new LinearLayoutManager(this));
            detailWebEmpty.setState(3);
            detailSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // page is increased before the request; if that request fails, onError puts
                    // page back to 1.
                    page++;
                    httpApi.getUserSay(detailBean.getId(), page, count);
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh restarts at page 1, which makes onNext clear the list before adding
                    // the new page.
                    page = 1;
                    httpApi.getUserSay(detailBean.getId(), page, count);
                }
            });
            //判断收藏状态
            UserBean bean = UserSp.getUser(this);
            // A visitor who is not logged in is sent as user id 0, so the favorite state is still
            // requested and the comment load that follows its reply still happens.
            if (bean != null) {
                httpApi.isUserCollect(bean.getData().getId(), detailBean.getPassid(), detailBean.getType());
            } else {
                httpApi.isUserCollect(0, detailBean.getPassid(), detailBean.getType());
            }

        }

    }

    /**
     * titleTv, returnIv and rightTv are not declared here; they come from BaseActivity.
     */
    private void initToolBar() {
        titleTv.setText("详情");
        returnIv.setImageResource(R.mipmap.img_back);
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTv.setVisibility(View.VISIBLE);
        // A logged-in user toggles the favorite through CollectOrNot, whose reply sets the icon;
        // anyone else is sent to the login screen.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean bean = UserSp.getUser(DetailWebActivity.this);
                if (bean != null) {
                    httpApi.CollectOrNot(bean.getData().getId(), detailBean.getPassid(), detailBean.getType());
                } else {
                    startActivity(new Intent(DetailWebActivity.this, MyLoginActivity.class));
                }

            }
        });

    }

    //配置WebView
    private void initWeb() {
        // Returning false lets links load inside this WebView instead of being handed to another
        // app.
        webViewDetailWebActivity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        // The body is loaded with a null base URL; an empty body leaves the WebView blank.
        if (!TextUtils.isEmpty(detailBean.getContext())) {
            webViewDetailWebActivity.loadDataWithBaseURL(null, getNewContent(detailBean.getContext()), "text/html", "utf-8", null);
        }
        WebSettings webSettings = webViewDetailWebActivity.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        // 不显示缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 支持缩放
        webSettings.setSupportZoom(true);

    }


    /**
     * 将html中图片的宽度设为全屏，高度自适应
     */
    public static String getNewContent(String htmltext) {

        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");//修改html图片宽度，使图片宽度等于全屏

            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            htmltext = doc.toString();
        } catch (Exception e) {
        }
        return htmltext;
    }

    @OnClick(R.id.img_detailWebActivity_send)
    public void onViewClicked() {
        UserBean userBean = UserSp.getUser(this);
        if (userBean != null) {
            // The text is trimmed first, so input made only of spaces counts as empty.
            if (!TextUtils.isEmpty(editDetailWebActivity.getText().toString().trim())) {
                httpApi.addUserSay(userBean.getData().getId(), detailBean.getId(), editDetailWebActivity.getText().toString().trim());
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editDetailWebActivity.getWindowToken(), 0);
                // The box is cleared as soon as the request is sent; the list reload waits for the
                // addUserSay reply.
                editDetailWebActivity.setText("");
            } else {
                showToast("输入框不能为空！");
            }
        } else {
            startActivity(new Intent(this, MyLoginActivity.class));
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals("getUserSay")) {
            // Clearing on page 1 makes a refresh replace the list, while later pages are appended.
            if (page == 1) {
                datas.clear();
            }
            DetailSayBean bean = JSONObject.parseObject(resulte, new TypeReference<DetailSayBean>() {
            });
            if (bean != null) {
                // Comment replies compare status as the string "200", whereas CollectBean replies
                // compare it as the integer 200.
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
                    // After a successful post the list is reloaded from page 1 so the new comment
                    // is shown.
                    this.page = 1;
                    httpApi.getUserSay(detailBean.getId(), page, count);
                    showToast("添加成功！");
                }
            }

        } else if (method.equals("isUserCollect")) {
            CollectBean bean = JSONObject.parseObject(resulte, new TypeReference<CollectBean>() {
            });
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    // Flag "1" shows the selected icon; any other flag shows the plain icon.
                    if (bean.getData().getFlag().equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rightTv.setImageResource(R.mipmap.img_collect_sel);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rightTv.setImageResource(R.mipmap.img_collect_nor);
                            }
                        });
                    }
                }
            }
            // The first comment page load is chained here and runs even when the favorite reply
            // did not parse or did not have status 200.
            httpApi.getUserSay(detailBean.getId(), page, count);
        } else if (method.equals("CollectOrNot")) {
            final CollectBean bean = JSONObject.parseObject(resulte, new TypeReference<CollectBean>() {
            });
            if (bean != null) {
                // The server message is shown whatever the status, but the icon changes only on
                // status 200 with flag "1" or "0".
                showToast(bean.getMessage());
                if (bean.getStatus() == 200) {
                    if (bean.getData().getFlag().equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rightTv.setImageResource(R.mipmap.img_collect_sel);
                            }
                        });

                    } else if (bean.getData().getFlag().equals("0")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rightTv.setImageResource(R.mipmap.img_collect_nor);
                            }
                        });
                    }
                }
            }
        }
        // After any successful reply, whichever method it answers, load-more is enabled again and
        // both the refresh and load-more indicators are stopped.
        detailSmart.setEnableLoadMore(true);
        detailSmart.finishRefresh();
        detailSmart.finishLoadMore();
    }

    @Override
    public void onError(ApiException e, String method) {
        // Any failed request, including the favorite calls, empties the list, resets page to 1 and
        // turns off load-more until a later successful reply turns it back on.
        showToast("网络异常！");
        datas.clear();
        this.page = 1;
        adapter.notifyDataSetChanged();
        detailSmart.setEnableLoadMore(false);
        detailSmart.finishRefresh();
        detailSmart.finishLoadMore();
    }
}
