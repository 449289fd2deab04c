/*
 * Screen that supplies only its layout to BaseActivity and adds no behavior.
 */
package com.zendevex.app.ui.activity;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;

public class ServiceActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_im_service;
    }
}
