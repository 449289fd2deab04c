/*
 * Fills the about screen in initView without calling BaseActivity's initView, so views are found
 * by id. Each link opens NoticeDetailActivity on a page under the configured site.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;

/**
 * About us: opens the user agreement and the privacy page, whose site is read from the
 * "web.base.url" setting.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The page names are appended directly, so a configured value has to end with a slash.
        String site = System.getProperty("web.base.url", "http://203.0.113.10/");
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> NoticeDetailActivity.start(this, site + "html/userAgreement.html"));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> NoticeDetailActivity.start(this, site + "html/userPrivacy.html"));
    }
}
