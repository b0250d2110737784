package marco;

public interface ProgressListener {
    /**
     * Called with a progress value and byte counts for the given result.
     */
    void onProgress(AttendanceResultCallback result, double progress, long progressBytes, long totalBytes);
}
