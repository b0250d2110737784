/*
 * A mutable holder of seven public long fields, all starting at zero, with no behavior of its own.
 */
package app.analytics;

public final class UploadStats {
    public long uploadCount;
    public long uploadBytes;
    public long totalBytes;
    public long failCount;
    public long lastUploadTime;
    public long lastFailTime;
    public long retryCount;
}
