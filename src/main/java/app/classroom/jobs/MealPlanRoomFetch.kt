package app.classroom.jobs

class MealPlanRoomFetch(
    private val client: ApiRepository,
    private val roomId: String
) {

    /**
     * Returns the raw service result for the given room, typed as Any?.
     */
    suspend operator fun invoke(): Any? {
        return client.getAuthComponent().authService.dailyactivityMealPlanRoomIdGet(roomId)
    }

}
