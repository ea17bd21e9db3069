package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** Stand-in for the NetworkBench APM agent (a monitoring service): no event is recorded. */
public class NBSEventTraceEngine {
    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
