package unnamed;

/**
 * Event type taken by EventSink (library of the decompiled DefaultEventSink unknown, not served).
 * Its lines use no member of it.
 */
public abstract class SinkEvent {
}
