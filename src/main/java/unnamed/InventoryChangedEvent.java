package unnamed;

/**
 * Posted when the stored data of the hotel changes, so screens rebuild from it.
 */
public class InventoryChangedEvent {

}
