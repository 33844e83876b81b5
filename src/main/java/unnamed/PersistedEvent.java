/*
 * Pairs a stored event with its id and its transport context. Null values are rejected at
 * construction. Equality, hashing and the text form are all built from the three values.
 */
package unnamed;

final class PersistedEvent extends PersistedEventBase {
    private final long id;
    private final TransportContext transportContext;
    private final Event event;

    PersistedEvent(long id, TransportContext transportContext, Event event) {
        this.id = id;
        // Rejecting nulls here lets equals, hashCode and toString use both fields without checks.
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public Event getEvent() {
        return event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any PersistedEventBase, not only this class, and compares id, context and event
        // through the getters.
        if (o instanceof PersistedEventBase) {
            PersistedEventBase other = (PersistedEventBase) o;
            return id == other.getId()
                    && transportContext.equals(other.getTransportContext())
                    && event.equals(other.getEvent());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds id into 32 bits by XORing its two halves, so id 1 gives 1; each step multiplies by
        // 1000003 and XORs in the next hash, first the context's, then the event's.
        return (((int) (id ^ id >>> 32) ^ 0xf4243) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
