/*
 * Copies the map into a new HashMap, dropping entries with a null key and turning null values into
 * "". A null map gives an empty map, and the argument is never changed.
 */
package com.melraro.evolve.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley refuses to encode a POST body holding a null key or value, so a missing preference (for
 * example no stored user id) would make the whole request fail. checkParams gives the form the
 * same fields with every null value sent as an empty string.
 */
public class CheckNullParams {

    public Map<String, String> checkParams(Map<String, String> params) {
        Map<String, String> checked = new HashMap<String, String>();
        if (params == null) {
            return checked;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                // A null key cannot become a form field, so the whole entry is dropped.
                continue;
            }
            String value = entry.getValue();
            checked.put(entry.getKey(), value == null ? "" : value);
        }
        return checked;
    }
}
