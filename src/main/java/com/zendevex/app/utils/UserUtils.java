/*
 * Holds the signed-in user's profile in one static instance, persists it as JSON in
 * SharedPreferences and connects the RongIM client with the user's tokenR. init must run first: it
 * opens the preferences, restores the stored user and reconnects. logout, saveLogin and the
 * setters write to those preferences. Most getters return a fixed default unless the in-memory
 * isLogin flag is set, so after logout the remaining profile fields are hidden rather than erased.
 * The Rong connection state is set later, from the connect callback.
 */
package com.zendevex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zendevex.app.model.entity.UserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class UserUtils {

    private static final String CONFIG_FILE_NAME = "user_config_file";
    private static final String KEY_LOGIN_TOKEN = "user_login_token";
    private static final String KEY_LOGIN_ID = "user_login_id";
    private static final String KEY_LOGIN_STATUS = "user_login_status";
    private static final String KEY_USER_INFO = "user_info";
    /**
     * Created eagerly with an empty UserInfo; preferences stays null until init.
     */
    private static UserUtils instance = new UserUtils();

    private SharedPreferences preferences;
    private UserInfo userInfo;
    /**
     * Written only by the connect callbacks; false until a connect succeeds.
     */
    private boolean rongConnected;

    private UserUtils() {
        userInfo = new UserInfo();
    }

    public static synchronized boolean isRongConnected() {
        return instance.rongConnected;
    }

    public static synchronized String getAddress() {
        // Blank values count as missing, so a whitespace-only address also gives an empty string.
        if (isLogin() && !UserUtils.isBlank(instance.userInfo.address)) {
            return instance.userInfo.address;
        } else {
            return "";
        }
    }

    public static synchronized String getAge() {
        if (isLogin()) {
            // The age is turned into text by concatenation, e.g. 25 becomes "25"; logged out gives
            // "0".
            return "" + instance.userInfo.age;
        } else {
            return "0";
        }
    }

    public static synchronized int getGender() {
        if (isLogin()) {
            return instance.userInfo.gender;
        } else {
            return 1;
        }
    }

    public static synchronized String getHeadImage() {
        if (isLogin() && !UserUtils.isBlank(instance.userInfo.headImage)) {
            return instance.userInfo.headImage;
        } else {
            return "";
        }
    }

    public static synchronized int getId() {
        if (isLogin()) {
            return instance.userInfo.id;
        } else {
            return 0;
        }
    }

    public static synchronized String getName() {
        if (!isLogin()) {
            // Two fixed labels: one when logged out, another when logged in but the name is blank.
            return "未登录";
        } else if (!UserUtils.isBlank(instance.userInfo.name)) {
            return instance.userInfo.name;
        } else {
            return "未设置";
        }
    }

    public static synchronized String getToken() {
        if (isLogin() && !UserUtils.isBlank(instance.userInfo.token)) {
            return instance.userInfo.token;
        } else {
            return "";
        }
    }

    public static synchronized boolean isFirstLogin() {
        // Only a firstFlag of exactly 1 counts; any other value, or being logged out, gives false.
        return isLogin() && instance.userInfo.firstFlag == 1;
    }

    public static synchronized boolean isLogin() {
        // Reads the in-memory flag restored by init or merged in by saveLogin, not the stored
        // login status key.
        return instance.userInfo.isLogin;
    }

    public static synchronized boolean isConnected() {
        // Same flag as isRongConnected.
        return instance.rongConnected;
    }

    public static synchronized void logout() {
        // The flag is cleared first; the other in-memory fields stay, but the getters above stop
        // returning them.
        instance.userInfo.isLogin = false;
        RongIM.getInstance().logout();
        // Needs init to have run; apply writes the removals in the background.
        instance.preferences.edit()
                .remove(KEY_LOGIN_TOKEN)
                .remove(KEY_LOGIN_ID)
                .remove(KEY_LOGIN_STATUS)
                .remove(KEY_USER_INFO)
                .apply();
    }

    public synchronized boolean isLoggedIn() {
        // Unlike isLogin, this reads the stored login status, and gives false before init.
        if (instance.preferences == null) {
            return false;
        } else {
            return instance.preferences.getBoolean(KEY_LOGIN_STATUS, false);
        }
    }

    public static synchronized void setHeadImage(String headImage) {
        // Each setter changes one field in memory and then rewrites the whole stored user.
        instance.userInfo.headImage = headImage;
        saveUserInfo();
    }

    public static synchronized void setName(String name) {
        instance.userInfo.name = name;
        saveUserInfo();
    }

    /**
     * Keeps the stored user info in step with the in-memory one, so init restores the changed
     * values.
     */
    private static void saveUserInfo() {
        // commit writes synchronously on the calling thread; it needs init to have run.
        instance.preferences.edit().putString(KEY_USER_INFO, JSON.toJSONString(instance.userInfo)).commit();
    }

    private static boolean isBlank(String text) {
        // Null, empty and whitespace-only strings count as blank.
        return text == null || text.trim().isEmpty();
    }

    public static synchronized void init(Context context) {
        instance.preferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        String userStr = instance.preferences.getString(KEY_USER_INFO, "");
        // Nothing stored leaves the default UserInfo; a stored user is merged through
        // UserInfo.update and, with a non-blank tokenR, Rong is reconnected.
        if (null != userStr && !userStr.isEmpty()) {
            UserInfo userInfo = JSON.parseObject(userStr, UserInfo.class);
            instance.userInfo.update(userInfo);
            if (!UserUtils.isBlank(instance.userInfo.tokenR)) {
                UserUtils.connectRong(instance.userInfo.tokenR);
            }
        }
    }

    private synchronized void setRongConnected(boolean connected) {
        this.rongConnected = connected;
    }

    public synchronized static boolean saveLogin(UserInfo info) {
        // A null or logged-out info changes nothing; the result is info.isLogin, or false for
        // null.
        if (info == null) {
            return false;
        }
        if (info.isLogin) {
            instance.userInfo.update(info);
            // The full user JSON is committed before Rong connects; the token, id and status keys
            // are written afterwards with apply.
            instance.preferences.edit().putString(KEY_USER_INFO, JSON.toJSONString(info)).commit();
//          Rong
            if (!isBlank(info.tokenR)) {
                connectRong(info.tokenR);
            }
//          Share
            instance.preferences.edit()
                    .putString(KEY_LOGIN_TOKEN, info.token)
                    .putInt(KEY_LOGIN_ID, info.id)
                    .putBoolean(KEY_LOGIN_STATUS, true)
                    .apply();
        }
        return info.isLogin;
    }

    public synchronized static void connectRong(String token) {
        // RongIM.connect reports back through the callback later, so isRongConnected can still be
        // false right after this returns; a wrong token or any error sets it false.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                instance.setRongConnected(false);
            }

            @Override
            public void onSuccess(String s) {
                instance.setRongConnected(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                instance.setRongConnected(false);
            }
        });
    }

    public static synchronized void setGender(int gender) {
        instance.userInfo.gender = gender;
        saveUserInfo();
    }

}
