package unnamed;

/**
 * Posted when the group's hotel previews were loaded and stored.
 */
public class PropertiesPreviewsUpdatedEvent {

}
