package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ShareSDK (a sign-in service): what an authorization left for the platform. */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /** Only a test's own call fills it: this stand-in never authorizes. */
    public void put(String key, String value) {
        values.put(key, value);
    }

    void removeAccount() {
        values.clear();
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getPlatformNname() {
        return platformName;
    }
}
