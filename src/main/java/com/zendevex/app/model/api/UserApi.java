/*
 * Declares the account, profile, social, feed, virtual-currency and audio calls as Retrofit
 * methods, each returning an RxJava Observable that emits the response decoded into a model class.
 * Requests take one of four shapes: form fields through @FormUrlEncoded and @Field, a multipart
 * body assembled from @Part arguments, a caller-built RequestBody or FormBody passed as @Body, or
 * a list of prepared parts. Most form calls send the token and userId fields, so callers need both
 * values in hand before using them. Several paths are shared by more than one method, which then
 * differ in request shape or in the model the response is decoded into.
 */
package com.zendevex.app.model.api;

import com.zendevex.app.model.AccountModel;
import com.zendevex.app.model.CommentsModel;
import com.zendevex.app.model.DynamicListModel;
import com.zendevex.app.model.DynamicReleaseModel;
import com.zendevex.app.model.EnergyModel;
import com.zendevex.app.model.GiftModel;
import com.zendevex.app.model.HelloModel;
import com.zendevex.app.model.LikeModel;
import com.zendevex.app.model.LoginModel;
import com.zendevex.app.model.PersonalModel;
import com.zendevex.app.model.QueryWaterModel;
import com.zendevex.app.model.TagModel;
import com.zendevex.app.model.UpdateHeaderModel;
import com.zendevex.app.model.entity.AudioCardInfo;
import com.zendevex.app.model.entity.FaceMachInfo;
import com.zendevex.app.model.entity.RInfo;
import com.zendevex.app.model.entity.StockOpen;
import com.zendevex.http.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Methods with the same name, such as feedback, releaseDynamic, queryDynamicList and addWater, are
 * Java overloads told apart by their parameter lists, and each overload carries its own path and
 * encoding annotations.
 */
public interface UserApi {

    /* 授权和验证码的验证成功后登录操作 */
    @FormUrlEncoded
    @POST("login/loginUser")
    Observable<LoginModel> loginByPlatform(@Field("loginMode") int loginMode, @Field("userCode") String userCode, @Field("userPwd") String userPwd, @Field("userName") String userName,
                                           @Field("headImage") String headImage, @Field("userSex") int userSex);

    /* 验证码获取, 调用接口会向手机发送验证码 */
    @FormUrlEncoded
    @POST("login/message")
    Observable<BaseModel> sendCode(@Field("userCode") String phonelNumber);

    /* 绑定手机号获取验证码 */
    @FormUrlEncoded
    @POST("user/message")
    Observable<BaseModel> sendBindCode(@Field("phone") String phoneNumber);

    /* token的登录验证方式,参数是 token  */
    @FormUrlEncoded
    @POST("login/loginU")
    Observable<LoginModel> loginByToken(@Field("userCode") String token);

    /* 手机号和验证码登录 */
    @FormUrlEncoded
    @POST("login/loginP")
    Observable<LoginModel> loginByCode(@Field("userCode") String phonelNumber, @Field("context") String code);

    /* 获取个人信息 */
    @FormUrlEncoded
    @POST("user/selUser")
    Observable<PersonalModel> queryPersonalInfo(@Field("token") String token, @Field("userId") int userId, @Field("byUserId") int byUserId);

    /* 更新个人的封面图 */
    @POST("uFile/photoAlbum")
    Observable<BaseModel> updatePhoto(@Body RequestBody object);

    /* 完善个人信息的年龄信息  */
    @FormUrlEncoded
    @POST("user/updUserAge")
    Observable<BaseModel> updateAge(@Field("token") String token, @Field("userId") int userId, @Field("userBirthdays") String ageKey);

    @POST("uFile/upIcon")
    Observable<BaseModel> updateVideo(@Body MultipartBody body);

    /* 获取融云相关信息 */
    @FormUrlEncoded
    @POST("user/selUserR")
    Observable<BaseModel> queryRongInfo(@Field("token") String token, @Field("userId") int userId);

    /* 获取打招呼列表  */
    @FormUrlEncoded
    @POST("user/selRtlng")
    Observable<HelloModel> queryHello(@Field("token") String token, @Field("userId") int userId);

    /**
     * Posts the same fields to the same path as queryHello; only the response type differs,
     * BaseModel instead of HelloModel.
     */
    @FormUrlEncoded
    @POST("user/selRtlng")
    Observable<BaseModel> queryHelloList(@Field("token") String token, @Field("userId") int userId);

