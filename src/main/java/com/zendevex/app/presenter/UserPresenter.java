/*
 * Static helpers for account changes and sign-in requests that need no presenter or view: avatar
 * upload, name and gender updates, third-party login and sending a code. Each builds its request
 * from UserUtils' token and id where needed, subscribes through HttpUtils, and reports back
 * through the Response callback with the caller's requestCode. No state is kept between calls, and
 * on failure the throwable and error code are not passed on.
 */
package com.zendevex.app.presenter;

import android.util.Log;

import com.zendevex.app.model.LoginModel;
import com.zendevex.app.model.UpdateHeaderModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户信息操作
 */
public class UserPresenter {

    /**
     * 修改头像
     *
     * @param requestCode 请求码
     * @param file        头像文件
     */
    public static void updateHeader(int requestCode, File file, Response response) {
        // Multipart form so the image file travels with token and userId; file must be non-null,
        // since its name labels the headImages part.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", UserUtils.getToken());
        builder.addFormDataPart("userId", UserUtils.getId() + "");
        builder.addFormDataPart("headImages", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

        HttpUtils.subscribe(HttpUtils.createService(UserApi.class)
                .updateHeader(builder.build()), new HttpListener<UpdateHeaderModel>() {
            @Override
            public void onSuccess(UpdateHeaderModel model) {
                // A null response is allowed here and means the outcome is ignored;
                // loginByPlatform below has no such check.
                if (response != null)
                    response.onSuccess(requestCode, model);
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (response != null)
                    response.onError(requestCode);
            }
        });
    }

    /**
     * 修改昵称
     *
     * @param requestCode 请求码
     * @param name        昵称
     */
    public static void updateName(int requestCode, String name, Response response) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updateName(UserUtils.getToken(), UserUtils.getId(), name), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (response != null)
                    response.onError(requestCode);
            }

            @Override
            public void onSuccess(BaseModel model) {
                // Success hands null as the model, so the caller learns only that the name was
                // accepted.
                if (response != null)
                    response.onSuccess(requestCode, null);
            }
        });
    }

    /**
     * 修改性别
     *
     * @param requestCode 请求码
     * @param type        性别
     */
    public static void updateGender(int requestCode, int type, Response response) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updateGender(UserUtils.getToken(), UserUtils.getId(), type), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (response != null)
                    response.onError(requestCode);
            }

            @Override
            public void onSuccess(BaseModel model) {
                // As with updateName, success carries no model.
                if (response != null)
                    response.onSuccess(requestCode, null);
            }
        });
    }

    /**
     * 上传第三方用户信息
     *
     * @param requestCode 请求码
     * @param platform    第三方id
     * @param thirdPartyCode
     * @param openId      第三方登陆openid
     * @param type
     */
    public static void loginByPlatform(int requestCode, String platform, String thirdPartyCode, String openId, int type, Response response) {
        // response is called without a null check, so callers must supply one; success passes the
        // whole LoginModel.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).loginByPlatform(requestCode, platform, platform, thirdPartyCode, openId, type), new HttpListener<LoginModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                response.onError(requestCode);
            }

            @Override
            public void onSuccess(LoginModel model) {
                response.onSuccess(requestCode, model);
            }
        });
    }

    /**
     * 手机号获取验证码
     *
     * @param requestCode 请求码
     * @param phoneNum    手机号
     */
    public static void sendCode(int requestCode, String phoneNum, Response response) {
        // The number goes out as given; LoginPresenter.sendCode trims it first, and this one does
        // not.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).sendCode(phoneNum), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (response != null)
                    response.onError(requestCode);
            }

            @Override
            public void onSuccess(BaseModel model) {
                if (response != null)
                    response.onSuccess(requestCode, model);
            }
        });
    }

    /**
     * 控制台打印消息
     *
     * @param requestCode 请求码
     * @param platform    平台id
     * @param openId      openid
     */
    public static void logMessage(int requestCode, String platform, String openId, Response response) {
        // Only writes platform and openId to the log under the tag "TAG".
        Log.i("TAG", platform + "   " + openId);
    }

    /**
     * Generic callback shared by these helpers; T is whatever model the call hands over, or null
     * for the name and gender updates.
     */
    public interface Response<T> {
        /**
         * @param requestCode
         * @param model       服务器成功返回的数据
         */
        void onSuccess(int requestCode, T model);

        /**
         * 服务器失败
         *
         * @param requestCode
         */
        void onError(int requestCode);
    }
}
