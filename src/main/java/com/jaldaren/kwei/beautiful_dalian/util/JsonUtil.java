/*
 * Wraps Gson and org.json to convert objects to and from JSON text and trees, and each call builds
 * its own Gson instance.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 */
public class JsonUtil {

	public static String toJson(Object obj) {
		// Only fields marked with Gson's @Expose annotation are written, and all other fields are
		// left out of the output.
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(obj);
	}

	/**
	 * Get json value by specific key
	 * @param json 完整的json字符串
	 * @param key 键
	 * @throws JSONException 键不存在或者格式错误的时候抛出异常
	 */
	public static String getJsonString(String json, String key) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// getString throws JSONException when the key is absent.
		String value = jsonObject.getString(key);
		return value;
	}

	public static <T> T fromJson(String json, Class<T> classOfT){
		return new Gson().fromJson(json,classOfT);
	}

	public static <T> T  fromJson(JsonElement jsonElement,Class<T> classOfT){
		return new Gson().fromJson(jsonElement,classOfT);
	}

	public static <T> ArrayList<T> toList(JsonElement jsonElement,Class<T> classOfT) throws JSONException {

		ArrayList<T> ts=new ArrayList<>();


		// A null element gives an empty list, but a JsonNull or any non-array element makes
		// getAsJsonArray throw IllegalStateException.
		if(jsonElement==null){
			return ts;
		}

		JsonArray array=jsonElement.getAsJsonArray();
		Gson gson=new Gson();

		for(int i=0;i<array.size();i++){
			ts.add(gson.fromJson(array.get(i),classOfT));
		}

		return ts;


	}

}
