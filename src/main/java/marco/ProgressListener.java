package marco;

public interface ProgressListener {
    /**
     * Called with the watch rate and the duration and watched counts that the player returned for
     * the given item.
     */
    void onProgress(MarcoPoloInfo info, double progress, long duration, long watched);
}
