/*
 * Asks the session's auth service for all immunizations of the given cid.
 */
package app.classroom.jobs

suspend fun FetchImmunizations(session: ApiRepository, cid: String): Any? =
    (session.authComponent.authService).immunizationsAllCidGet(cid)
