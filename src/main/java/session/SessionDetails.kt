/*
 * Holds a session id, and two instances are equal exactly when their id strings match.
 */
package session

data class SessionDetails(val sessionId: String)
