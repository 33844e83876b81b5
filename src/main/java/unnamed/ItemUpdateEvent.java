package unnamed;

/**
 * Posted when a stored ticket changed.
 */
public class ItemUpdateEvent {

}
