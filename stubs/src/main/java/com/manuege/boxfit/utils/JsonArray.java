// Stand-in for boxfit (com.manuege.boxfit): a JSON array read as boxed values; a missing array reads as empty.
package com.manuege.boxfit.utils;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArray {
    private final JSONArray jsonArray;

    public JsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public int length() {
        return jsonArray == null ? 0 : jsonArray.length();
    }

    public Long getLong(int index) {
        if (jsonArray.isNull(index)) {
            return null;
        }
        try {
            return jsonArray.getLong(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getString(int index) {
        if (jsonArray.isNull(index)) {
            return null;
        }
        try {
            return jsonArray.getString(index);
        } catch (JSONException e) {
            return null;
        }
    }
}
