package app.ixrevan.com.ixrevan.httpservice;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface HttpPostService {
    /**
     * 获取慢画
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/mmsController.do?findTMms")
    Observable<String> getSlow(@Field("page") int page, @Field("count") int count);

    /**
     * 获取角色联动
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/cosplayController.do?findTCosplay")
    Observable<String> getCos(@Field("page") int page, @Field("count") int count);

    /**
     * 获取论坛
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/forumController.do?findForum")
    Observable<String> getInfor(@Field("page") int page, @Field("count") int count);
    /**
     * 获取资讯
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/zhzxController.do?findTZhzx")
    Observable<String> getInforIinfor(@Field("page") int page, @Field("count") int count);

    /**
     * 获取用户评论
     * @param articleid
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/commentController.do?findComments")
    Observable<String> getUserSay(@Field("articleid") String articleid, @Field("page") int page, @Field("count") int count);

    /**
     * 添加评论
     * @param id
     * @param content
     * @param articleid
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/commentController.do?sendComment")
    Observable<String > addUsrSay(@Field("userid") int id, @Field("articleid") String articleid, @Field("content") String content);

    /**
     * 注册接口
     * @param logoFrom
     * @param userName
     * @param pwd
     * @param tel
     * @return
     */
    @Multipart
    @POST(ConstantClass.URL_CENTER + "/userController.do?register")
    Observable<String> getRegist(@Part MultipartBody.Part  logoFrom, @Part("username") String userName,
                                 @Part("password") String pwd, @Part("tel") String tel);

    /**
     * 登陆
     * @param tel
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/userController.do?login")
    Observable<String> getLogin(@Field("tel") String tel, @Field("password") String pwd);

    /**
     * 修改密码
     * @param id
     * @param passwordold
     * @param passwordnew
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/userController.do?updatepassword")
    Observable<String> updatePwd(@Field("id") int id, @Field("passwordold") String passwordold, @Field("passwordnew") String passwordnew);

    /**
     * 修改用户的信息
     * @param id
     * @param logoFrom
     * @param userName
     * @return
     */
    @Multipart
    @POST(ConstantClass.URL_CENTER + "/userController.do?updateuserinfo")
    Observable<String> updateUserInfor(@Part("id") int id, @Part  MultipartBody.Part  logoFrom, @Part("username") String userName);

    /**
     * 是否收藏
     * @param uid
     * @param articleid
     * @param type
     * @return
     */

    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/collectionController.do?findCollection")
    Observable<String> isUserCollect(@Field("uid") int  uid, @Field("articleid") int  articleid, @Field("type")int  type);

    /**
     * 收藏或者取消
     * @param uid
     * @param articleid
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/collectionController.do?WhetherToArtCollection")
    Observable<String> collectOrNot(@Field("uid") int  uid, @Field("articleid") int  articleid, @Field("type")int  type);

    /**
     * 收藏列表
     * @param uid
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/collectionController.do?findCollectionByUserid")
    Observable<String> CollectList(@Field("uid") int  uid, @Field("page") int  page, @Field("count")int  count);

    /**
     * 获取阅读数
     * @param articleid
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/forumController.do?findForumReadCount")
    Observable<String> lunTanReadCount(@Field("articleid") int  articleid);

    /**
     * 按类型文章列表
     * @param uid
     * @param type
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/collectionController.do?findCollectionByUserid")
    Observable<String> getCollectList(@Field("uid") int  uid, @Field("type") int type, @Field("page") int page, @Field("count")int count);

    /**
     * 搜索慢画
     * @param title
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/mmsController.do?findTMmsByTitle")
    Observable<String> searchSlow(@Field("title") String  title, @Field("page") int page, @Field("count")int count);

    /**
     * 搜索角色联动
     * @param title
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/cosplayController.do?findTMmsByTitle")
    Observable<String> searchCos(@Field("title") String  title, @Field("page") int page, @Field("count")int count);

    /**
     * 搜索资讯
     * @param title
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST(ConstantClass.URL_CENTER + "/zhzxController.do?findTZhzxByTitle")
    Observable<String> searchInfor(@Field("title") String  title, @Field("page") int page, @Field("count")int count);


}
