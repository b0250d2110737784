/*
 * Fetches the staff message recipients for one location from the auth service.
 */
package app.classroom.jobs

class StaffRecipientsLoader(private val repository: ApiRepository, private val locationId: String) {
    suspend operator fun invoke() = repository.authComponent.authService.messagesStaffrecipientsLocationidGet(locationId)
}
