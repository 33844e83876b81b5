package unnamed;

/**
 * Posted after a sign-in attempt: whether a guest configuration is available.
 */
public class ConfigAvailableEvent {
    public final boolean available;

    public ConfigAvailableEvent(boolean available) {
        this.available = available;
    }
}
