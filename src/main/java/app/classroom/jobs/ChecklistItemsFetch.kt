/*
 * Fetches one checklist's items for a given date through the auth service.
 */
package app.classroom.jobs

suspend fun ApiRepository.ChecklistItemsFetch(checklistId:String,date:String) =
    authComponent.authService.checklistsListItemsChecklistIdDateGet(checklistId, date)
