/*
 * Holds client info, log entries, extra metadata and a session id in final fields. Instances are
 * assembled through Builder and turned into bytes by ProtoEncoder. Each getter carries a
 * ProtoField tag from 1 to 4, tying its value to a field number. Builder starts with null client
 * info and extras, an empty event list and an empty session id, and each build takes a snapshot of
 * the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogRequest {
    private final ClientInfo clientInfo;
    private final List<LogEntry> logEvents;
    private final Metadata extras;
    private final String sessionId;

    static {
        new Builder().build();
    }

    /**
     * Stores the list exactly as passed, without copying it; Builder.build passes an unmodifiable
     * copy.
     */
    LogRequest(ClientInfo clientInfo, List<LogEntry> logEvents, Metadata extras, String sessionId) {
        this.clientInfo = clientInfo;
        this.logEvents = logEvents;
        this.extras = extras;
        this.sessionId = sessionId;
    }

    public static Builder builder() {
        return new Builder();
    }

    @ProtoField(tag = 1)
    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    @ProtoField(tag = 2)
    public List<LogEntry> getLogEvents() {
        return logEvents;
    }

    @ProtoField(tag = 3)
    public Metadata getExtras() {
        return extras;
    }

    @ProtoField(tag = 4)
    public String getSessionId() {
        return sessionId;
    }

    public byte[] toByteArray() {
        return ProtoEncoder.encode(this);
    }

    public static final class Builder {
        private ClientInfo clientInfo = null;
        private List<LogEntry> logEvents = new ArrayList<>();
        private Metadata extras = null;
        private String sessionId = "";

        Builder() {
        }

        public Builder setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        /**
         * Events accumulate in call order and duplicates are kept; the builder offers no way to
         * remove one.
         */
        public Builder addLogEvent(LogEntry logEvent) {
            this.logEvents.add(logEvent);
            return this;
        }

        public Builder setExtras(Metadata extras) {
            this.extras = extras;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public LogRequest build() {
            // The list is a read-only copy of this builder's list, so events added to the same
            // builder later do not appear in requests already built from it.
            return new LogRequest(clientInfo, Collections.unmodifiableList(new ArrayList<>(logEvents)), extras, sessionId);
        }
    }

}
