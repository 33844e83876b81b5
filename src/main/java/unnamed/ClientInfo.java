package unnamed;

/**
 * Type used by the decompiled LogRequest (a datatransport-style proto model, not served): the client that sends the request.
 * Its lines use no member of it.
 */
public abstract class ClientInfo {
}
