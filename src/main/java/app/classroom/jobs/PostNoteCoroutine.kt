package app.classroom.jobs

import com.brivolin.droidsdk.model.NoteRequest

/** Posts a child note through the auth service. */
suspend fun ApiRepository.PostNoteCoroutine(json: String, idMethod: String, idObject: String): Any? {
	// The JSON string is wrapped in NoteRequest as the request body.
	return authComponent.authService.childrenNoteChildIdPost(NoteRequest(json), idMethod, idObject)
}
