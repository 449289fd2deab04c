/*
 * Lists gifts the signed-in user can send to another user, shows the user's balance, and sends the
 * one gift that is picked. init reads the recipient id, wires the adapter and listeners, then
 * triggers a refresh whose listener calls loadGifts. That request replaces the list, resets the
 * selection, hides the send button and stores the balance. Tapping a gift toggles a single
 * selection that sendGift checks, and a successful send reloads through loadGifts so the balance
 * and selection are fresh.
 */
package com.zendevex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.GiftModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.GiftInfo;
import com.zendevex.app.ui.adapter.GiftAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "user_id";
    /**
     * Recipient of the gift, read from the extra in init; it is 0 if the extra is absent.
     */
    private int userId;
    private int balance; //当前余额（水滴数）
    private List<GiftInfo> gifts = new ArrayList<>(); //礼物列表
    /**
     * Null whenever nothing is selected; the send button is visible only while this is set.
     */
    private GiftInfo selectedGift; //当前选择转送的礼物
    private GiftAdapter adapter;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.rv_content_group)
    RecyclerView rv_content_group;
    @BindView(R.id.sr_refresh_layout)
    SmartRefreshLayout sr_refresh_layout;
    @BindView(R.id.bt_send)
    Button bt_send;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift;
    }


    public static void start(Context context, int userId) {
        Intent starter = new Intent(context, GiftActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(starter);
    }

    private void setupRecyclerView() {
        adapter = new GiftAdapter(this, gifts);
        // Keeps at most one gift selected. With nothing selected, tapping A selects it and shows
        // the button; tapping A again clears it and hides the button; tapping B while A is
        // selected clears A and selects B. Items are matched by reference, so the holder data must
        // be the same object that is held in gifts.
        adapter.setItemClickListener((v, holder) -> {
            Object data = holder.data;
            if (data != null && data instanceof GiftInfo) {
                GiftInfo gift = (GiftInfo) data;
                for (int i = 0; i < gifts.size(); i++) {
                    GiftInfo listed = gifts.get(i);
                    if (listed == gift) {
                        if (listed.selected) {
                            selectedGift = null;
                            bt_send.setVisibility(View.GONE);
                        } else {
                            selectedGift = listed;
                            bt_send.setVisibility(View.VISIBLE);
                        }
                        listed.selected = !listed.selected;
                    } else {
                        listed.selected = false;
                    }
                }
                // A full refresh is needed because the previously selected item elsewhere in the
                // list also changed.
                adapter.notifyDataSetChanged();
            }
        });
        rv_content_group.setAdapter(adapter);
    }

    //加载礼物信息
    private void loadGifts() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class)
                .queryGiftList(UserUtils.getToken(), UserUtils.getId()), new HttpListener<GiftModel>() {
                    @Override
                    public void onSuccess(GiftModel data) {
                        // The selection is dropped along with the old items, since selectedGift
                        // would otherwise point at an object no longer in the list.
                        gifts.clear();
                        bt_send.setVisibility(View.GONE);
                        sr_refresh_layout.finishRefresh();
                        selectedGift = null;
                        gifts.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                        // sendGift checks the gift price against this balance before sending.
                        balance = data.getCount();
                        tv_count.setText(balance + "");
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // Only ends the refresh, marked as failed; the old list, balance and
                        // selection stay as they were.
                        sr_refresh_layout.finishRefresh(false);
                    }
                });
    }

    private void bindListeners() {
        im_back.setOnClickListener((v) -> finish());
        bt_send.setOnClickListener((v) -> sendGift());
        sr_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGifts();
            }
        });
    }


    private void sendGift() {
        if (selectedGift == null) {
            show("请选中需要赠送的礼物");
            return;
        }
        // A price equal to the balance is allowed: with balance 10, a count of 10 is sent and a
        // count of 11 is refused before any request is made.
        if (balance < selectedGift.count) {
            show("所选礼物金额超过剩余水滴");
            return;
        }
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class)
                        .sendGift(UserUtils.getToken(), UserUtils.getId(), userId, selectedGift.giftId),
                new HttpListener<BaseModel>() {
                    @Override
                    public void onFailure(Throwable e, int code) {
                        show("赠送失败");
                    }

                    @Override
                    public void onSuccess(BaseModel data) {
                        // Reloading takes the new balance from the server rather than subtracting
                        // locally, and it also clears the selection.
                        loadGifts();
                        show("赠送成功");
                    }
                });
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tv_title.setText("礼物列表");
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        setupRecyclerView();
        bindListeners();
        // Hidden at first because nothing is selected yet; autoRefresh then runs the refresh
        // listener bound above, which performs the first load after the adapter exists.
        bt_send.setVisibility(View.GONE);
        sr_refresh_layout.autoRefresh();
    }
}