    /**
     * Combines an item id with the pageNum and pageSize paging fields on homeP/selectO; the
     * response is the raw BaseModel, so callers read its payload without a typed model.
     */
    @FormUrlEncoded
    @POST("homeP/selectO")
    Observable<BaseModel> videoDynamic(@Field("token") String token, @Field("userId") int userId, @Field("id") int id, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /* 意见反馈, 提交反馈的内容 */
    @POST("uFile/addQuestion")
    Observable<BaseModel> feedback(@Body RequestBody object);

    @Multipart
    @POST("uFile/addQuestion")
    Observable<BaseModel> feedback(@Part("token") RequestBody token,@Part("userId") RequestBody userId
            ,@Part("phone") RequestBody phone,@Part("question") RequestBody question,@Part MultipartBody.Part upfile);

    /* 获取礼物列表  */
    @FormUrlEncoded
    @POST("gift/selectAll")
    Observable<GiftModel> queryGiftList(@Field("token") String token, @Field("userId") int userId);

    /* 发送礼物, 给指定用户发送指定礼物  */
    @FormUrlEncoded
    @POST("gift/upd")
    Observable<BaseModel> sendGift(@Field("token") String token, @Field("userId") int userId, @Field("byUserId") int byUserId,
                                   @Field("numId") int gitID);

    /* 获取用户隐私信息的设置列表信息  */
    @FormUrlEncoded
    @POST("user/selPrivacy")
    Observable<BaseModel<String>> queryPrivacySeting(@Field("token") String token, @Field("userId") int userId);

    /* 更新用户隐私信息的设置列表信息  */
    @FormUrlEncoded
    @POST("user/updPrivacy")
    Observable<BaseModel<String>> updatePrivacySeting(@Field("token") String token,
                                                      @Field("userId") int userId,
                                                      @Field("homepage") int homepage,
                                                      @Field("sayHello") int sayHello);

    /* 获取消息设置的参数值列表  */
    @FormUrlEncoded
    @POST("user/selSystem")
    Observable<BaseModel<String>> queryMessageSeting(@Field("token") String token, @Field("userId") int userId);

    /* 更新获取消息设置的参数值列表  */
    @FormUrlEncoded
    @POST("user/updSystem")
    Observable<BaseModel> updateMessageSeting(@Field("token") String token, @Field("userId") int userId
            , @Field("system") int system, @Field("gift") int gift, @Field("information") int information);

    /* 发动态, 上传文件地址的方式是url */
    @POST("dynamic/add")
    Observable<DynamicReleaseModel> releaseDynamic(@Body RequestBody context);

    /**
     * Takes the whole part list, so every text field and file for the post is built by the caller
     * as a MultipartBody.Part, names included.
     */
    @Multipart
    @POST("dynamic/add")
    Observable<DynamicReleaseModel> releaseDynamic(@Part List<MultipartBody.Part> partList);

    /**
     * Overload without byUserId that posts to dynamic/selectU and decodes into BaseModel, whereas
     * the five-argument form below posts to dynamic/selectUB and yields a DynamicListModel;
     * passing byUserId is what selects the second.
     */
    @FormUrlEncoded
    @POST("dynamic/selectU")
    //动态列表
    Observable<BaseModel> queryDynamicList (@Field("token") String token, @Field("userId") int userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /* 指定用户的动态列表 */
    @FormUrlEncoded
    @POST("dynamic/selectUB")
    Observable<DynamicListModel> queryDynamicList(@Field("token") String token, @Field("userId") int userId, @Field("byUserId") int byUserId,
                                                  @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Deletes the post whose id is given, sent together with token and userId as form fields.
     */
    @FormUrlEncoded
    @POST("dynamic/del")
    Observable<BaseModel> deleteDynamic (@Field("token") String token, @Field("userId") int userId, @Field("id") int id);

    @FormUrlEncoded
    @POST("")
    //动态内容
    Observable<BaseModel> queryDynamicContent (@Field("token") String token, @Field("userId") int userId, @Field("id") int id);

    /* 根据动态id获取评论列表 */
    @FormUrlEncoded
    @POST("dynamic/selectO")
    Observable<CommentsModel> queryComments(@Field("token") String token, @Field("userId") int userId
            , @Field("pageNum") int page, @Field("pageSize") int pageSize, @Field("id") int dynamicId);
    /**
     * Declares exactly the same request as queryComments, with the same path, field names and
     * CommentsModel result.
     */
    @FormUrlEncoded
    @POST("dynamic/selectO")
    Observable<CommentsModel> dynamicComments(@Field("token") String token, @Field("userId") int userId
            , @Field("pageNum") int page, @Field("pageSize") int pageSize, @Field("id") int dynamicId);


    /* 回复内容 */
    @FormUrlEncoded
    @POST("dynamic/addD")
    Observable<BaseModel> replyDynamic(@Field("token") String token, @Field("userId") int userId
            , @Field("id") int dynamicId, @Field("numType") int type, @Field("context") String content);

    /* 绑定手机号 */
    @FormUrlEncoded
    @POST("user/updPhone")
    Observable<BaseModel> bindPhone(@Field("token") String token, @Field("userId") int userId, @Field("phone") String phone, @Field("context") String code);

    /**
     * Single-value profile update: the new value goes under the server's field name, userName
     * here, together with token and userId.
     */
    @FormUrlEncoded
    @POST("user/updUserName")
    Observable<BaseModel> updateName(@Field("token") String token, @Field("userId") int userId, @Field("userName") String userName);

    /**
     * The signature text is sent under the form field remark, so the name on the wire differs from
     * the method name.
     */
    @FormUrlEncoded
    @POST("user/updRemark")
    Observable<BaseModel> updateSignature(@Field("token") String token, @Field("userId") int userId, @Field("remark") String remark);

    /**
     * Multipart counterpart of updatePhoto on uFile/photoAlbum: phone and phoneD travel as text
     * parts beside the file part, and every text value must already be wrapped in a RequestBody by
     * the caller.
     */
    @Multipart
    @POST("uFile/photoAlbum")
    Observable<BaseModel> updateAlbum(@Part("token") RequestBody token, @Part("userId") RequestBody userId, @Part("phone") RequestBody phone,@Part("phoneD") RequestBody phoneD,@Part MultipartBody.Part file);

    /**
     * The caller assembles the whole body, including its content type; unlike the other uFile
     * upload calls, which return BaseModel, the reply is decoded into UpdateHeaderModel.
     */
    @POST("uFile/upHeadImage")
    Observable<UpdateHeaderModel> updateHeader(@Body RequestBody object);

    /**
     * Sex is sent as the int field userSex on a login path, unlike the user paths of the other
     * profile updates; the same field name is used in loginByPlatform and queryTagList.
     */
    @FormUrlEncoded
    @POST("login/updSex")
    Observable<BaseModel> updateGender(@Field("token") String token, @Field("userId") int userId, @Field("userSex") int sex);

    /* 获取我的标签列表 */
    @FormUrlEncoded
    @POST("user/selTag")
    Observable<TagModel> queryTagList(@Field("token") String token, @Field("userId") int userId, @Field("userSex") int sex);

    /* 修改我的标签  */
    @FormUrlEncoded
    @POST("user/tag")
    Observable<BaseModel> updateTag(@Field("token") String token, @Field("userId") int userId, @Field("tag") String tag);

    /* 关注用户  */
    @FormUrlEncoded
    @POST("user/addEnjoy")
    Observable<BaseModel> addLike(@Field("token") String token, @Field("userId") int userId, @Field("byUserId") int byUserId);

    /* 取消关注  */
    @FormUrlEncoded
    @POST("user/deleteEnjoy")
    Observable<BaseModel> deleteLike(@Field("token") String token, @Field("userId") int userId, @Field("byUserId") int byUserId);

    /* 关注我用户(列表)  */
    @FormUrlEncoded
    @POST("user/selEnjoy")
    Observable<LikeModel> queryLikeMeList(@Field("token") String token, @Field("userId") int userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /* 虚拟币兑换能量  */
    @FormUrlEncoded
    @POST("energy/add")
    Observable<BaseModel> waterExchange(@Field("token") String token, @Field("userId") int userId, @Field("num") int num);

    /* 显示虚拟币数量  */
    @FormUrlEncoded
    @POST("waterD/select")
    Observable<AccountModel> queryAccount(@Field("token") String token, @Field("userId") int userId);

    /* 获取能量值信息  */
    @FormUrlEncoded
    @POST("energy/select")
    Observable<EnergyModel> queryEnergy(@Field("token") String token, @Field("userId") int userId);

    /* 能量值领取  */
    @FormUrlEncoded
    @POST("energy/addDay")
    Observable<BaseModel> getEnergy(@Field("token") String token, @Field("userId") int userId);

    /* 查询虚拟币充值列表信息  */
    @FormUrlEncoded
    @POST("waterD/selectOne")
    Observable<QueryWaterModel> queryWater(@Field("token") String userToken, @Field("userId") int id);

    /* 分享视频, 分享传id  */
    @FormUrlEncoded
    @POST("homeP/forward")
    Observable<BaseModel> shareVideo(@Field("token") String userToken, @Field("userId") int id, @Field("id") int videoId);

    /* 分享APP  */
    @FormUrlEncoded
    @POST("user/addShare")
    Observable<BaseModel> shareApp(@Field("token") String userToken, @Field("userId") int id, @Field("share") String shareId);

    /* 上传自己的声音, 文件是URL */
    @POST("uFile/soundR")
    Observable<BaseModel> updatePersonalAudio(@Body RequestBody audioFile);

    /* 上传自己的声音, 文件是File */
    @Multipart
    @POST("uFile/soundR")
    Observable<BaseModel> uplodeAudio(@Part("token") RequestBody userToken, @Part("userId") RequestBody id, @Part MultipartBody.Part audioFile);

    /* 声音广场列表  */
    @FormUrlEncoded
    @POST("matching/recordingSquare")
    Observable<BaseModel<List<AudioCardInfo>>> getAudioCard(@Field("token") String userToken, @Field("userId") int id
            , @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /* 声音列表  */
    @FormUrlEncoded
    @POST("matching/recordingList")
    Observable<BaseModel<List<AudioCardInfo>>> getAudioList(@Field("token") String userToken, @Field("userId") int id
            , @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /* 新声音数量  */
    @FormUrlEncoded
    @POST("matching/newRecordingCount")
    Observable<BaseModel> getAudioCount(@Field("token") String userToken, @Field("userId") int id);

    /* 查询自己是否有新消息  */
    @FormUrlEncoded
    @POST("matching/newRecordingCount")
    Observable<BaseModel<Integer>> queryMessageCount(@Field("token") String userToken, @Field("userId") int id);

    /* 打开华泰证券  */
    @FormUrlEncoded
    @POST("user/huataiOpen")
    Observable<BaseModel<StockOpen>> huataiOpen(@Field("token") String userToken, @Field("userId") int id);

    @POST("matching/imageMatchingList")
    Observable<BaseModel<List<FaceMachInfo>>> faceMatch(@Body FormBody body);

    /* 点赞动态  */
    @FormUrlEncoded
    @POST("dynamic/aLike")
    Observable<BaseModel> dynamicStar(@Field("token") String userToken, @Field("userId") int id, @Field("id") int dynamicId);


    /* 点赞动态  */
    @FormUrlEncoded
    @POST("homeP/aLike")
    Observable<BaseModel> star(@Field("token") String userToken, @Field("userId") int id, @Field("id") int dynamicId);

    /* 取消点赞动态  */
    @FormUrlEncoded
    @POST("dynamic/dLike")
    Observable<BaseModel> dynamicDeleteStar(@Field("token") String userToken, @Field("userId") int id, @Field("id") int dynamicId);

    /* 取消点赞动态  */
    @FormUrlEncoded
    @POST("homeP/dLike")
    Observable<BaseModel> deleteStar(@Field("token") String userToken, @Field("userId") int id, @Field("id") int dynamicId);

    /**
     * Sends only the token, under the field tokenKey rather than token and with no userId, on an
     * admin path.
     */
    @FormUrlEncoded
    @POST("admin/delLogin")
    Observable<BaseModel> logout(@Field("tokenKey") String userToken);

    /**
     * The task id is sent under the form field numId.
     */
    @FormUrlEncoded
    @POST("energy/addTask")
    Observable<BaseModel> getTaskEnergy(@Field("token") String userToken, @Field("userId") int id, @Field("numId") int taskId);

    /**
     * Posts a receipt string with token and userId to waterD/add; the two-argument overload below
     * shares the name but targets a different path.
     */
    @FormUrlEncoded
    @POST("waterD/add")
    Observable<BaseModel> addWater(@Field("token") String userToken, @Field("userId") int id, @Field("receipt") String receipt);

    /**
     * Same path and fields as queryWater, but the reply is decoded into BaseModel instead of
     * QueryWaterModel; this overload is chosen over the receipt one by leaving out the receipt
     * argument.
     */
    @FormUrlEncoded
    @POST("waterD/selectOne")
    Observable<BaseModel> addWater(@Field("token") String userToken, @Field("userId") int id);

    /**
     * Body-based call to matching/changeRecordingInfo; as with updatePersonalAudio, the caller
     * builds the RequestBody with the fields and encoding the server needs.
     */
    @POST("matching/changeRecordingInfo")
    Observable<BaseModel> updateAudio(@Body RequestBody audioFile);

    /**
     * Same path and field names as waterExchange, so both send num to energy/add; here the value
     * is named coinCount. Example: exchangeEnergy(t, 7, 50) sends token=t, userId=7 and num=50.
     */
    @FormUrlEncoded
    @POST("energy/add")
    Observable<BaseModel> exchangeEnergy(@Field("token") String userToken, @Field("userId") int id, @Field("num") int coinCount);
}
