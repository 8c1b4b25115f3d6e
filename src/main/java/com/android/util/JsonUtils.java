package com.android.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {


	
	/**
	 * Returns null instead of throwing when the text is not valid JSON, so callers must check the
	 * result for null.
	 */
	public static JSONObject parseJson(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject=null;
		}
		
		return jsonObject;
	}
	
	/**
	 * get string, and catch exception if occurs
	 * @param jsonObject
	 * @param key
	 * @return null if any exception occurs, otherwise the string
	 */
	public static String getJsonString(JSONObject jsonObject, String key) {
		// Stays null when the key is missing or its value cannot be read as a string.
		String value=null;
		try {
			value=jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
}
