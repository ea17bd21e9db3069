package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the NetworkBench APM agent (a monitoring service): nothing is traced. */
public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
