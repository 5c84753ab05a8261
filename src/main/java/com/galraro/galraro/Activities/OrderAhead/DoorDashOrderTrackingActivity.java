/*
 * Shows a driver-tracking page, whose address comes from the url intent extra, inside a WebView
 * wrapped in pull-to-refresh. viewInflation configures the WebView before onCreate loads the page,
 * and each refresh repeats both the configuration and the load. Web links stay inside the WebView,
 * while other schemes are handed to the system, and a wait dialog follows load progress while the
 * network is up.
 */
package com.galraro.galraro.Activities.OrderAhead;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

public class DoorDashOrderTrackingActivity extends BaseActivity {

    private SwipeRefreshLayout swipeToRefreshDoorDash;
    private WebView wvDoorDash;
    private WaitDialog waitDialog;
    private TextView activityTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_dash_order_tracking);
        viewInflation();
        loadUrlInWebView();
    }

    private void viewInflation() {
        wvDoorDash = findViewById(R.id.wv_doordash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        activityTitle = findViewById(R.id.activity_title);
        activityTitle.setText(getString(R.string.track_your_driver_title));
        swipeToRefreshDoorDash = findViewById(R.id.swipe_refresh_doordash);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        if (KeysConfig.isBackIconFontAwesome){
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
        // Configures the WebView before any URL is loaded, so its settings and clients apply to
        // the first page.
        loadWebView();
        swipeToRefreshDoorDash.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWebView();
                loadUrlInWebView();
                // The spinner stops as soon as the reload starts, not when it finishes; the wait
                // dialog tracks the load instead.
                swipeToRefreshDoorDash.setRefreshing(false);
            }
        });
    }

    private void loadUrlInWebView(){
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read on each call, so a refresh reloads the same address the screen was
            // opened with.
            wvDoorDash.loadUrl(intent.getStringExtra("url"));
        }
    }

    private void loadWebView() {
        // Each call creates a new WaitDialog, so after a refresh the progress callback works with
        // the newest dialog.
        waitDialog = new WaitDialog(this);
        wvDoorDash.getSettings().setSupportZoom(true);
        wvDoorDash.getSettings().setJavaScriptEnabled(true);
        wvDoorDash.getSettings().setUseWideViewPort(true);
        wvDoorDash.getSettings().setDomStorageEnabled(true);
        wvDoorDash.getSettings().setLoadWithOverviewMode(true);
        wvDoorDash.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvDoorDash.setScrollbarFadingEnabled(false);
        wvDoorDash.setVerticalScrollBarEnabled(true);
        wvDoorDash.getSettings().setGeolocationEnabled(true);
        // Cached pages are used only while they are still valid, and the network is used
        // otherwise.
        wvDoorDash.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wvDoorDash.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wvDoorDash.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Otherwise allow the OS to handle it
                try {
                    // Any other scheme, such as tel: or mailto:, goes to whatever app handles
                    // ACTION_VIEW; if none can, startActivity throws and an alert is shown. Either
                    // way, returning true keeps the WebView from loading the link itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                catch (Exception exp) {
                    Utilities.showAlerter(DoorDashOrderTrackingActivity.this, getString(R.string.app_not_found));
                    return true;
                }
            }
        });
        wvDoorDash.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Checked on every progress update. When offline, an open wait dialog is closed
                // and an alert shown, so the alert appears only when a dialog was open. When
                // online, any value below 100 shows the dialog and 100 closes it; for example, 30
                // shows it and 100 dismisses it.
                if (!new CheckNetwork().isNetworkAvailable()) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                        Utilities.showAlerter(DoorDashOrderTrackingActivity.this, getString(R.string.no_network_available));
                    }
                } else {
                    if (newProgress < 100) {
                        waitDialog.show();
                    }
                    if (newProgress == 100) {
                        waitDialog.dismiss();
                    }
                }

            }
        });
    }
}
