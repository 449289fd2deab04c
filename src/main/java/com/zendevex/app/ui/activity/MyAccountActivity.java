/*
 * Shows the wallet: queryAccount is called with the stored token and user id. The returned count
 * appears as the balance and the order list fills a WaterAdapter that shares orderList.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.AccountModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.AccountInfo;
import com.zendevex.app.ui.adapter.WaterAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_water_balance)
    TextView tv_water_balance;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    private WaterAdapter adapter;
    /**
     * The adapter holds this same list, so loadAccount refills it in place and refreshBalance
     * notifies the adapter.
     */
    private List<AccountInfo.OrderInfo> orderList = new ArrayList<>();
    private int balance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        tv_title.setText(getText(R.string.my_account));

        // The adapter must exist before loadAccount, because a response calls refreshBalance,
        // which uses it.
        setupAdapter();
        setupBackButton();
        loadAccount();
    }

    private void setupBackButton(){
        //返回
        im_back.setOnClickListener(v -> {
            finish();
        });
    }

    private void setupAdapter() {
        adapter = new WaterAdapter(MyAccountActivity.this, orderList);
        adapter.setItemClickListener((item, data) -> {
            if (data.data instanceof AccountInfo.OrderInfo) {
            }
        });
        rv_layout_content.setAdapter(adapter);
    }

    private void loadAccount() {
        Observable<AccountModel> observable = HttpUtils.createService(UserApi.class).queryAccount(UserUtils.getToken(), UserUtils.getId());
        HttpUtils.subscribe(observable, new HttpListener<AccountModel>() {
            @Override
            public void onSuccess(AccountModel response) {
                // Each response replaces the whole list instead of appending to it.
                orderList.clear();
                AccountInfo info = response.getInfo();
                balance = info.count;
                orderList.addAll(info.orderList);

                refreshBalance();
            }

            // On failure the balance text and list stay as they were.
            @Override
            public void onFailure(Throwable t, int code) {

            }
        });
    }

    private void refreshBalance() {
        // The int balance is shown as plain digits, for example 120 as "120".
        tv_water_balance.setText("" + balance);
        adapter.notifyDataSetChanged();
    }



}
