package unnamed;

/**
 * Contract of the decompiled DefaultEventSink (library unknown, not served): takes events.
 */
interface EventSink {
    void accept(SinkEvent event);
}
