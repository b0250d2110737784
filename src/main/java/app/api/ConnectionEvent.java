package app.api;

/**
 * The device's network connection as the connection monitor ({@link DebouncedSearchHolder}) last
 * saw it: none, Wi-Fi or mobile data.
 */
public enum ConnectionEvent {
    NONE,
    WIFI,
    MOBILE
}
