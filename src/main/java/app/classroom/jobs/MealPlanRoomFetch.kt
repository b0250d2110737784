package app.classroom.jobs

class MealPlanRoomFetch(
    private val client: ApiRepository,
    private val roomId: String
) {

    /**
     * Returns the service's response for the given room.
     */
    suspend operator fun invoke() = client.authComponent.authService.dailyactivityMealPlanRoomIdGet(roomId)

}
