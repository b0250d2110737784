package com.brivolin.droidsdk.model

import qe.b_2

/**
 * childIds must be an ArrayList, so a read-only List has to be copied first. The date format of
 * checkDate is not checked here.
 */
data class NTFCheckBody(@b_2("location_id") val locationId: String,
                        @b_2("room_id") val roomId: String,
                        @b_2("teacher_id") val teacherId: String,
                        @b_2("check_datetime") val checkDate: String,
                        @b_2("child_ids") val childIds: ArrayList<String>)
