/*
 * Three notification switches backed by 0/1 fields. loadSettings fills the fields from the server,
 * sets the switches to match and then enables them. Each toggle updates its own field and saves
 * all three values in one request. Because the listeners are attached before loading, setting the
 * loaded states can trigger saves that send back the values just read.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

public class SettingMessageActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sv_message_new)
    Switch sv_message_new;
    @BindView(R.id.sv_message_gift)
    Switch sv_message_gift;
    @BindView(R.id.sv_message_system)
    Switch sv_message_system;

    /**
     * Each holds 1 for on and 0 for off. A field keeps 0 until the server supplies its key.
     */
    private int systemValue;
    private int giftValue;
    private int newValue;

    private void initListeners() {
        im_back.setOnClickListener(v -> finish());
        // A toggle saves all three values at once, so the switches take taps only once
        // loadSettings has read the values from the server.
        sv_message_new.setEnabled(false);
        sv_message_gift.setEnabled(false);
        sv_message_system.setEnabled(false);
        // Writes only its own field, then sends the whole set, so the other two fields must
        // already hold the server's values.
        sv_message_new.setOnCheckedChangeListener((buttonView, isChecked) -> {
            newValue = isChecked ? 1 : 0;
            saveSettings();
        });
        sv_message_gift.setOnCheckedChangeListener((buttonView, isChecked) -> {
            giftValue = isChecked ? 1 : 0;
            saveSettings();
        });
        sv_message_system.setOnCheckedChangeListener((buttonView, isChecked) -> {
            systemValue = isChecked ? 1 : 0;
            saveSettings();
        });
    }

    /**
     * The fields are copied to the switches even when the code is not SUCCESS_CODE or nothing
     * parses, so the switches still become usable with the fields' current values.
     */
    private void loadSettings() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryMessageSeting(
                UserUtils.getToken(), UserUtils.getId()), new HttpListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.code == SUCCESS_CODE) {
                    JSONObject jo = JSON.parseObject(model.data);
                    if (jo != null) {
                        if (jo.containsKey("system"))
                            systemValue = jo.getIntValue("system");
                        if (jo.containsKey("gift"))
                            giftValue = jo.getIntValue("gift");
                        // The server's information key feeds newValue and therefore the
                        // new-message switch.
                        if (jo.containsKey("information"))
                            newValue = jo.getIntValue("information");
                    }
                }
                // All three fields are set before any setChecked call. So when a listener fires
                // here and saves, it sends the complete loaded set, not a mix with old zeros.
                sv_message_new.setChecked(newValue != 0);
                sv_message_gift.setChecked(giftValue != 0);
                sv_message_system.setChecked(systemValue != 0);
                sv_message_new.setEnabled(true);
                sv_message_gift.setEnabled(true);
                sv_message_system.setEnabled(true);
            }

            // On a failed load the switches stay disabled, so no save can overwrite the server's
            // values with defaults.
            @Override
            public void onFailure(Throwable e, int code) {
                // do nothing
            }
        });
    }

    /**
     * Parameter order is system, gift, new. The result is ignored, so a failed save leaves the
     * switch showing a state the server did not store.
     */
    private void saveSettings() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updateMessageSeting(
                UserUtils.getToken(), UserUtils.getId(), systemValue, giftValue, newValue), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int code) {
                // do nothing
            }

            @Override
            public void onSuccess(BaseModel model) {
                // do nothing
            }
        });
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        tv_title.setText(getText(R.string.setting_message));
        initListeners();
        loadSettings();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_message;
    }
}
