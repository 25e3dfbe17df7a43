package com.jaldaren.kwei.video.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:提供Json相关
 */
public class JsonUtil {

    /**
     * 将{@link Object}转化为Json字符串
     *
     * @param object 目标对象
     * @return 目标对象Json字符串
     */
    public static String toJson(Object object) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
    }

    /**
     * 根据字段键获取Json键对应的值
     *
     * @param jsonString Json字符串
     * @param key        键
     * @return 根据给定的键，返回json键对应的值
     * @throws JSONException
     */
    public static String getJsonString(String jsonString, String key) throws JSONException {
        // Throws JSONException if the string is not a JSON object or the key is absent.
        return new JSONObject(jsonString).getString(key);
    }

    /**
     * 从Json字符串转化为目标对象
     *
     * @param json  Json字符串
     * @param clazz 目标对象Class
     * @param <T>   目标对象类型
     * @return T
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * 从Json转化为目标对象
     *
     * @param element {@link JsonElement}对象
     * @param <T>  目标对象类型
     * @return T
     */
    public static <T> T fromJson(JsonElement element, Class<T> clazz) {
        return new Gson().fromJson(element, clazz);
    }


    /**
     * 从Json转化为目标集合
     *
     * @param element {@link JsonElement}对象
     * @param clazz   目标对象Class
     * @param <T> 目标集合Class
     * @return 目标集合
     * @throws JSONException element 不是数组时
     */
    public static <T> ArrayList<T> fromJsonArray(JsonElement element, Class<T> clazz) throws JSONException {
        // A null element yields an empty list, never null.
        ArrayList<T> datas = new ArrayList<>();
        if (element == null) {
            return datas;
        }
        if (!element.isJsonArray()) {
            throw new JSONException("Not a JSON array: " + element);
        }
        JsonArray array = element.getAsJsonArray();
        // One parser instance is reused for every element.
        Gson gson = new Gson();
        for (int i = 0; i < array.size(); i++) {
            JsonElement _e = array.get(i);
            // Elements are added in array order, so list index matches array index.
            datas.add(gson.fromJson(_e, clazz));
        }
        return datas;
    }
}
