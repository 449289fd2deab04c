/*
 * Two privacy switches backed by 0/1 fields: sv_message drives sayHelloEnabled and sv_privacy
 * drives homepageVisible. loadPrivacySettings reads both from the server, sets the switches and
 * then enables them. Each toggle saves both values together. A switch whose loaded state differs
 * from its current one fires its listener, which sends a save carrying the loaded values.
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

public class SettingPrivacyActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sv_message)
    Switch sv_message;
    @BindView(R.id.sv_privacy)
    Switch sv_privacy;

    /**
     * Each holds 1 for on and 0 for off, read from the sayHello and homepage keys.
     */
    private int sayHelloEnabled;
    private int homepageVisible;

    private void initListeners() {
        im_back.setOnClickListener(v -> finish());
        // A toggle saves both values at once, so the switches take taps only once
        // loadPrivacySettings has read the values from the server.
        sv_message.setEnabled(false);
        sv_privacy.setEnabled(false);
        // Updates only its own field and then saves both, so the other field must already hold the
        // loaded value.
        sv_message.setOnCheckedChangeListener((buttonView, isChecked) ->{
            sayHelloEnabled = isChecked ? 1 : 0;
            savePrivacySettings();
        });
        sv_privacy.setOnCheckedChangeListener((buttonView, isChecked) ->{
            homepageVisible = isChecked ? 1 : 0;
            savePrivacySettings();
        });
    }

    /**
     * The switches are set and enabled even if the response is not usable, in which case both
     * fields stay at their current values.
     */
    private void loadPrivacySettings() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryPrivacySeting(UserUtils.getToken(), UserUtils.getId()),
                new HttpListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                // Parsing is skipped for a non-success code or a null or empty payload.
                if(model.code == SUCCESS_CODE && model.data != null && !model.data.isEmpty()){
                    JSONObject jo = JSON.parseObject(model.data);
                    if(jo != null){
                        // A missing key resets that field to 0, unlike the message screen, which
                        // keeps the old value. For example, a payload with only homepage set to 1
                        // gives homepage 1 and sayHello 0.
                        homepageVisible = jo.containsKey("homepage") ? jo.getIntValue("homepage") : 0;
                        sayHelloEnabled = jo.containsKey("sayHello") ? jo.getIntValue("sayHello") : 0;
                    }
                }
                // Both fields are set before either setChecked call, so a save fired here sends
                // the loaded pair.
                sv_message.setChecked(sayHelloEnabled != 0);
                sv_privacy.setChecked(homepageVisible != 0);
                sv_message.setEnabled(true);
                sv_privacy.setEnabled(true);
            }

            // After a failed load both switches stay disabled, so no save can run.
            @Override
            public void onFailure(Throwable e, int code) {
                // do nothing
            }
        });
    }

    private void savePrivacySettings() {
        // Parameter order is homepage, then sayHello. The result is ignored, so the switches are
        // not reset if the save fails.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updatePrivacySeting(
                UserUtils.getToken(), UserUtils.getId(), homepageVisible, sayHelloEnabled), new HttpListener<BaseModel<String>>() {
            @Override
            public void onFailure(Throwable e, int code) {
                // do nothing
            }

            @Override
            public void onSuccess(BaseModel<String> model) {
                // do nothing
            }
        });
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        tv_title.setText(getText(R.string.setting_privacy));
        initListeners();
        loadPrivacySettings();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_privacy;
    }
}
