package unnamed;

/**
 * Posted by ConnectivityReceiver when the network comes or goes.
 */
public class ConnectivityChangedEvent {
    public final boolean online;

    public ConnectivityChangedEvent(boolean online) {
        this.online = online;
    }
}
