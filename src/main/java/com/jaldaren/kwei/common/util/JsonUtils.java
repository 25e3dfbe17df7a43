/*
 * Serialises and deserialises with Gson, building a new instance on every call that handles only
 * fields marked with @Expose; unannotated fields are skipped both ways. The Type overloads carry
 * generic types, such as lists, that a Class cannot express.
 */
package com.jaldaren.kwei.common.util;

import java.lang.reflect.Type;

public class JsonUtils {

    public static <T> String toJson(Object object,Type type){
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(object,type);
    }

    public static String toJson(Object object){
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(object);
    }

    public static <T> T fromJson(String string, Class<T> clazz){
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(string,clazz);
    }

    public static <T> T fromJson(String string, Type type){
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(string,type);
    }

}
