/*
 * Error handler for a customer timeout request that sends the same search id again, so any Volley
 * failure leads to another attempt.
 */
package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerTimeoutErrorListener implements Response.ErrorListener {
    final CustomerTimeoutService service;
    /**
     * Kept so the repeated request carries the same search id.
     */
    final String searchId;

    CustomerTimeoutErrorListener(CustomerTimeoutService customerTimeoutService, String searchId) {
        super();
        service = customerTimeoutService;
        this.searchId = searchId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.sendTimeoutRequest(searchId);
    }

}
