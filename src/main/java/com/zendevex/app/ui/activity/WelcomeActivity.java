/*
 * Splash screen that waits for two events before leaving: a 1500 ms main-thread delay and the
 * result of a runtime permission request for five permissions. Each event calls tryEnterMain, and
 * the second call moves on to checkPrivacyAndEnter. That step opens MainActivity at once if the
 * stored "status" preference is "true". Otherwise it shows an agreement dialog whose accept action
 * stores "true" and then opens MainActivity, while its decline action closes the screen.
 */
package com.zendevex.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.utils.DialogHelper;
import com.zendevex.utils.MySharedPreferences;

public class WelcomeActivity extends BaseActivity {

    private RxPermissions rxPermissions;

    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private final long splashDelayMillis = 1500L;
    /**
     * Bound to the main looper so splashRunnable runs on the UI thread, where the activity is
     * started and the dialog shown.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean splashDelayDone;
    private boolean privacyAgreed;
    private MySharedPreferences preferences;
    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        handler.postDelayed(splashRunnable, splashDelayMillis);

        rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions)
                .subscribe(granted -> tryEnterMain());
        preferences = new MySharedPreferences(this);
        // Read once here; acceptPrivacyAndEnter updates the stored value but not this field.
        privacyAgreed = preferences.getString("status").equals("true");
    }

    private Runnable splashRunnable = () -> tryEnterMain();

    private void checkPrivacyAndEnter() {
        if (privacyAgreed) {
            startActivity(new Intent(getContext(), MainActivity.class));
            finish();
        } else {
            DialogHelper.showUserAgreementDialog(
                    this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the privacy page in NoticeDetailActivity; the base URL comes
                            // from the web.base.url system property when it is set.
                            NoticeDetailActivity.start(WelcomeActivity.this,System.getProperty("web.base.url", "http://203.0.113.10/") + "html/userPrivacy.html");
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining closes the screen without storing anything, so the dialog
                            // shows again on the next launch.
                            finish();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acceptPrivacyAndEnter();
                        }
                    }
            );
        }
    }

    private void acceptPrivacyAndEnter() {
        // Persisting "true" makes the check in initView pass on later launches, which skips the
        // dialog.
        preferences.putString("status", "true");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    // Proceeds only on the second call: once the splash delay and the permission request have both finished.
    public synchronized void tryEnterMain() {
        if (!splashDelayDone) {
            splashDelayDone = true;
            return;
        }
        checkPrivacyAndEnter();
    }
}
