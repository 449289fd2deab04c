/*
 * Shows a web page whose URL arrives in the "address" extra, which start sets. onCreate finds the
 * views and hands off to initView, which attaches the chrome and page clients before loading, so
 * the first load already reports to them. The page client tracks each load with loadError and
 * pageLoaded and hides the WebView after an error. The chrome client dismisses the progress dialog
 * once progress reaches 100. Back steps through the WebView history before closing the screen, and
 * any orientation other than portrait switches the window to fullscreen.
 */
package com.zendevex.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.zendevex.R;

/**
 * 通知详情页面
 */
public class NoticeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;
    private WebView webView;
    /**
     * Dismisses only when progress is exactly 100; the dialog is null if it was never shown.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("Info", "progress:" + newProgress);
            if (newProgress == 100) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    };
    private boolean pageLoaded = false;
    private boolean loadError = false;
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // loadError is reset after every finish, so an error hides only its own load. For example,
        // an error sets the flag and hides the view, this finish keeps the view hidden, and the
        // next successful load shows it again.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadError) {
                pageLoaded = true;
                webView.setVisibility(View.VISIBLE);
            }
            loadError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webView.setVisibility(View.GONE);
            loadError = true;
            pageLoaded = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
        }
    };
    private AppCompatImageButton backButton;


    /**
     * Reuses a single dialog instance. A touch outside it dismisses it, and the chrome client
     * dismisses it when loading completes.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("我们正为您选择最快的路线,\n请耐心等待");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    private void initView() {
        String address = getIntent().getStringExtra("address");
        bindWebClients();
        webView.loadUrl(address);
    }

    @Override
    public void onClick(View view) {
        showProgressDialog();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every orientation other than portrait, including landscape and undefined, counts as
        // fullscreen.
        boolean fullScreen = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        applyFullscreen(fullScreen);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_notice_detail);
        backButton = findViewById(R.id.ib_back);
        webView = findViewById(R.id.web_view);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. Only when there is no history does it close
        // the screen, and then only on the key-down event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; each call replaces the previous listener rather than adding
        // another.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindWebClients() {
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Entry point for other screens: the address becomes the URL that initView loads.
     */
    public static void start(Context context, String address) {
    	context.startActivity(new Intent(context, NoticeDetailActivity.class).putExtra("address",address));
    }

	private void applyFullscreen(boolean fullScreen) {
		// 设置全屏还是半全屏
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Fullscreen sets both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and the other branch
		// clears both, so the two states mirror each other.
		if (fullScreen) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		} else {
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
}
