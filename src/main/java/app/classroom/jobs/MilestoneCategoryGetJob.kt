package app.classroom.jobs

private suspend fun milestoneCategoryGetJob(
    apiClient: ClassroomClient,
    categoryKey: String
): Any? {

    // This returns the service result directly; no dispatcher switch happens here.
    return apiClient.authComponent.authService.milestoneCategoryMilestoneGet(
        categoryKey
    )

}
