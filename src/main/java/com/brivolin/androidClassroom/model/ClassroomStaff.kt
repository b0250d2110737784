/*
 * Staff entry that reuses ClassroomItem's fields unchanged and declares no members of its own.
 */
package com.brivolin.androidClassroom.model

class ClassroomStaff : ClassroomItem()
