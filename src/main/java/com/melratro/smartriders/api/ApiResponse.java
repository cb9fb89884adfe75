/*
 * Turns a raw JSON reply into a small value object. It reads the integer response_code and the
 * message from the nested "response" object, and keeps that object's "data" object re-serialized
 * as text.
 */
package com.melratro.smartriders.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

	private int code;
	private String message;
	private String data;
	
	private ApiResponse(int code, String message, String data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}
	
	/**
	 * Throws JSONException when "response", any of its three keys, or an object-typed "data" is
	 * absent.
	 */
	public static ApiResponse parse(String response) throws JSONException {
		
		JSONObject responseObj = new JSONObject(response);
		
		JSONObject innerres = responseObj.getJSONObject("response");
		int code = innerres.getInt("response_code");
		String message = innerres.getString("message");
		
		//GetData
		JSONObject dataJson = innerres.getJSONObject("data");
		
		return new ApiResponse(code, message, dataJson.toString());
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getData() {
		return data;
	}
}
