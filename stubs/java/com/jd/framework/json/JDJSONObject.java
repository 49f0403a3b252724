// Stand-in for the host app's parsed JSON object: a fastjson JSONObject with org.json-style opt* readers.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /** The value as text, or "" when the key is missing or null. */
    public String optString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    /** The nested object, or null when the key is missing or holds no object. */
    @SuppressWarnings("unchecked")
    public JDJSONObject optJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return new JDJSONObject(((JSONObject) value).getInnerMap());
        }
        if (value instanceof Map) {
            return new JDJSONObject((Map<String, Object>) value);
        }
        return null;
    }

    /** The value as a boolean, false when the key is missing. */
    public boolean optBoolean(String key) {
        return getBooleanValue(key);
    }
}
