/*
 * Shows a titled screen that asks the server for a stock account opening link for the logged-in
 * user. When the reply's status is 1, it loads that link in a WebView held in a frame, and any
 * other status shows a tips dialog. The WebView is made in code in initView. releaseWebView, run
 * from onDestroy, detaches it from the frame, clears it and drops the reference.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.StockOpen;
import com.zendevex.app.ui.dialog.TipsDialog;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

public class StockOpenActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.frame)
    FrameLayout frame;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_open;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tvTitle.setText("股票开户");
        initBackButton();

        // The WebView is built with the application context and added to the frame by hand, so the
        // layout holds no WebView and releaseWebView can detach it with removeAllViews.
        webView = new WebView(getApplicationContext());
        frame.addView(webView);
        openHuataiAccount();
    }

    private WebView webView;

    private void openHuataiAccount() {

        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).huataiOpen(UserUtils.getToken(), UserUtils.getId()), new HttpListener<BaseModel<StockOpen>>() {
            @Override
            public void onSuccess(BaseModel<StockOpen> data) {
                if (data.data.getStatus() == 1) {
                    // Settings are applied before loadUrl, so the first load already runs with
                    // JavaScript on and network images blocked.
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setBlockNetworkImage(true);
                    webView.loadUrl(data.data.getHrefUrl());
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                        }
                    });
                } else {
                    new TipsDialog(StockOpenActivity.this, "敬请期待").show();
                }
            }

            @Override
            public void onFailure(Throwable e, int code) {
                // A failed request is only logged; the frame stays empty and no dialog appears.
                Log.e("err", code + "->" + e.getMessage());
            }
        });
    }

    /**
     * 返回
     */
    private void initBackButton() {
        imBack.setOnClickListener(v -> finish());
    }

    public void releaseWebView() {
        // Removing the views first detaches the WebView. Then, if it still exists, its history and
        // cache are cleared, it is pointed at a blank page and its timers are paused before the
        // field is nulled, so a second call only clears the frame.
        frame.removeAllViews();

        if (webView != null) {
            webView.clearHistory();

            // NOTE: clears RAM cache, if you pass true, it will also clear the disk cache.
            webView.clearCache(true);

            webView.loadUrl("about:blank");

            webView.freeMemory();
            webView.pauseTimers();
            webView = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the base class's own teardown runs.
        releaseWebView();
        super.onDestroy();
    }
}
