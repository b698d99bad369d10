package org.glassfish.admin.rest.utils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Stand-in for the host's JSON helpers (not the host's code), over jettison.
 */
public class JsonUtil {

    /**
     * Puts value under name, a null as JSON null.
     */
    public static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Puts value under name only when the scope includes name.
     */
    public static void put(JSONObject object, JsonFilter.Scope scope, String name, Object value) {
        if (scope.include(name)) {
            put(object, name, value);
        }
    }

    public static int getInt(JSONObject object, String name, int defaultValue) {
        return object.optInt(name, defaultValue);
    }
}
