/*
 * The concrete TransportInfo, which holds a backend name, an extras array and a priority filled in
 * through its Builder. TransportInfo.builder hands out this Builder, and build copies the
 * builder's current fields into a new instance. The extras array is stored and returned as the
 * same reference, with no copy.
 */
package transportmodel;

import priorities.PriorityMapping;

/** The value class behind TransportInfo. */
public final class AutoTransportInfo extends TransportInfo {
    private final String backendName;
    private final byte[] extras;
    private final PriorityMapping.Priority priority;

    private AutoTransportInfo(String backendName, byte[] extras, PriorityMapping.Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override public String getBackendName() { return backendName; }

    @Override public byte[] getExtras() { return extras; }

    @Override public PriorityMapping.Priority getPriority() { return priority; }

    public static final class Builder extends TransportInfo.Builder {
        private String backendName;
        /**
         * Has no setter, so extras is assigned directly on this field.
         */
        public byte[] extras;
        private PriorityMapping.Priority priority;

        @Override public TransportInfo.Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override public TransportInfo.Builder setPriority(PriorityMapping.Priority priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Fields never set are passed on as null, because build does no checks.
         */
        @Override public TransportInfo build() {
            return new AutoTransportInfo(backendName, extras, priority);
        }
    }
}
