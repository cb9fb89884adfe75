package com.melratro.smartriders.UI.Sharing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class GoOffLineRequest extends StringRequest {
    final SharingDriverFragment fragment;

    GoOffLineRequest(SharingDriverFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(DataHelper.getInstance(fragment.getActivity()).getUser().getId()));
        params.put("devicetype", "Android");
        return params;
    }
}
