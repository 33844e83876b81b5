package unnamed;

/**
 * Asks WsMessageService to connect again (after sign-in, hotel load or re-auth).
 */
public class ReconnectEvent {

}
