/*
 * Forwards parameters and options unchanged to the auth service's usersProfileImagePut call.
 */
package app.classroom.jobs

suspend fun ApiService.ProfileImageUpload(parameters: Map<String, Any>, options: String) =
    classroomApi.authComponent.authService.usersProfileImagePut(parameters, options)
