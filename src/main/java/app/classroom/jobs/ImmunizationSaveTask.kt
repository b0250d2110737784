/*
 * Passes the stored request and key to one auth service post call and returns its result as is.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ImmunizationSaveRequest

class ImmunizationSaveTask(
    private val apiClient: ApiRepository,
    private val request: ImmunizationSaveRequest,
    private val key: String
) {
    suspend fun run() =
        apiClient.authComponent.authService.immunizationsSavePost(request, key)
}
