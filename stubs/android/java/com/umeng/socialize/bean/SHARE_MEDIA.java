// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this project.
// The platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
