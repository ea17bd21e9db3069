package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

/** Stand-in for the NetworkBench APM agent (a monitoring service): hands on to JSONObject. */
public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject object) {
        return object.toString();
    }
}
