package com.ody.p2p.eventbus;

/** Stand-in for the in-house framework's EventBus message: flag says what happened. */
public class EventMessage {
    public int flag;
}
