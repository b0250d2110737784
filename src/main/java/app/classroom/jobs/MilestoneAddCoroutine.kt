package app.classroom.jobs

/** Posts a new milestone through the auth service. */
suspend fun ApiRepository.MilestoneAddCoroutine(map: Map<String, String>, idObject: String): Any? {
	// The map is sent as is, with the object id.
	return authComponent.authService.milestoneAddPost(map, idObject)
}
