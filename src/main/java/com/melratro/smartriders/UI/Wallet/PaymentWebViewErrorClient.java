/*
 * Base WebView client for the payment flow. Load errors and certificate errors are reported as
 * short toasts on the gateway's activity, and link handling is left to WebViewClient's default.
 */
package com.melratro.smartriders.UI.Wallet;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PaymentWebViewErrorClient extends WebViewClient {
    final PayMentGateWay1 gateway;

    PaymentWebViewErrorClient(PayMentGateWay1 gateway) {
        this.gateway = gateway;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The toast shows the description WebView supplies; the failed page is not retried here.
        Toast.makeText(this.gateway.activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The toast text is the SslError's string form.
        Toast.makeText(this.gateway.activity, "SslError! " + error, Toast.LENGTH_SHORT).show();
        // Never load a page whose certificate failed validation
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, so the WebView itself loads every link instead of handing it
        // to another app.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
