/*
 * An EventSink that ignores every event; create returns a new instance on each call.
 */
package unnamed;

class DefaultEventSink implements EventSink {

    public static EventSink create() {
        return new DefaultEventSink();
    }

    @Override
    public void accept(SinkEvent event) {
        // no-op
    }
}
