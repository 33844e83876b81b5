/*
 * Event object that WsClient posts on the EventBus each time its connection state is set.
 */
package com.ralvaren.android.ws;

public class StateChangedEvent {
    public StateChangedEvent(WsClient.ConnectionState state) {
        this(state, false);
    }

    public StateChangedEvent(WsClient.ConnectionState state,
                             boolean keepSticky) {
    }
}
