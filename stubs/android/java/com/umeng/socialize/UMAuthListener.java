// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this project.
// Receives the outcome of a sign-in request made through UMShareAPI.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable throwable);

    void onCancel(SHARE_MEDIA platform, int action);
}
