package app.classroom.jobs

/**
 * ClassroomRepository is the API repository under the name the Koin module and several jobs use;
 * it is ApiRepository itself.
 */
typealias ClassroomRepository = ApiRepository
