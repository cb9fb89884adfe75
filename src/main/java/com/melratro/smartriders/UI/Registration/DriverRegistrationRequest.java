package com.melratro.smartriders.UI.Registration;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the whole registration as form parameters. Volley reads getParams only for POST and PUT
 * bodies, so the method passed in must be one of those.
 */
class DriverRegistrationRequest extends StringRequest {

    final TermsAndConditionsScreen screen;

    DriverRegistrationRequest(TermsAndConditionsScreen screen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.screen = screen;
    }

    /**
     * Values are read from REGISTRATION_PREF when Volley builds the body, not when the request is
     * created. Whatever the earlier screens saved last is what gets sent.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        PrefsHelper registerPreference = new PrefsHelper(screen.getApplicationContext(),
                "REGISTRATION_PREF");

        // A missing key is sent as an empty string rather than left out, so the server always gets
        // every field. Keys double as server field names, and renaming one on either side breaks
        // that link.
        params.put("address1", registerPreference.getString("address1", ""));
        params.put("address2", registerPreference.getString("address2", ""));
        params.put("address3", registerPreference.getString("address3", ""));
        params.put("state", registerPreference.getString("state", ""));
        params.put("city", registerPreference.getString("city", ""));
        params.put("pincode",
                registerPreference.getString("pincode", ""));

        params.put("vehicletypeid", registerPreference.getString("vehicletypeid", ""));
        params.put("brandname", registerPreference.getString("brandname", ""));
        params.put("modelname", registerPreference.getString("modelname", ""));
        params.put("purchaseyear",
                registerPreference.getString("purchaseyear", ""));
        params.put("registrationnumber",
                registerPreference.getString("registrationnumber", ""));
        params.put("registrationdate",
                registerPreference.getString("registrationdate", ""));

        params.put("ownername", registerPreference.getString("ownername", ""));
        params.put("mobilenumber", registerPreference.getString("mobilenumber", ""));
        params.put("servicetypeid",
                registerPreference.getString("servicetypeid", ""));
        params.put("source", registerPreference.getString("source", ""));
        params.put("destination", registerPreference.getString("destination", ""));
        params.put("licencenumber", registerPreference.getString("licencenumber", ""));
        params.put("userid", registerPreference.getString("userid", ""));

        // The image and document fields carry whatever strings the earlier screens stored under
        // these keys; nothing here encodes or checks them.
        params.put("frontimg", registerPreference.getString("frontimg", ""));
        params.put("backimg", registerPreference.getString("backimg", ""));
        params.put("leftimg", registerPreference.getString("leftimg", ""));
        params.put("rightimg", registerPreference.getString("rightimg", ""));

        params.put("rcbookimg", registerPreference.getString("rcbookimg", ""));
        params.put("insurancedocimg",
                registerPreference.getString("insurancedocimg", ""));
        params.put("pucdocimg", registerPreference.getString("pucdocimg", ""));
        params.put("licenceimg", registerPreference.getString("licenceimg", ""));
        return params;
    }
}
