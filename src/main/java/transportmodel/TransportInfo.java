/*
 * The abstract transport context that callers read, with a builder API whose only implementation
 * is AutoTransportInfo.Builder.
 */
package transportmodel;

import priorities.PriorityMapping;

/** A transport context: the backend, the priority and the extras its events are sent with. */
public abstract class TransportInfo {
    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract PriorityMapping.Priority getPriority();

    /**
     * Returns a new builder on each call, so every field starts out null.
     */
    public static Builder builder() {
        return new AutoTransportInfo.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(PriorityMapping.Priority priority);

        public abstract TransportInfo build();
    }
}
