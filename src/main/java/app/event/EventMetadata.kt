/*
 * Immutable value pairing a session id and timestamp with custom keys.
 */
package app.event

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<*, *>
)
