// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this project.
// No share target exists here: share() records what it was given (read it with lastShared()) and
// reports the result on the main thread.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private static ShareAction lastShared;

    private SHARE_MEDIA platform;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        UMShareAPI.post(() -> {
            if (platform == null) {
                if (callback != null) {
                    callback.onError(null, new IllegalStateException("no platform is set"));
                }
                return;
            }
            synchronized (ShareAction.class) {
                lastShared = this;
            }
            if (callback != null) {
                callback.onResult(platform);
            }
        });
    }

    /** The last share that succeeded, or null. */
    public static synchronized ShareAction lastShared() {
        return lastShared;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }
}
