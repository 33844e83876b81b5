package unnamed;

/**
 * Posted when the stored tickets were replaced.
 */
public class TicketsUpdatedEvent {
}
