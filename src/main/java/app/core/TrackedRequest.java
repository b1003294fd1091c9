package app.core;

/** A network request the analytics agent is told about. */
public class TrackedRequest {
}
