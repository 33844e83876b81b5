package unnamed;

/**
 * Base of the decompiled PersistedEvent (Google datatransport's persisted event, not on Maven
 * Central): a stored event with its id, the context it is sent through, and the event.
 */
abstract class PersistedEventBase {
    public abstract long getId();

    public abstract TransportContext getTransportContext();

    public abstract Event getEvent();
}
