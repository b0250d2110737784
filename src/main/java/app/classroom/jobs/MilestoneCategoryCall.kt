package app.classroom.jobs

/**
 * Unwrapped call: failures propagate to the caller rather than executeSafely.
 */
private suspend fun MilestoneCategoryCall(repository: ApiRepository, firstKey: String, keyTwo: String): Any? {
    return repository.getAuthComponent().authService.milestoneCategoryChildIdCategoryIdGet(firstKey, keyTwo)
}
