/*
 * Shows a fixed-size share panel that loads the logged-in user's avatar and passes QQ or WeChat
 * shares to the UMeng share SDK, closing itself when a share reports success. Both constructors
 * get the UMShareAPI instance and keep the link. createView binds the icons and wires the two
 * platform buttons, and loadData fills the images with Glide. loadData uses views assigned in
 * createView, so it must run after it. The dialog is its own UMShareListener, so both share
 * actions it starts report back through onResult and onError.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;
import com.zendevex.app.utils.UserUtils;

public class ShareDialog extends BaseDialog implements UMShareListener {
    private UMShareAPI shareApi;
    /**
     * Null means no link was given; loadData then skips the code image.
     */
    private String shareLink = null;

    private ImageView ivUserHeader;
    private ImageView ivCode;
    private ImageView ivDownload;
    private ImageView ivQq;
    private ImageView ivWechat;
    private ImageView ivIm;

    public ShareDialog(@NonNull Fragment fragment, String link) {
        super(fragment);
        // host is set by the BaseDialog constructor, so super(fragment) has to run before this
        // lookup.
        shareApi = UMShareAPI.get(host);
        shareLink = link;
    }
    public ShareDialog(@NonNull Activity activity, String link) {
        super(activity);
        shareApi = UMShareAPI.get(activity);
        shareLink = link;
    }


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_app, null);
        ivUserHeader = view.findViewById(R.id.im_user_header);
        ivCode = view.findViewById(R.id.im_code);
        ivDownload = view.findViewById(R.id.im_download);
        ivQq = view.findViewById(R.id.im_qq);
        ivWechat = view.findViewById(R.id.im_wechat);
        ivIm = view.findViewById(R.id.im_im);

        ivDownload.setOnClickListener(v -> {

        });

        ivQq.setOnClickListener(v -> {
            // Each tap builds a new ShareAction, and passing this dialog as the callback routes
            // the outcome to onResult, onError or onCancel.
            ShareAction shareAction = new ShareAction(host);
            shareAction.setPlatform(SHARE_MEDIA.QQ).withText("有约，专为聊天交友打造的app。").setCallback(ShareDialog.this).share();
        });

        ivWechat.setOnClickListener(v -> {
            ShareAction shareAction = new ShareAction(host);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withText("有约，专为聊天交友打造的app。").setCallback(ShareDialog.this).share();
        });

        return view;
    }

    @Override
    public int getWidth() {
        // getDimension returns pixels as a float, and the cast drops the fraction, so 742.5
        // becomes 742; getHeight below works the same way.
        return (int) host.getResources().getDimension(R.dimen.dp270);
    }

    @Override
    public int getHeight() {
        return (int) host.getResources().getDimension(R.dimen.dp400);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showToast("分享成功");
        // The isShowing check keeps dismiss from running on a dialog that is already closed.
        if (isShowing()) dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // On an error the dialog only shows a toast and stays open, so another platform can be
        // tried.
        showToast("分享错误");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void loadData() {
        // Without a login the avatar view keeps whatever the layout gives it; the placeholder only
        // covers the time while the avatar loads.
        if (UserUtils.isLogin()) {
            Glide.with(host).asBitmap().placeholder(R.mipmap.test_im).load(UserUtils.getHeadImage()).into(ivUserHeader);
        }
        if (shareLink != null) {
            Glide.with(host).asBitmap().load(UserUtils.getHeadImage()).into(ivCode);
        }
    }

    /**
     * These build and show the dialog in one call, with a new dialog each time.
     */
    public static void show(Activity activity, String link) {
        new ShareDialog(activity, link).show();
    }

    public static void show(Fragment fragment, String link) {
        new ShareDialog(fragment, link).show();
    }
}
