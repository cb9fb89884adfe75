/*
 * WebView client for the payment page. It keeps the error and certificate handling of
 * PaymentWebViewErrorClient and prints each finished page's URL to standard output.
 */
package com.melratro.smartriders.UI.Wallet;

import android.webkit.WebView;

class PaymentPageWebViewClient extends PaymentWebViewErrorClient {
    final PayMentGateWay1 gateway;

    PaymentPageWebViewClient(PayMentGateWay1 gateway) {
        super(gateway);
        this.gateway = gateway;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("JORDAN_MONEY : " + url);
    }
}
