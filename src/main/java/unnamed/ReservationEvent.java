package unnamed;

/**
 * Posted when the stored reservation changed.
 */
public class ReservationEvent {
}
