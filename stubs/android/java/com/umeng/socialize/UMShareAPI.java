// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this project.
// Sign-in: no WeChat or QQ app exists here, so the account each platform returns is the one a run or
// a test has set with setPlatformAccount. Results arrive later on the main thread, as with the SDK.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);
    private static final Set<SHARE_MEDIA> AUTHORIZED = EnumSet.noneOf(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sets the account (keys uid, name, gender, iconurl) the platform signs in with; null removes it. */
    public static synchronized void setPlatformAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            ACCOUNTS.remove(platform);
            AUTHORIZED.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<>(account));
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        synchronized (UMShareAPI.class) {
            return AUTHORIZED.contains(platform);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        synchronized (UMShareAPI.class) {
            AUTHORIZED.remove(platform);
        }
        if (listener != null) {
            listener.onStart(platform);
            post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        post(() -> {
            Map<String, String> account;
            synchronized (UMShareAPI.class) {
                account = ACCOUNTS.get(platform);
                if (account != null) {
                    account = new HashMap<>(account);
                    AUTHORIZED.add(platform);
                }
            }
            if (listener == null) {
                return;
            }
            if (account == null) {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new IllegalStateException("no " + platform + " account is set"));
            } else {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, account);
            }
        });
    }

    /** Nothing to forward: no other app takes part in the sign-in here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
