/*
 * Shows the user's energy count, a claim button and a list of tasks, all filled from one
 * queryEnergy response held in energyInfo. The claim button and a tap on a task row each send a
 * request with the stored token and id. On success they show a message and call loadEnergy again,
 * so the screen is redrawn from a fresh response rather than patched locally. The exchange screen
 * is opened for a result, and a result code of 200 also reloads. initData builds the adapter
 * before the first load, because updateEnergyViews notifies it.
 */
package com.zendevex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.EnergyModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.EnergyInfo;
import com.zendevex.app.ui.adapter.TaskAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyEnergyActivity extends BaseActivity {

    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_energy_exchange)
    TextView tv_energy_exchange;
    @BindView(R.id.tv_energy_count)
    TextView tv_energy_count;
    @BindView(R.id.tv_energy_hint)
    TextView tv_energy_hint;
    @BindView(R.id.tv_energy_get)
    TextView tv_energy_get;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    private TaskAdapter adapter;
    private EnergyInfo energyInfo;
    /**
     * The adapter holds this same list, so updateEnergyViews refills it in place instead of
     * replacing it.
     */
    private List<EnergyInfo.Task> taskList = new ArrayList<>();

    /**
     * Claims the reward for one task by its id. A failure only shows a message; a success shows
     * another and reloads, so the count and the task states come from the server.
     */
    private void receiveTaskEnergy(int taskId) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).getTaskEnergy(UserUtils.getToken(), UserUtils.getId(), taskId), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int code) {
                show(getString(R.string.energy_hint_2));
            }

            @Override
            public void onSuccess(BaseModel result) {
                show(getString(R.string.energy_hint_1));
                loadEnergy();
            }
        });
    }

    /**
     * Fetches energy for the stored user. On failure nothing changes, so the views keep the last
     * values shown, or the layout defaults if no response has arrived yet.
     */
    private void loadEnergy() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryEnergy(UserUtils.getToken(), UserUtils.getId()), new HttpListener<EnergyModel>() {
            @Override
            public void onFailure(Throwable e, int code) {

            }

            @Override
            public void onSuccess(EnergyModel result) {
                energyInfo = result.getInfo();
                updateEnergyViews();
            }
        });
    }

    /**
     * Same flow as receiveTaskEnergy, but for the claim button, which is not tied to a task.
     */
    private void claimEnergy() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).getEnergy(UserUtils.getToken(), UserUtils.getId()), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int code) {
                show(getString(R.string.energy_hint_2));
            }

            @Override
            public void onSuccess(BaseModel result) {
                show(getString(R.string.energy_hint_1));
                loadEnergy();
            }
        });
    }

    private void initClickListeners() {
        im_back.setOnClickListener(v -> finish());
        tv_energy_get.setOnClickListener(v -> claimEnergy());
        tv_energy_exchange.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), EnergyExchangeActivity.class), 200));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EnergyExchangeActivity answers 200 after an exchange: show the new energy.
        if (resultCode == 200) loadEnergy();
    }

    private void initAdapter() {
        adapter = new TaskAdapter(this, taskList);
        // Only rows whose data is an EnergyInfo.Task start a claim, using that task's id; a tap on
        // any other row does nothing.
        adapter.setItemClickListener((view, holder) -> {
            Object data = holder.data;
            if (data != null && data instanceof EnergyInfo.Task) {
                receiveTaskEnergy(((EnergyInfo.Task) data).id);
            }
        });
        rv_layout_content.setAdapter(adapter);
    }

    private void updateEnergyViews() {
        // Skipped until the first successful load sets energyInfo.
        if (energyInfo != null) {
            tv_energy_count.setText(energyInfo.count + "");
            tv_energy_hint.setText(getString(R.string.energy_hint, 100));
            // The button text has two states: status 2 selects energy_get_2 and any other status
            // selects energy_get_1. The click listener stays set in both cases.
            if (energyInfo.status != 2) {
                tv_energy_get.setText(getString(R.string.energy_get_1));
            } else {
                tv_energy_get.setText(getString(R.string.energy_get_2));
            }
            taskList.clear();
            taskList.addAll(energyInfo.taskList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tv_title.setText(getText(R.string.my_energy));
        initAdapter();
        initClickListeners();
        loadEnergy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_energy;
    }
}
