package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmRequestResponseListener implements Response.Listener<String> {
    final UserSharingFragment fragment;
    final SweetAlertDialog progressDialog;

    ConfirmRequestResponseListener(UserSharingFragment fragment, SweetAlertDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    public void handleConfirmResponse(String responseBody) {
        progressDialog.dismiss();
        try {
            ApiResponse response = ApiResponse.parse(responseBody);
            if (response.getCode() == 200) {
                fragment.showTimerOverlay();
                JSONObject jb = new JSONObject(response.getData());
                fragment.searchId = jb.getString("search_id");
            } else {
                AppUtils.showErrorDialog(fragment.getActivity(), "Error", "Status code: " + response.getCode() + "\nError message: " + response.getMessage(), null, null);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(fragment.getActivity(), "Error", "Invalid Response from server", null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleConfirmResponse(response);
    }
}
