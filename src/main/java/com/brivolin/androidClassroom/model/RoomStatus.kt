/*
 * Carries four counts for a room (scheduled, checked in, visiting in and visiting out), kept
 * private and exposed only through read-only getters.
 */
package com.brivolin.androidClassroom.model

data class RoomStatus(
    private val scheduled: Int,
    private val checkedIn: Int,
    private val visitingIn: Int,
    private val visitingOut: Int,
) {

    fun getScheduled(): Int {
        return scheduled
    }

    fun getCheckedIn(): Int {
        return checkedIn
    }

    fun getVisitingIn(): Int {
        return visitingIn
    }

    fun getVisitingOut(): Int {
        return visitingOut
    }
}
