/*
 * Wraps the app's server calls on top of HttpManagerApi. Each public method builds a Retrofit
 * proxy of HttpPostService from getRetrofit(), calls one endpoint and hands the resulting
 * Observable to doHttpDeal. Results go to the HttpOnNextListener given at construction. The base
 * URL comes from ConstantClass.URL_HEADER, and caching is turned off for this instance. Some
 * methods first tag the request with a name through setMethod, and the account methods switch on
 * the progress display with setShowProgress, in both cases before doHttpDeal runs.
 */
package app.ixrevan.com.ixrevan.httpservice;

import com.jalmebex.lib.html.Api.HttpManagerApi;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import okhttp3.MultipartBody;

public class HttpApi extends HttpManagerApi{

    /**
     * The listener and activity go to the base class, and the base URL and cache setting are fixed
     * here so that the requests below are built against them.
     */
    public HttpApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setBaseUrl(ConstantClass.URL_HEADER);
        setCache(false);
    }


    public void getSlowInfor(int page,int count){
        // A new proxy is created on each call; nothing keeps the service instance between
        // requests.
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getSlow(page,count));

    }

    public void getCosInfor(int page,int count){
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getCos(page,count));

    }


    public void getInforInfor(int page,int count){
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getInfor(page,count));

    }


    /**
     * InforFrag calls this with page 1 on the first load and on refresh, and with the next page
     * number on load-more; count is the page size.
     */
    public void getIinfor(int page,int count){
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getInforIinfor(page,count));

    }

    public void getUserSay(String articleid, int page, int count){

        // The name is set before doHttpDeal so that the request is sent with this tag already in
        // place.
        setMethod("getUserSay");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getUserSay(articleid,page,count));

    }

    /**
     * articlleid is sent as the articleid form field, and id as userid.
     */
    public void addUserSay(int id, String articlleid, String content){

        setMethod("addUserSay");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.addUsrSay(id,articlleid,content));

    }

    /**
     * 注册用户
     * @param logoFrom
     * @param userName
     * @param pwd
     * @param tel
     */
    public void registUser(MultipartBody.Part  logoFrom, String userName, String pwd, String tel){

        // Progress display is requested before the call so that the user sees it while
        // registering; the avatar travels as a multipart part next to the text parts.
        setShowProgress(true);
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getRegist(logoFrom,userName,pwd,tel));

    }

    /**
     * 登录用户
     * @param tel
     * @param pwd
     */
    public void loginUser(String tel, String pwd){

        setShowProgress(true);
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getLogin(tel,pwd));

    }
    /**
     * 修改密码
     * @param id
     * @param passwordold
     * @param passwordnew
     */
    public void updatePwd(int id, String passwordold, String passwordnew){

        setShowProgress(true);
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.updatePwd(id,passwordold,passwordnew));

    }
    /**
     * 修改用户信息
     */
    public void updateUserInfor(int id,MultipartBody.Part logoFrom, String userName){

        setShowProgress(true);
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.updateUserInfor(id,logoFrom,userName));

    }
    /**
     * 用户是否收藏
     */
    public void isUserCollect(int uid,int articleid,int type){

        setMethod("isUserCollect");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.isUserCollect(uid,articleid,type));

    }
    /**
     * 用户收藏或者取消收藏
     */

    public void CollectOrNot(int uid,int articleid,int type){

        setMethod("CollectOrNot");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.collectOrNot(uid,articleid,type));

    }

    /**
     * 用户收藏列表
     */

    public void CollectList(int uid,int page,int count){

        // CollectList and collectList differ only in the case of their names and in whether a type
        // field is sent.
        setMethod("CollectList");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.CollectList(uid,page,count));

    }

    /**
     * 获取阅读数量
     */

    public void lunTanReadCOunt(int id){

        setMethod("luntanRead");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        // Only the article id is sent, with no paging fields.
        doHttpDeal(httpPostService.lunTanReadCount(id));

    }

    /**
     * 收藏列表
     */

    public void collectList(int uid, int type,int page, int count){

        // Sends uid, type, page and count to the same collection endpoint that CollectList uses,
        // which sends no type.
        setMethod("luntanRead");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.getCollectList(uid,type,page,count));

    }

    /**
     * 搜索慢画
     */
    public void getSearchSlow(String title, int page, int count){

        // title is the search text, and results are paged with page and count like the plain list
        // calls.
        setMethod("getSearchSlow");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.searchSlow(title,page,count));

    }
    /**
     * 搜索角色
     */

    public void getSearchCos(String title, int page, int count){

        setMethod("getSearchCos");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.searchCos(title,page,count));

    }
    /**
     * 搜索资讯
     */
     public void getSearchInfor(String title, int page, int count){

        setMethod("getSearchInfor");
        HttpPostService httpPostService = getRetrofit().create(HttpPostService.class);
        doHttpDeal(httpPostService.searchInfor(title,page,count));

    }




}
