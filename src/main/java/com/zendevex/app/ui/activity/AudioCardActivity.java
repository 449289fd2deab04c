package com.zendevex.app.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;

/**
 * Voice cards of other users, opened from the home page.
 */
public class AudioCardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_card;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
    }
}
