/*
 * Open base holding a selection flag, starting room name, room index and raw record.
 */
package com.brivolin.androidClassroom.model

import records.ChildRecord

open class ClassroomItem(
    var isSelected: Boolean = false,
    var startRoomName: String? = null,
    var roomIndex: Int = 0,
    var data: ChildRecord? = null
)
