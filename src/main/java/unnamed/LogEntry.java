package unnamed;

/**
 * Type used by the decompiled LogRequest (a datatransport-style proto model, not served): one logged event.
 * Its lines use no member of it.
 */
public abstract class LogEntry {
}
