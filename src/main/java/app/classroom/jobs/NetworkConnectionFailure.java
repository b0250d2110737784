/*
 * Network-failure Result kept as one shared instance, matched by equals.
 */
package app.classroom.jobs;

public final class NetworkConnectionFailure extends Result {
    public static final NetworkConnectionFailure networkFailure = new NetworkConnectionFailure();
}
