/*
 * Keeps values in insertion order, and ReportEncoders.JSON serializes this map.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** An analytics report: named values in the order they were put. */
public final class Report {
    public final Map<String, Object> values = new LinkedHashMap<>();
}
