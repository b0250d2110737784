/*
 * Handles taps on children of a ChildSwitcherFragment; mode 0 selects the tapped child and any
 * other mode removes it. Both look the child up by matching the view's ChildShortInfo tag against
 * owner.children, ignore children marked done, and pass the resulting selection to the parent
 * ChildPagerBaseFragment when one exists.
 */
package app.child.profile

import com.brivolin.androidClassroom.fragment.ChildPagerBaseFragment

import android.view.View
import android.widget.LinearLayout
import com.brivolin.androidClassroom.model.ChildShortInfo

class ChildClickListener(
    val owner: ChildSwitcherFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Select the tapped child if it is pending and not already selected.
                val target = v.tag as ChildShortInfo
                // Matching uses equality of childInfo; a tag with no match gives -1 and the tap is
                // ignored.
                val index = owner.children.indexOfFirst { it.childInfo == target }

                if (index < 0 ||
                    owner.children[index].done ||
                    owner.selectedIndex == index
                ) {
                    return
                }

                owner.highlightChild(index)

                val pager = owner.parent as ChildPagerBaseFragment?
                if (pager != null) {
                    pager.selectedIndex = index
                    pager.refreshList()
                }
            }
            else -> {
                // Remove the tapped child if it is still pending and not the only one.
                if (owner.children.size <= 1) return

                val target = v.tag as ChildShortInfo
                val index = owner.children.indexOfFirst { it.childInfo == target }

                if (index < 0 || owner.children[index].done) return

                // The same index is removed from the holders, the data list and the root layout's
                // views, so their positions stay aligned for later taps.
                owner.childViewHolders.removeAt(index)
                owner.children.removeAt(index)

                val binding = owner.binding
                if (binding != null) {
                    (binding.relativeRoot as LinearLayout).removeViewAt(index)
                }

                // Update selection index
                val oldSelected = owner.selectedIndex
                // Removing index 1 while 3 is selected moves the selection to 2; removing the
                // selected child asks nextPendingIndex for a replacement; removing a later child
                // leaves the selection unchanged.
                when {
                    index == oldSelected -> owner.selectedIndex = owner.nextPendingIndex(oldSelected)
                    index < oldSelected -> owner.selectedIndex = oldSelected - 1
                }

                // Restyle surviving children
                owner.showSelectedChildren()

                // Sync the pager with the new selection, or show the empty state if none is left.
                val pager = owner.parent as ChildPagerBaseFragment?
                if (pager != null) {
                    val selected = owner.selectedIndex
                    // A negative selection shows the pager's empty state instead of refreshing its
                    // list.
                    if (selected < 0) {
                        pager.showEmptyState()
                    } else {
                        pager.selectedIndex = selected
                        pager.refreshList()
                    }
                }
            }
        }
    }
}
