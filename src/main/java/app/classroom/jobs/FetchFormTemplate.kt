/*
 * Asks the session's auth service for the custom form template with this id.
 */
package app.classroom.jobs

suspend fun FetchFormTemplate(session: ApiRepository, templateId: String): Any? =
    (session.authComponent.authService).customFormTemplate(templateId)
