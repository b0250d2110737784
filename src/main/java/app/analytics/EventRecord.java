/*
 * Holds an event's name, its parameter map, its options and a metadata object, all fixed at
 * construction; the map is stored by reference.
 */
package app.analytics;

import java.util.Map;

public final class EventRecord {
  public final String name;
  public final Map params;
  public final EventOptions origin;
  public final com.google.android.gms.internal.measurement.m3_2 metadata;

  public EventRecord(
    String name,
    Map params,
    EventOptions event,
    com.google.android.gms.internal.measurement.m3_2 input) {
    this.name = name;
    this.params = params;
    this.origin = event;
    this.metadata = input;
  }
}
