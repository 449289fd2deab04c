/*
 * Drives phone-code, token and third-party sign-in. A screen may implement Code, Login or both;
 * the constructor keeps it under each interface it matches. sendCode reports to the Code side, and
 * every login method reports to the Login side with the UserInfo taken from the LoginModel. On
 * failure each call lets the view's handleError deal with the error first and shows a string
 * resource only when that returns false.
 */
package com.zendevex.app.presenter;

import androidx.annotation.NonNull;

import com.zendevex.R;
import com.zendevex.app.base.BasePresenter;
import com.zendevex.app.model.LoginModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.UserInfo;
import com.zendevex.base.interfaces.IView;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

/**
 * 用户登录
 */
public class LoginPresenter extends BasePresenter {
    private Login loginView;
    private Code codeView;

    public LoginPresenter(@NonNull IView view) {
        super(view);
        if (view instanceof Code)
            codeView = (Code) view;
        if (view instanceof Login)
            loginView = (Login) view;
    }

    public void sendCode(int requestCode, String phoneNum) {
        // The number is trimmed before sending, so phoneNum must not be null; onCodeSent gets it
        // back as passed, untrimmed.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).sendCode(phoneNum.trim()), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (!codeView.handleError(requestCode, errorCode, e))
                    show(R.string.login_send_error);
            }

            @Override
            public void onSuccess(BaseModel model) {
                codeView.onCodeSent(requestCode, phoneNum);
            }
        });
    }

    public void loginByCode(int requestCode, String phoneNum, String code) {
        // Number and code go out as given, without the trimming sendCode does.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).loginByCode(phoneNum, code), new HttpListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                loginView.onLoginSuccess(requestCode, model.getUserInfo());
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (!loginView.handleError(requestCode, errorCode, e))
                    show(R.string.login_error);
            }
        });
    }

    public void loginByToken(int requestCode, String token) {
        // Signs in with a token alone; success and error follow the same path as loginByCode.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).loginByToken(token), new HttpListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                loginView.onLoginSuccess(requestCode, model.getUserInfo());
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (!loginView.handleError(requestCode, errorCode, e))
                    show(R.string.login_error);
            }
        });
    }

    public void loginByPlatform(int requestCode, String platform, String thirdPartyCode, String openId, int type) {
        // requestCode is passed into the request itself as well as handed back to the view.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).loginByPlatform(requestCode, platform, platform, thirdPartyCode, openId, type), new HttpListener<LoginModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (!loginView.handleError(requestCode, errorCode, e))
                    show(R.string.login_error);
            }

            @Override
            public void onSuccess(LoginModel model) {
                loginView.onLoginSuccess(requestCode, model.getUserInfo());
            }
        });
    }

    public interface Code extends IView {
        void onCodeSent(int requestCode, String phoneNum);
    }

    public interface Login extends IView {
        void onLoginSuccess(int requestCode, UserInfo userInfo);
    }
}
