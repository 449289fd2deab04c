/*
 * Phone-number login screen that forwards every action to its LoginActivity: switching to one-key
 * login, requesting a code for the typed number, and QQ or WeChat login. initView casts the host
 * activity and then wires the clicks. The fragment may only be hosted by a LoginActivity, because
 * any other host fails the cast with a ClassCastException.
 */
package com.zendevex.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.ui.activity.LoginActivity;
import com.zendevex.utils.InputUtils;

/**
 * @description 验证码登录
 */

public class CodeLoginFragment extends BaseFragment {
    /**
     * Every action on this screen is routed to this LoginActivity, the one the fragment is shown
     * in.
     */
    private LoginActivity activity;
    @BindView(R.id.tv_onekey_login)
    TextView tv_onekey_login;
    @BindView(R.id.spacer)
    Spinner spacer;
    @BindView(R.id.ed_input_number)
    EditText ed_input_number;
    @BindView(R.id.bt_next_step)
    Button bt_next_step;
    //第三方登录
    @BindView(R.id.im_login_qq)
    ImageView im_login_qq;
    @BindView(R.id.im_login_wechat)
    ImageView im_login_wechat;


    public CodeLoginFragment() {
    }

    private void bindClickListeners() {
        //一键登录
        tv_onekey_login.setOnClickListener(v -> {
            // Hides the keyboard before handing control to the activity.
            InputUtils.clearFocusAndHideSoftInput(ed_input_number);
            activity.switchFragment("OnekeyLogin");
        });
        //下一步
        bt_next_step.setOnClickListener(v -> {
            //关闭软键盘
            InputUtils.clearFocusAndHideSoftInput(ed_input_number);
            // The text is passed exactly as typed, without trimming.
            activity.sendCode(ed_input_number.getText().toString());
        });
        //QQ登录
        im_login_qq.setOnClickListener(v->{
            activity.loginWithQQ();
        });
        //微信登录
        im_login_wechat.setOnClickListener(v->{
            activity.loginWithWeixin();
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The cast must come before bindClickListeners, since every listener calls into this
        // field.
        activity = (LoginActivity) getActivity();
        bindClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_for_code;
    }
}
