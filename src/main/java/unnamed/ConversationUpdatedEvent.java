package unnamed;

/**
 * Posted when a stored conversation changed.
 */
public class ConversationUpdatedEvent {

}
