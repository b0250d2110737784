/*
 * Recomputes which children in a ClassroomAdapter's current-room and napping blocks need a
 * notification check. For kind 0, arg1 is the adapter, arg2 a list of child id strings and arg3 a
 * list of NTFRoomResponseChild records. A first pass clears needsNTFCheck and refreshes children,
 * setting a shared flag when a tracked active child is listed in arg2 or has moved since its last
 * notification. A second pass uses that flag to mark active children, notifies the tracked blocks,
 * then updates the fragment's button.
 */
package app.list

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.model.ClassroomBlock
import com.brivolin.androidClassroom.model.ClassroomChild
import com.brivolin.droidsdk.model.NTFRoomResponseChild
import go.MapUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Optional

class TaskRunnable(val arg1: Any?, val arg2: Any?, val arg3: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 does nothing.
        when (kind) {
            0 -> updateAdapterBlocks(this.arg1, this.arg2, this.arg3)
        }
    }

    private fun updateAdapterBlocks(adapterObj: Any?, rListObj: Any?, refsObj: Any?) {
        val adapter = adapterObj as ClassroomAdapter
        val fragment = adapter.host as NetworkAwareFragment
        // Shared across all blocks: a single qualifying child makes the second pass mark every
        // active child of both tracked blocks.
        var isBlockNtfCall = false

        for (ob in adapter.items as ArrayList<*>) {
            val block = ob as ClassroomBlock
            for (i2 in 0 until block.children.size) {
                val item2 = block.children[i2]
                val child = item2 as? ClassroomChild
                // Children visiting another location, unless they are location visitors, are
                // neither cleared nor refreshed.
                if (child != null && child.isVisitingAnotherLocation && !child.isLocationVisitor) {
                    continue
                }
                val childId = MapUtils.getNumber(item2.data, "id", 0).toString()
                val checkInTime = MapUtils.getString(item2.data, "checkIn", "")
                val checkOutTime = MapUtils.getString(item2.data, "checkOut", "")
                // Missing keys give empty strings, so a child with no check-in counts as inactive.
                val isActiveChild = checkInTime.isNotEmpty() && checkOutTime.isEmpty()

                if (block.name == fragment.getString(R.string.strTitleCurrentRoom) || block.name == fragment.getString(R.string.strCurrentlyNapping)) {
                    @Suppress("UNCHECKED_CAST")
                    val responseList = rListObj as ArrayList<String>
                    if (responseList.contains(childId) && isActiveChild) {
                        isBlockNtfCall = true
                        // This break exits only this block's child loop, so the child and the rest
                        // of its block skip the clear and refresh below.
                        break
                    }

                    @Suppress("UNCHECKED_CAST")
                    val stream = (refsObj as ArrayList<NTFRoomResponseChild>).stream()
                    val optional: Optional<NTFRoomResponseChild> = stream.filter { it.cid == childId }.findFirst()
                    val reference: NTFRoomResponseChild? = optional.orElse(null)

                    val locale = Locale.getDefault()
                    // An empty or unparseable string throws ParseException, leaving that date
                    // null.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd H:mm:ss", locale)

                    var lastNTFDate: Date? = null
                    var lastMovedDate: Date? = null

                    if (reference != null) {
                        try {
                            lastNTFDate = dateFormat.parse(reference.lastNTF)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    val lastMovedStr = MapUtils.getString(item2.data, "lastMoveDatetime", "")
                    try {
                        lastMovedDate = dateFormat.parse(lastMovedStr)
                    } catch (e2: ParseException) {
                        e2.printStackTrace()
                    }

                    when {
                        reference != null && (lastMovedDate != null || lastNTFDate != null) -> {
                            // A missing date becomes the epoch, so a parsed move with no parsed
                            // notification normally counts as newer.
                            lastNTFDate = lastNTFDate ?: Date(0)
                            lastMovedDate = lastMovedDate ?: Date(0)

                            // Example: a notification at 9:00:00 and a move at 10:15:00 the same
                            // day gives compareTo < 0, so the flag is set; otherwise execution
                            // falls through to the clear and refresh.
                            if (lastNTFDate.compareTo(lastMovedDate) < 0 && isActiveChild) {
                                isBlockNtfCall = true
                                break
                            }
                        }
                        // With no reference, or no parsed date, an active child sets the flag; an
                        // inactive one hits continue and skips the clear and refresh.
                        isActiveChild -> {
                            isBlockNtfCall = true
                            break
                        }
                        else -> continue
                    }
                }

                if (item2 is ClassroomChild) {
                    item2.needsNTFCheck = false
                }
                adapter.refreshItem(item2)
            }
        }

        // Iterate through all blocks and mark they need NTF check
        for (blockIndex in 0 until (adapter.items as ArrayList<*>).size) {
            val block = (adapter.items as ArrayList<*>)[blockIndex] as ClassroomBlock
            // Only the two tracked blocks are revisited, and each is notified whether or not the
            // flag was set.
            if (block.name == fragment.getString(R.string.strTitleCurrentRoom) || block.name == fragment.getString(R.string.strCurrentlyNapping)) {
                if (isBlockNtfCall) {
                    for (child in block.children) {
                        if (child is ClassroomChild && child.isVisitingAnotherLocation && !child.isLocationVisitor) {
                            continue
                        }

                        val checkInStr = MapUtils.getString(child.data, "checkIn", "")
                        val checkOutStr = MapUtils.getString(child.data, "checkOut", "")

                        when {
                            checkInStr.isNotEmpty() && checkOutStr.isEmpty() -> {
                                if (child is ClassroomChild) {
                                    child.needsNTFCheck = true
                                }
                            }
                        }
                    }
                }

                adapter.notifyItemChanged(blockIndex)
            }
        }

        // The button update runs after all block notifications.
        if (fragment is ClassroomFragment) {
            fragment.updateNtfButton()
        }
    }
}
