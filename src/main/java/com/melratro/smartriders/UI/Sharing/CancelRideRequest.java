package com.melratro.smartriders.UI.Sharing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class CancelRideRequest extends StringRequest {
    final CancelRideClickListener owner;

    CancelRideRequest(CancelRideClickListener owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("searchid", owner.fragment.searchId);
        params.put("userid", String.valueOf(DataHelper.getInstance(owner.fragment.getActivity()).getUser().getId()));
        return params;
    }
}
