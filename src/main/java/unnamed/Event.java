package unnamed;

/**
 * Type used by the decompiled PersistedEvent (Google datatransport, not on Maven Central): the
 * event payload. Its lines use no member of it.
 */
public abstract class Event {
}
