/*
 * Background intent handler that reports a customer search timeout for the search id in the
 * intent. sendTimeoutRequest makes each attempt: the error listener calls it again after a
 * failure, and a refused send is rescheduled after 5 s.
 */
package com.melratro.smartriders.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.melratro.smartriders.api.RequestManager;

public class CustomerTimeoutService extends IntentService {

    public CustomerTimeoutService() {
        super("CustomerTimeoutService");
    }

    final void sendTimeoutRequest(final String searchId) {
        CustomerTimeoutRequest request=new CustomerTimeoutRequest(this, Request.Method.POST, "http://api.example/services/location.asmx/customerrequesttimeout", new CustomerTimeoutResponseListener(this), new CustomerTimeoutErrorListener(this, searchId), searchId);
        // False is treated as no network; the retry is posted to the main looper because the
        // IntentService worker thread ends once onHandleIntent returns.
        if (!RequestManager.getInstance().sendRequestSilently(request, this)) {
            // No network: try again in a while.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendTimeoutRequest(searchId);
                }
            }, 5000);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored and nothing is sent.
        if (intent != null) {
            sendTimeoutRequest(intent.getStringExtra("SEARCH_ID"));
        }
    }


}
