/*
 * Reads typed values out of a map that may itself be null, checking each value with instanceof
 * before casting.
 */
package com.cytavel.sparrow_gateway.utils;

import java.util.Map;

/**
 * Typed reads from the untyped maps Flutter sends: a missing key or a value of another type gives null.
 */
public class MapUtils {

    public static String getStringValue(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof String ? (String) value : null;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapValue(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        // instanceof sees only Map and not its key or value types, so a map with non-String keys
        // still passes this cast.
        return value instanceof Map ? (Map<String, Object>) value : null;
    }
}
