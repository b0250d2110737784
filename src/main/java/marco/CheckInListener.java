package marco;

/**
 * Told the outcome of a check on the check-in popup: a signature that was drawn, or whether the
 * typed temperature is valid.
 */
public interface CheckInListener {
    void onResult(Boolean result);
}
