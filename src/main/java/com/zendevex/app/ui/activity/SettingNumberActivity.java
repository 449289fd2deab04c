/*
 * The two input fields and the two buttons are found with findViewById at each tap, not bound, and
 * only the back button and title go through Butter Knife. The phone is read when the send-code
 * button is tapped and the code when the bind button is tapped. Each value is kept in a field for
 * the request that follows. Server failures on both calls are ignored.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.utils.PhoneCheckUtils;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

/**
 * Phone-number screen: the number typed is checked and sent a code, then bound with that code.
 */
public class SettingNumberActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set only by a send-code tap. bindPhone sends this stored value, not the field's current
     * text, and it stays null until the first send-code tap.
     */
    private String phone;
    /**
     * Read from the code field at each bind tap, just before bindPhone sends it.
     */
    private String code;

    private void bindPhone() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).bindPhone(
                UserUtils.getToken(), UserUtils.getId(), phone, code), new HttpListener<BaseModel>() {

            // Inside this callback the parameter code hides the field of the same name.
            @Override
            public void onFailure(Throwable e, int code) {
                // do nothing
            }

            @Override
            public void onSuccess(BaseModel model) {
                // A success message appears only when the response code equals SUCCESS_CODE. Any
                // other code gives no feedback.
                if(model.code == SUCCESS_CODE) {
                    show("绑定成功");
                }
            }
        });
    }

    private void initListeners() {
        im_back.setOnClickListener(v -> finish());
        // Sets the phone field before the check, so an invalid number is still stored and later
        // sent by bindPhone.
        findViewById(R.id.bt_send_code).setOnClickListener(v -> {
            phone = ((EditText) findViewById(R.id.ed_phone)).getText().toString();
            sendBindCode();
        });
        findViewById(R.id.bt_bind).setOnClickListener(v -> {
            code = ((EditText) findViewById(R.id.ed_code)).getText().toString();
            bindPhone();
        });
    }

    private void sendBindCode() {
        // The request is sent only if PhoneCheckUtils accepts the number. Otherwise a prompt is
        // shown.
        if(phone != null && PhoneCheckUtils.isPhoneNumber(phone)){
            HttpUtils.subscribe(HttpUtils.createService(UserApi.class).sendBindCode(phone), new HttpListener<BaseModel>() {
                @Override
                public void onFailure(Throwable e, int code) {

                }

                @Override
                public void onSuccess(BaseModel model) {

                }
            });
        }else {
            show("请输入正确的手机号码");
        }

    }


    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        tv_title.setText(getText(R.string.setting_number));
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_number;
    }
}
