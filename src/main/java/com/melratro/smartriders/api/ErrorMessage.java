/*
 * Builds user-facing error text in two ways. buildErrorMessage maps a Volley failure to a labelled
 * message, and an instance checks a raw response body for an "error" object.
 */
package com.melratro.smartriders.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ErrorMessage {

	private String body;
	private int code;
	private String errorMessage;
	
	public ErrorMessage(String body, int code) {
		this.body = body; 
		this.code = code;
	}
	
	public static String buildErrorMessage(VolleyError error) {
		String displayMessage = "Unknown Error. Please try again";
		if(error == null) {
			return displayMessage;
		}
		
		String msg = "";
		if(error.getMessage() != null) {
			msg = error.getMessage();
		}
		msg = msg + "\nPlease try again.";
		
		// In Volley, NoConnectionError extends NetworkError, so it is excluded here. Without that
		// exclusion it would take this branch and never reach its own label below.
		if(error instanceof NetworkError && !(error instanceof NoConnectionError)) {
			displayMessage = "Network error: " +msg;
		} else if(error instanceof ServerError) {
			displayMessage = "Server error: " + msg;
		} else if(error instanceof AuthFailureError) {
			displayMessage = "AuthFailureError error: " + msg;
		} else if(error instanceof ParseError) {
			displayMessage = "ParseError error: " + msg;
		} else if(error instanceof NoConnectionError) {
			displayMessage = "NoConnectionError error: " + msg;
		} else if(error instanceof TimeoutError) {
			displayMessage = "TimeoutError error: " + msg;
		} else {
			displayMessage = "Unknown Error from server" + msg;
		}
		
		// When the server answered, the HTTP status goes first, e.g. a 500 ServerError gives
		// "Status code: 500\nServer error: ..."
		if(error != null && error.networkResponse != null) {
			displayMessage = "Status code: " + error.networkResponse.statusCode + "\n" + displayMessage; 
		}
		
		return displayMessage;
	}
	
	/**
	 * Returns true only when the body parses as JSON with a "response" key. Otherwise errorMessage
	 * gets the "error" object's message, or the whole body if parsing or that lookup throws.
	 */
	public boolean parseResponse() {
		boolean resOk = false;
		
		try {
			JSONObject json = new JSONObject(body);
			
			if(!json.has("response")){
				JSONObject errorObj = json.getJSONObject("error");
				errorMessage = errorObj.getString("message");
			}
			else resOk = true;
		} catch(Exception e) {
			errorMessage = body;
		}
		
		return resOk;
	}
}
