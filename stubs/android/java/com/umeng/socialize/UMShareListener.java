// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this project.
// Receives the outcome of a ShareAction.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);

    void onCancel(SHARE_MEDIA platform);
}
