/*
 * Declares three enum constants, referenced by ContinuationState's category field.
 */
package session;

public enum Category {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
