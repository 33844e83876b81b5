package unnamed;

/**
 * Asks WsMessageService to close its socket (the hotel was left).
 */
public class DisconnectEvent {

}
