/*
 * Fetches video learning by theme id and page, with the third argument always fixed at 20.
 */
package app.classroom.jobs

suspend fun ApiService.VideoLearningByThemeFetch(themeId: Int, page: Int) =
    classroomApi.authComponent.authService.marcoPoloVideoLearningGetByTheme(themeId,page,20)
