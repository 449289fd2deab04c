/*
 * Login screen fragment that forwards the wired taps to its host activity: the code-login link
 * switches to another fragment, the two social icons start third-party login, and the main button
 * shows the agreement prompt. init casts the host to LoginActivity and only then wires the
 * listeners, so the fragment works only inside that activity.
 */
package com.zendevex.app.ui.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.ui.activity.LoginActivity;

public class OnekeyLoginFragment extends BaseFragment {
    @BindView(R.id.tv_login_number)
    TextView tv_login_number;
    @BindView(R.id.tv_code_login)
    TextView tv_code_login;
    @BindView(R.id.im_login_qq)
    ImageView im_login_qq;
    @BindView(R.id.im_login_wechat)
    ImageView im_login_wechat;
    @BindView(R.id.bt_login)
    Button bt_login;

    /**
     * Set in init from getActivity(); each listener dereferences it when tapped, so no listener
     * may run before init has assigned it.
     */
    private LoginActivity loginActivity;

    public OnekeyLoginFragment() {
    }

    private void bindListeners(){
        tv_code_login.setOnClickListener(view -> {
            loginActivity.switchFragment("CodeLogin");
        });

        im_login_qq.setOnClickListener(view -> {
            loginActivity.loginWithQQ();
        });

        im_login_wechat.setOnClickListener(view -> {
            loginActivity.loginWithWeixin();
        });

        bt_login.setOnClickListener(view -> {
            // The main button does not log in by itself; it hands off to the activity, which shows
            // the agreement prompt first.
            loginActivity.showAgreementTip();
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_onekey;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The cast throws ClassCastException if the hosting activity is of any other type.
        loginActivity = (LoginActivity) getActivity();
        bindListeners();
    }
}
