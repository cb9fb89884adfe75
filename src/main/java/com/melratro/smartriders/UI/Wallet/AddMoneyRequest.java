/*
 * Volley string request for adding money to the wallet. Its form body carries the stored user's id
 * and the amount typed in the activity, both read when Volley builds the body.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class AddMoneyRequest extends StringRequest {
    final WalletAddMoneyActivity activity;

    AddMoneyRequest(WalletAddMoneyActivity activity, int method, String url, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        super(method, url, onSuccess, onError);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(DataHelper.getInstance(this.activity).getUser().getId()));
        // Sent as raw text, with no parsing or range check in this method.
        map.put("amount", this.activity.amountEditText.getText().toString());
        return map;
    }
}
