// Stand-in for boxfit (com.manuege.boxfit): a JSON object read as boxed values, null when absent, null or of another type.
package com.manuege.boxfit.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
    private final JSONObject jsonObject;

    public Json(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean has(String key) {
        return jsonObject.has(key);
    }

    public boolean isNull(String key) {
        return jsonObject.isNull(key);
    }

    public String getString(String key) {
        if (jsonObject.isNull(key)) {
            return null;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public Long getLong(String key) {
        if (jsonObject.isNull(key)) {
            return null;
        }
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public Integer getInt(String key) {
        if (jsonObject.isNull(key)) {
            return null;
        }
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public Double getDouble(String key) {
        if (jsonObject.isNull(key)) {
            return null;
        }
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public Boolean getBoolean(String key) {
        if (jsonObject.isNull(key)) {
            return null;
        }
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getJSONArray(String key) {
        return jsonObject.optJSONArray(key);
    }

    public JSONObject getJSONObject(String key) {
        return jsonObject.optJSONObject(key);
    }
}
