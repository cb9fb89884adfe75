package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class SendRequestResponseListener implements Response.Listener<String> {
    final UserSharingFragment fragment;
    final SweetAlertDialog progressDialog;

    SendRequestResponseListener(UserSharingFragment fragment, SweetAlertDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    public void handleSendResponse(String responseBody) {
        progressDialog.dismiss();
        try {
            ApiResponse response = ApiResponse.parse(responseBody);
            if (response.getCode() == 200) {
                FareEstimateDialog dialog = new FareEstimateDialog(fragment.getActivity());
                dialog.show(response.getData(), new ResponseDialogClickListener(this,dialog));
            } else {
                AppUtils.showErrorDialog(fragment.getActivity(), "Error", "Status code: " + response.getCode() + "\nError message: " + response.getMessage(), null, null);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(fragment.getActivity(), "Error", "Invalid Response from server", null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleSendResponse(response);
    }
}
