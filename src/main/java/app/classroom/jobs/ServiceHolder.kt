package app.classroom.jobs

/**
 * The type under which Koin hands out the app's API repository (ApiRepository).
 */
interface ServiceHolder
