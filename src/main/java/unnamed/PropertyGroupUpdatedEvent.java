package unnamed;

/**
 * Posted when the property group was loaded and stored.
 */
public class PropertyGroupUpdatedEvent {

}
