// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in account's data, kept
// in memory and exported as JSON.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    public String get(String key) {
        return data.get(key);
    }

    public void put(String key, String value) {
        data.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getToken() {
        return get("token");
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
