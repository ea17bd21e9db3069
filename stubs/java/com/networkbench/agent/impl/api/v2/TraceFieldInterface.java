package com.networkbench.agent.impl.api.v2;

/** Stand-in for the NetworkBench APM agent (a monitoring service): a marker interface. */
public interface TraceFieldInterface {
}
