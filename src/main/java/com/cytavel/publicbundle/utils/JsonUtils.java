/*
 * One Gson instance is reused for every call, and Gson instances may be shared across threads.
 */
package com.cytavel.publicbundle.utils;

import com.google.gson.Gson;

/**
 * JSON helpers over Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
