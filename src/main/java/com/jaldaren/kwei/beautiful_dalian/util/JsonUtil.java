package com.jaldaren.kwei.beautiful_dalian.util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 */
public class JsonUtil {

	public static String toJson(Object obj) {
		return new com.google.gson.g().b().c().a(obj);
	}

	/**
	 * Get json value by specific key
	 * @param json 完整的json字符串
	 * @param key 键
	 * @throws JSONException 键不存在或者格式错误的时候抛出异常
	 */
	public static String getJsonString(String json, String key) throws JSONException {
		// Throws JSONException on malformed json or a missing key. A non-string value is returned
		// as its text form.
		JSONObject jsonObject = new JSONObject(json);
		String value = jsonObject.getString(key);
		return value;
	}

	public static <T> T fromJson(String json, Class<T> classOfT){
		return new com.google.gson.f().a(json,classOfT);
	}

	public static <T> T  fromJsonElement(com.google.gson.l jsonElement,Class<T> classOfT){
		return new com.google.gson.f().a(jsonElement,classOfT);
	}

	/**
	 * Returns an empty list, never null, when jsonElement is null. Each element is converted
	 * separately with one shared converter.
	 */
	public static <T> ArrayList<T> toList(com.google.gson.l jsonElement,Class<T> classOfT){

		ArrayList<T> ts=new ArrayList<>();


		if(jsonElement==null){
			return ts;
		}

		com.google.gson.i array=jsonElement.m();
		com.google.gson.f gson=new com.google.gson.f();

		for(int i=0;i<array.a();i++){
			ts.add(gson.a(array.a(i),classOfT));
		}

		return ts;


	}

}
