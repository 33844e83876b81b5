package unnamed;

/**
 * Type used by the decompiled LogRequest (a datatransport-style proto model, not served): the request's extras.
 * Its lines use no member of it.
 */
public abstract class Metadata {
}
