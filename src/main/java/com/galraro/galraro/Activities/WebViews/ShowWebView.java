/*
 * Loads the page named by the url intent extra into a WebView with JavaScript and DOM storage
 * enabled. After each page finishes loading, the toolbar title is set to that page's title.
 */
package com.galraro.galraro.Activities.WebViews;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

/**
 * Shows the page of the "url" extra (a feed card's or a deep link's web address) in a WebView.
 * Links inside the page open in the same view; back goes back in the page history first.
 */
public class ShowWebView extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_view);

        Toolbar toolbar = findViewById(R.id.web_view_toolbar);
        // The toolbar arrow goes through onBackPressed, so it steps back in page history just like
        // the system back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient is what keeps link navigation inside this view instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                toolbar.setTitle(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no extra the view stays blank instead of failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
