package unnamed;

/**
 * Type used by the decompiled PersistedEvent (Google datatransport, not on Maven Central): the
 * backend an event goes to. Its lines use no member of it.
 */
public abstract class TransportContext {
}
