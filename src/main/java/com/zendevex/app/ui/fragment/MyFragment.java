/*
 * Shows the user's header image, name, age and address above a column of menu rows that open
 * account, energy, likes, posts, feedback, settings, sharing and stock screens. refreshUserInfo
 * fills the header from UserUtils. It runs both when the view is created and on every resume, so
 * changes made on other screens show up on return. The taps of every menu row go to onClick, which
 * gates most entries behind login.
 */
package com.zendevex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.ui.activity.DynamicListActivity;
import com.zendevex.app.ui.activity.LikeMeActivity;
import com.zendevex.app.ui.activity.MyAccountActivity;
import com.zendevex.app.ui.activity.MyEnergyActivity;
import com.zendevex.app.ui.activity.PersonalInfoActivity;
import com.zendevex.app.ui.activity.ProblemFeedbackActivity;
import com.zendevex.app.ui.activity.SettingActivity;
import com.zendevex.app.ui.activity.StockOpenActivity;
import com.zendevex.app.ui.dialog.LoginHintDialog;
import com.zendevex.app.ui.dialog.ShareDialog;
import com.zendevex.app.utils.UserUtils;

public class MyFragment extends BaseFragment {

    @BindView(R.id.im_user_header)
    ImageView im_user_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.mb_user_info)
    MaterialButton mb_user_info;
    @BindView(R.id.mb_address)
    MaterialButton mb_address;
    @BindView(R.id.ll_dynamic_menu)
    LinearLayout ll_dynamic_menu;
    @BindView(R.id.ll_like_menu)
    LinearLayout ll_like_menu;
    @BindView(R.id.ll_account_menu)
    LinearLayout ll_account_menu;
    @BindView(R.id.ll_energy_menu)
    LinearLayout ll_energy_menu;
    @BindView(R.id.ll_car_menu)
    LinearLayout ll_car_menu;
    @BindView(R.id.ll_share_menu)
    LinearLayout ll_share_menu;
    @BindView(R.id.ll_problem_menu)
    LinearLayout ll_problem_menu;
    @BindView(R.id.ll_setting_menu)
    LinearLayout ll_setting_menu;
    @BindView(R.id.ll_info_group)
    LinearLayout ll_info_group;
    @BindView(R.id.ll_stock_open)
    LinearLayout ll_stock_open;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshUserInfo();
        // Passing this routes each row's tap to onClick below, which tells the rows apart by view
        // id.
        ll_info_group.setOnClickListener(this);
        ll_dynamic_menu.setOnClickListener(this);
        ll_like_menu.setOnClickListener(this);
        ll_account_menu.setOnClickListener(this);
        ll_energy_menu.setOnClickListener(this);
        ll_car_menu.setOnClickListener(this);
        ll_share_menu.setOnClickListener(this);
        ll_problem_menu.setOnClickListener(this);
        ll_setting_menu.setOnClickListener(this);
        ll_stock_open.setOnClickListener(this);
    }

    public void refreshUserInfo(){
        // The age and address buttons are hidden for a guest, though their text is still set
        // below.
        if (!UserUtils.isLogin()){
            mb_user_info.setVisibility(View.GONE);
            mb_address.setVisibility(View.GONE);
        }else{
            mb_user_info.setVisibility(View.VISIBLE);
            mb_address.setVisibility(View.VISIBLE);
        }
        // The placeholder image shows until the head image has loaded.
        Glide.with(getContext())
                .asBitmap()
                .placeholder(R.mipmap.test_im)
                .load(UserUtils.getHeadImage())
                .into(im_user_header);
        // Name, age and address are read from UserUtils on each call, so the header shows whatever
        // user is stored at that moment.
        tv_user_name.setText(UserUtils.getName());
        mb_user_info.setText(UserUtils.getAge());
        mb_address.setText(UserUtils.getAddress());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmnet_my;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_account_menu:
                // Guests see the login hint hosted by the activity and the screen is not opened;
                // return skips the break.
                if (!UserUtils.isLogin()){
                    LoginHintDialog.showInActivity(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), MyAccountActivity.class));
                break;
            case R.id.ll_energy_menu:
                if (!UserUtils.isLogin()){
                    LoginHintDialog.showInActivity(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), MyEnergyActivity.class));
                break;
            // The header opens the user's own profile; for a guest the hint is shown through the
            // fragment instead of the activity.
            case R.id.ll_info_group:
                if (UserUtils.isLogin()){
                    PersonalInfoActivity.start(getContext(),UserUtils.getId());
                }else{
                    LoginHintDialog.showInFragment(this);
                }
                break;
            case R.id.ll_like_menu:
                if (!UserUtils.isLogin()){
                    LoginHintDialog.showInActivity(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), LikeMeActivity.class));
                break;
            case R.id.ll_dynamic_menu:
                if (!UserUtils.isLogin()){
                    LoginHintDialog.showInActivity(getActivity());
                    return;
                }
                DynamicListActivity.start(getContext(),UserUtils.getId());
                break;
            case R.id.ll_problem_menu:
                if (!UserUtils.isLogin()){
                    LoginHintDialog.showInActivity(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), ProblemFeedbackActivity.class));
                break;
            case R.id.ll_setting_menu:
                // Settings and share open without a login check.
                startActivityForResult(new Intent(getContext(), SettingActivity.class),49);
                break;
            case R.id.ll_share_menu:
                ShareDialog.show(getActivity(),null);
                break;
            case R.id.ll_stock_open:
                if (!UserUtils.isLogin()){
                    LoginHintDialog.showInActivity(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), StockOpenActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored user so that a login, logout or profile edit made elsewhere shows
        // when the fragment returns.
        refreshUserInfo();
    }


}
