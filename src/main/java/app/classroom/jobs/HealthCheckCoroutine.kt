package app.classroom.jobs

/** Calls the health endpoint of the auth service. */
suspend fun ApiRepository.HealthCheckCoroutine(json: String, userId: String): Any? {
	// The string is passed through unchanged with the user id.
	return authComponent.authService.healthDateRoomidGet(json, userId)
}
