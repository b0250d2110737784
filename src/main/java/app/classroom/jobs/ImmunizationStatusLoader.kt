/*
 * Fetches one child's immunization status within a room, passing the child id before the room id.
 */
package app.classroom.jobs

class ImmunizationStatusLoader(private val repository: ApiRepository, private val childId: String, private val roomId: String) {
    suspend operator fun invoke() = repository.authComponent.authService.healthChildImmunizationStatusRoomidGet(childId, roomId)
}
