/*
 * Settings menu. Rows open the privacy, message, phone-number and about screens, and the logout
 * button is shown only while a user is logged in. Logging out sends a server request and ignores
 * its outcome, then hides the button and clears the local login through UserUtils.logout. The
 * about row is connected through the binding class's @OnClick wiring, not in initListeners.
 */
package com.zendevex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

public class SettingActivity extends BaseActivity{

    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_setting_privacy)
    LinearLayout ll_setting_privacy;
    @BindView(R.id.ll_setting_message)
    LinearLayout ll_setting_message;
    @BindView(R.id.ll_setting_number)
    LinearLayout ll_setting_number;
    @BindView(R.id.bt_logout)
    Button bt_logout;

    private void initListeners() {
        im_back.setOnClickListener(v-> finish());
        ll_setting_privacy.setOnClickListener(v -> startActivity(new Intent(this, SettingPrivacyActivity.class)));
        ll_setting_message.setOnClickListener(v -> startActivity(new Intent(this, SettingMessageActivity.class)));
        ll_setting_number.setOnClickListener(v -> startActivity(new Intent(this, SettingNumberActivity.class)));
        // The token is read when the request is built, which happens before UserUtils.logout runs
        // below. The request therefore carries the token held before logout.
        bt_logout.setOnClickListener(v -> {
            // logout
            HttpUtils.subscribe(HttpUtils.createService(UserApi.class).logout(UserUtils.getToken()), new HttpListener<BaseModel>() {
                @Override
                public void onFailure(Throwable e, int code) {
                    // do nothing
                }

                @Override
                public void onSuccess(BaseModel model) {
                    // do nothing
                }
            });
            // hide logout button
            bt_logout.setVisibility(View.GONE);
            // Runs whether or not the server call succeeds, so the user is logged out locally even
            // when offline.
            UserUtils.logout();
        });
    }

    /**
     * Called by SettingActivity_ViewBinding's click listener. Renaming this method or changing its
     * access requires matching changes in that class.
     */
    @OnClick(R.id.ll_about)
    void ll_about() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }


    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        tv_title.setText(getText(R.string.my_setting));
        // The button's visibility is set each time the screen is created, so it matches the login
        // state at that moment.
        if(UserUtils.isLogin()){
            bt_logout.setVisibility(View.VISIBLE);
        }else {
            bt_logout.setVisibility(View.GONE);
        }
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
