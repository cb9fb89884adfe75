/*
 * Opens the wallet payment page in a full-screen WebView for an amount chosen on
 * WalletAddMoneyActivity. The caller passes an ArrayList extra named post_val that alternates keys
 * and values. onCreate folds that list into params, then configures the WebView: JavaScript and
 * DOM storage on, no cache, a script interface, and a page client. It then calls submitForm, which
 * loads the page with the amount, transaction id and user id from params as query parameters.
 * isBlank decides when a missing or whitespace-only value is replaced by a default.
 */
package com.melratro.smartriders.UI.Wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class PayMentGateWay1 extends AppCompatActivity {

    // The empty list set here is replaced by the intent's list in onCreate.
    private ArrayList<String> post_val = new ArrayList<String>();
    final Activity activity = this;
    private String TAG = "PayMentGateWay";
    String amount = "";
    WebView webView;

    String payment_url = "https://wallet-backend.example/wallet.aspx";

    int pageloadcounter = 0;
    String returnurl = "";
    String responseContent = "";
    // Built once in onCreate from post_val. When a key appears twice, the later value wins.
    Map<String, String> params;
    private String pendingUrl;

    Handler redirect_handle = new Handler();

    public void submitForm(WebView webview, String url,
                           Collection<Map.Entry<String, String>> postData) {

        StringBuilder sb = new StringBuilder();

        sb.append("<html><head></head>");
        sb.append("<body onload='form1.submit()'>");
        sb.append(String.format("<form id='form1' action='%s' method='%s'>", url, "post"));

        for (Map.Entry<String, String> item : postData) {
            sb.append(String.format("<input name='%s' type='hidden' value='%s' />", item
                    .getKey(), item.getValue()));
        }
        sb.append("</form></body></html>");

        Log.d(TAG, "webview_ClientPost called");
        // The URL takes only amount, txnid and user_id from params. Each is Uri-encoded, and a
        // blank value becomes an empty string. For example, amount 500, txnid T1 and user_id 42
        // give the query amount=500&txnid=T1&userid=42. Note that the query name userid differs
        // from the key user_id it is read from.
        webview.loadUrl("https://www.wallet-backend.example/wallet.aspx?amount=" + Uri.encode(this.isBlank(params.get("amount")) ? "" : params.get("amount")) + "&txnid=" + Uri.encode(this.isBlank(params.get("txnid")) ? "" : params.get("txnid")) + "&userid=" + Uri.encode(this.isBlank(params.get("user_id")) ? "" : params.get("user_id")));
    }

    // True for null, for an empty string, or for whitespace only, so "  " counts as blank.
    public boolean isBlank(String temp) {
        return temp == null || temp.trim().equals("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before any content is set, so this call comes ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        ProgressDialog progress = new ProgressDialog(this);

        webView = new WebView(this);

        setContentView(webView);

        // The caller must supply post_val. Without it, getStringArrayListExtra gives null and the
        // loop below fails.
        post_val = this.getIntent().getStringArrayListExtra("post_val");

        Log.d(TAG, "post_val: " + post_val);

        params = new HashMap<String, String>();

        // the list holds alternating keys and values
        for (int i = 0; i < post_val.size(); i += 2) {
            // The list must have an even length, because an odd one makes get(i + 1) throw. For
            // example, [txnid, T1, amount, 500] gives {txnid=T1, amount=500}.
            params.put(post_val.get(i), post_val.get(i + 1));
        }

        pendingUrl = "";

        webView.setWebViewClient(new PaymentWebViewErrorClient(this));
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setBuiltInZoomControls(true);
        // Caching is turned off and the cache is cleared, so each visit fetches the page afresh
        // instead of showing a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearCache(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);

        // Exposes a PaymentGatewayHelper to scripts on the loaded page under the name PayUMoney.
        // It applies to pages loaded after this call, which is why it comes before submitForm.
        webView.addJavascriptInterface(new PaymentGatewayHelper(this, this),
                "PayUMoney");

        final Map<String, String> mapParams = new HashMap<String, String>();

        mapParams.put("key", "YOUR_PAYU_MERCHANT_KEY");
        // Blank values become empty strings here. City, state, country, zipcode and udf1 instead
        // fall back to fixed defaults.
        mapParams.put("txnid", (this.isBlank(params.get("txnid")) ? "" : params.get("txnid")));
        mapParams.put("service_provider", "payu_paisa");
        mapParams.put("amount", (this.isBlank(params.get("amount")) ? "" : params.get("amount")));
        mapParams.put("firstname", (this.isBlank(params.get("firstname")) ? "" : params.get("firstname")));
        mapParams.put("email", (this.isBlank(params.get("email")) ? "" : params.get("email")));
        mapParams.put("phone", (this.isBlank(params.get("phone")) ? "" : params.get("phone")));
        mapParams.put("productinfo", (this.isBlank(params.get("productinfo")) ? "" : params.get("productinfo")));
        mapParams.put("surl", (this.isBlank(params.get("surl")) ? "" : params.get("surl")));
        mapParams.put("furl", (this.isBlank(params.get("furl")) ? "" : params.get("furl")));
        mapParams.put("lastname", (this.isBlank(params.get("lastname")) ? "" : params.get("lastname")));
        mapParams.put("address1", (this.isBlank(params.get("address1")) ? "" : params.get("address1")));
        mapParams.put("address2", (this.isBlank(params.get("address2")) ? "" : params.get("address2")));
        mapParams.put("city", (this.isBlank(params.get("city")) ? "PUNE" : params.get("city")));
        mapParams.put("state", (this.isBlank(params.get("state")) ? "MH" : params.get("state")));
        mapParams.put("country", (this.isBlank(params.get("country")) ? "IND" : params.get("country")));
        mapParams.put("zipcode", (this.isBlank(params.get("zipcode")) ? "411052" : params.get("zipcode")));
        mapParams.put("udf1", (this.isBlank(params.get("udf1")) ? "sample" : params.get("udf1")));
        mapParams.put("udf2", (this.isBlank(params.get("udf2")) ? "" : params.get("udf2")));
        mapParams.put("udf3", (this.isBlank(params.get("udf3")) ? "" : params.get("udf3")));
        mapParams.put("udf4", (this.isBlank(params.get("udf4")) ? "" : params.get("udf4")));
        mapParams.put("udf5", (this.isBlank(params.get("udf5")) ? "" : params.get("udf5")));

        // This replaces the error client set earlier; it extends that client, so load and SSL
        // errors are still reported.
        webView.setWebViewClient(new PaymentPageWebViewClient(this));
        // This runs after the page client is set, so that client sees this first load.
        this.submitForm(webView, payment_url, mapParams.entrySet());

    }
}
