/*
 * Builds the room list shown by a classroom adapter from a map of room names to child or staff
 * records, as a Runnable to be run later. Task 0 optionally clears the adapter's blocks, then
 * turns each non-empty room into one block of items and appends it. The block's style comes from a
 * per-room type map first, then from matching the room name against string resources. The adapter
 * is told of the change once, after every room is appended.
 */
package app.list

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.model.ClassroomBlock
import com.brivolin.androidClassroom.model.ClassroomChild
import com.brivolin.androidClassroom.model.ClassroomItem
import com.brivolin.androidClassroom.model.ClassroomStaff
import records.ChildRecord
import style.BlockStyle
import go.MapUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Runs one of several deferred actions. [taskId] selects the action; the four values
 * carry that action's arguments.
 */
class DeferredTask(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val extra: Any?,
    val taskId: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId) {
            0 -> {
                val adapter = primary as ClassroomAdapter
                // A null room map or type map is treated as empty, so a null room map just yields
                // no new blocks.
                val roomMap = secondary as HashMap<String, ArrayList<ChildRecord>>? ?: java.util.HashMap()
                val typeMap = tertiary as HashMap<String, String>? ?: java.util.HashMap()
                val clearItems = extra as Boolean
                // When false, new blocks are appended after the adapter's existing ones rather
                // than replacing them.
                if (clearItems) {
                    adapter.items = ArrayList<ClassroomBlock>()
                }
                // Blocks are added in the map's iteration order, not sorted by name.
                for (roomName in roomMap.keys.toTypedArray()) {
                    val childList = roomMap[roomName]
                    // Rooms with a null or empty list produce no block at all.
                    if (childList != null && childList.size > 0) {
                        val frag = adapter.host as NetworkAwareFragment
                        // The absent-room check ignores case, so "absent today" in any
                        // capitalisation marks every child here as absent.
                        val isAbsent = roomName.equals(frag.getString(R.string.strAbsentToday), true)
                        val classlist = ArrayList<ClassroomItem>()
                        var isStaff = false
                        for (child in childList) {
                            // Records with a "user" key become staff items; one such record makes
                            // the whole block a staff block.
                            if (child.containsKey("user")) {
                                isStaff = true
                                val staff: ClassroomItem = ClassroomStaff()
                                staff.data = child
                                // The size is read before this room's block is added, so it is the
                                // index the block will take: with 3 blocks already present, every
                                // item here gets 3 and the block lands at index 3.
                                staff.roomIndex = (adapter.items as ArrayList<*>).size
                                staff.startRoomName = roomName
                                staff.isSelected = false
                                classlist.add(staff)
                            } else {
                                val visiting = MapUtils.getBoolean("isVisitingOtherLocation", child)
                                val locationVisitor = MapUtils.getBoolean("locationVisitor", child)
                                val count = (adapter.items as ArrayList<*>).size
                                val cr = ClassroomChild()
                                cr.needsNTFCheck = false
                                cr.isVisitingAnotherLocation = false
                                cr.isLocationVisitor = false
                                cr.data = child
                                cr.roomIndex = count
                                cr.startRoomName = roomName
                                cr.isSelected = false
                                cr.isInAbsent = isAbsent
                                cr.isVisitingAnotherLocation = visiting
                                cr.isLocationVisitor = locationVisitor
                                classlist.add(cr)
                            }
                        }
                        var iClassroom = BlockStyle.ClassRoom
                        if (!isStaff) {
                            // The type map wins over name matching; its value must parse as an
                            // integer or parseInt throws, and a number matching no BlockStyle
                            // leaves the default ClassRoom style.
                            if (typeMap.containsKey(roomName)) {
                                val tv = typeMap[roomName]!!
                                val typeVal = Integer.parseInt(tv)
                                for (t in BlockStyle.values()) {
                                    if (t.intType == typeVal) {
                                        iClassroom = t
                                        break
                                    }
                                }
                            } else if (roomName.startsWith(frag.getString(R.string.strVisiting))) {
                                iClassroom = BlockStyle.VisitingRoom
                            } else if (roomName.equals(frag.getString(R.string.strAbsentToday), true)) {
                                iClassroom = BlockStyle.AbsentToday
                            } else if (roomName.equals(frag.getString(R.string.strPartialAbsentToday), true)) {
                                iClassroom = BlockStyle.PartialAbsence
                            }
                        } else {
                            iClassroom = BlockStyle.Staff
                        }
                        (adapter.items as ArrayList<ClassroomBlock>).add(ClassroomBlock(roomName, classlist, iClassroom))
                    }
                }
                // Called once after all rooms are processed, so observers refresh for the whole
                // batch instead of per block.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
