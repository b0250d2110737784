/*
 * Shows the selected children as a horizontal strip of round photos with corner icons and tracks
 * which one is highlighted. children holds the data, and childViewHolders holds one holder per
 * child at the same index. showSelectedChildren rebuilds both, reusing item views already in the
 * strip, and highlightChild moves the colorGreen border from selectedIndex to a new index and
 * scrolls that item into view. onViewCreated builds the binding and fills the strip if children
 * were set first; onDestroyView drops the binding and the holders.
 */
package app.child.profile

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BaseFragment
import com.brivolin.androidClassroom.model.ChildProcessItem
import app.binding.ChildItemHolder
import app.binding.ProfileItemBinding
import app.api.AppHelper
import app.api.FontManager
import app.util.ViewFinder
import kotlin.math.abs
import kotlin.math.sqrt
import app.util.LayoutHelper

class ChildSwitcherFragment : Fragment(R.layout.fragment_child_profile_multiple) {
    var binding: ProfileItemBinding? = null
    var parent: BaseFragment? = null
    /**
     * -1 means nothing is selected; getOrNull finds no holder for it, so there is nothing to
     * deselect.
     */
    var selectedIndex = -1
    /**
     * Editing this list does not touch the strip; showSelectedChildren rebuilds from it.
     */
    var children: MutableList<ChildProcessItem> = ArrayList()
    /**
     * Emptied by showSelectedChildren before refilling, and by onDestroyView, since the holders
     * refer to views of the destroyed layout.
     */
    val childViewHolders = ArrayList<ChildItemHolder>()

    // Restores the previously selected child, highlights the given one and scrolls it into view.
    fun highlightChild(childIndex: Int) {
        // Returns before touching colours, which need a context; selectedIndex still takes the
        // child, so the strip built once the view exists highlights it.
        if (context == null) {
            selectedIndex = childIndex
            return
        }
        val deselectView = childViewHolders.getOrNull(selectedIndex)
        val selectView = childViewHolders.getOrNull(childIndex)
        if (deselectView != null) {
            val deselectPhoto = deselectView.imgChild
            deselectPhoto.setBorderColor(requireContext().getColor(R.color.colorGray3))
            deselectPhoto.alpha = 0.7f
        }
        if (deselectView != null) {
            val deselectIconImageView = deselectView.imgSub4
            val deselectChild = children.getOrNull(selectedIndex)
            // The deselected child's corner icon shows ic_done or ic_cancel according to its done
            // flag. The newly selected item's icon is not changed here.
            if (deselectChild?.done == true) deselectIconImageView.setImageResource(R.mipmap.ic_done)
            else deselectIconImageView.setImageResource(R.mipmap.ic_cancel)
        }
        if (selectView != null) {
            val selectPhoto = selectView.imgChild
            selectPhoto.setBorderColor(requireContext().getColor(R.color.colorGreen))
            selectPhoto.alpha = 1.0f
        }
        if (selectView != null && binding != null) {
            val scroll = (binding!!.secondaryView as HorizontalScrollView)
            val view = selectView.root
            val rectScroller = Rect()
            scroll.getDrawingRect(rectScroller)
            val x = view.getX()
            val r = view.getWidth() + x
            // The item counts as visible only when both x and x + width lie inside the scroller's
            // drawing rect, whose left is the current scroll offset. The right edge must be
            // strictly inside.
            val visible = rectScroller.left <= x && rectScroller.right > r
            if (!visible) {
                val rectView = Rect()
                view.getDrawingRect(rectView)
                // Moves the item's rect into the scroller's coordinates so both rects share one
                // frame.
                scroll.offsetDescendantRectToMyCoords(view, rectView)

                val offset = Rect()
                scroll.getDrawingRect(offset)
                val deltaLeft = rectView.left - offset.left
                val deltaRight = rectView.right - offset.right
                // Scrolls by the smaller move. With the window at 0 to 500 and the item at 600 to
                // 700, deltaLeft is 600 and deltaRight is 200, so it scrolls 200 and the right
                // edges line up. With the window at 300 to 800 and the item at 150 to 250, it
                // scrolls -150 and the left edges line up.
                if (abs(deltaLeft) > abs(deltaRight)) scroll.smoothScrollBy(deltaRight, 0)
                else scroll.smoothScrollBy(deltaLeft, 0)
            }
        }
        // Stored last so the deselect steps above still used the previous index.
        selectedIndex = childIndex
    }

    // Returns the index of the next child who is not yet done, looking forward from
    // startIndex and wrapping around. Returns -1 if every child is already done.
    fun nextPendingIndex(startIndex: Int): Int {
        val count = children.size
        for (i in 0 until count) {
            // Checks startIndex itself first: with 4 children and startIndex 2 it tries 2, 3, 0,
            // 1. An empty list skips the loop and returns -1 without taking a modulo of zero.
            val idx = (startIndex + i) % children.size
            if (!children[idx].done) return idx
        }
        return -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        childViewHolders.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootLayout = view as LinearLayout
        // Tracks the id being looked up, so the error below names the first missing view. For
        // example, a found scroller with no llMultiChildren reports llMultiChildren.
        var missingId = R.id.hsvMultipleChildren
        val scroll = ViewFinder.findChildViewById(view, R.id.hsvMultipleChildren) as HorizontalScrollView?
        if (scroll != null) {
            missingId = R.id.llMultiChildren
            val childList = ViewFinder.findChildViewById(view, R.id.llMultiChildren) as LinearLayout?
            if (childList != null) {
                missingId = R.id.txtSelectedChildren
                val selectedText = ViewFinder.findChildViewById(view, R.id.txtSelectedChildren) as TextView?
                if (selectedText != null) {
                    binding = ProfileItemBinding(rootLayout, rootLayout, scroll, childList, selectedText)
                    val padding = LayoutHelper.toPx(1, 18f)
                    val paddingVertical = LayoutHelper.toPx(1, 22f)
                    binding!!.contentLayout.setPadding(padding, paddingVertical, padding, paddingVertical)
                    FontManager.applyTitleStyle(binding!!.primaryText as TextView, 14f, 0)
                    LayoutHelper.setBottomMarginScaled(binding!!.primaryText as TextView, 5f, 1)
                    // Fills the strip now only if children were set before the view existed.
                    if (children.size > 0) showSelectedChildren()
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun showSelectedChildren() {
        if (binding != null)
            (binding!!.primaryText as TextView).text = getString(R.string.strSelectedChildren, children.size)
        val borderWidth = LayoutHelper.toPx(3, 2f)
        val smallPhotoSize = LayoutHelper.toPx(1, 92f)

        // Size of the corner icons and the offset that places them around the round photo.
        val photoSize = smallPhotoSize.toDouble()
        val diamond = ((if (AppHelper.isLargeScreen()) 0.18 else 0.25) * photoSize).toInt()
        // Uses the same corner geometry as the profile header. For a 200 px photo on a normal
        // screen the icon is 50 px and the margin is (58.58 - 50 → 8) / 2 = 4 px. On a large
        // screen the icon is 36 px and the margin is (58.58 - 36 → 22) / 2 = 11 px.
        val span = ((1 - 1 / sqrt(2.0)) * photoSize - diamond).toInt() / 2

        // Each pass of the loop adds one holder, so afterwards holder i belongs to child i.
        childViewHolders.clear()

        // Reuse/create whole list of items
        children.forEachIndexed { index, child ->
            val info = child.childInfo
            // Reuses the item view already at this position. Reused views keep the sizes and
            // margins set when they were first inflated, so only new views get them below.
            var holder = (binding?.relativeRoot as LinearLayout?)?.getChildAt(index)?.let { ChildItemHolder.bind(it) }
            if (holder == null) {
                // Inflated without attaching and added at the end of the strip. Every earlier
                // position was either reused or just added, so the new view lands at position
                // index.
                val view = layoutInflater.inflate(R.layout.item_child_photo, (binding?.relativeRoot as LinearLayout?), false)
                holder = ChildItemHolder.bind(view)
                holder.imgChild.setBorderWidth(borderWidth)

                LayoutHelper.setWidth(holder.rlChildContainer, smallPhotoSize)
                val photoFrame = holder.rlChildPhotoContainer
                LayoutHelper.setHeight(photoFrame, smallPhotoSize)
                photoFrame.setPadding(borderWidth, borderWidth, borderWidth, borderWidth)

                val holderName = holder.txtChildName

                FontManager.applyLabelStyle(holderName, 14f, 0)
                LayoutHelper.setTopMarginScaled(holderName, 3f, 1)

                // Set sizes and margins
                LayoutHelper.setSquareSize(holder.imgSub1, diamond)
                LayoutHelper.setLeftMargin(holder.imgSub1, span)
                LayoutHelper.setTopMargin(holder.imgSub1, span)
                LayoutHelper.setSquareSize(holder.imgSub2, diamond)
                LayoutHelper.setRightMargin(holder.imgSub2, span)
                LayoutHelper.setTopMargin(holder.imgSub2, span)
                LayoutHelper.setSquareSize(holder.imgSub3, diamond)
                LayoutHelper.setLeftMargin(holder.imgSub3, span)
                LayoutHelper.setBottomMargin(holder.imgSub3, span)
                LayoutHelper.setSquareSize(holder.imgSub4, diamond)
                LayoutHelper.setRightMargin(holder.imgSub4, span)
                LayoutHelper.setBottomMargin(holder.imgSub4, span)
                (binding?.relativeRoot as LinearLayout?)?.addView(holder.root)
            }
            val holderItem = holder.rlChildContainer

            if (index == 0) LayoutHelper.setStartMargin(holderItem, 0)
            else {
                LayoutHelper.setStartMarginScaled(holderItem, 25f, 1)
            }
            val imgUrl = info.photo
            val hasMedical = info.hasMedicalNeeds
            val topLeft = holder.imgSub1
            // Every icon, filter and image below is set in both branches, because a reused view
            // still shows the previous child's state.
            if (hasMedical) {
                topLeft.setImageResource(R.mipmap.tabattend_medalertbox1)
            }
            else {
                topLeft.setImageBitmap(null)
            }
            val checkedIn = info.isCheckedIn
            val topRight = holder.imgSub2
            val photo = holder.imgChild
            if (checkedIn) {
                topRight.setImageResource(R.mipmap.tabattend_inbox1)
                photo.clearColorFilter()
            }
            else {
                topRight.setImageBitmap(null)
                AppHelper.setGrayscale(photo, true)
            }
            // Reset to the placeholder first so a reused view never shows the previous child's
            // photo; an empty URL keeps the placeholder.
            photo.setImageResource(R.mipmap.ic_noprofile_trans)
            if (imgUrl != "") Glide.with(this)
                .asDrawable()
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.mipmap.ic_noprofile_trans)
                .into(photo)
            holder.txtChildName.text = info.displayName
            val iconDone = holder.imgSub4
            // Reset to ic_cancel. Only a child who is done and not selected switches to ic_done,
            // so the selected item always shows ic_cancel after a rebuild.
            iconDone.setImageResource(R.mipmap.ic_cancel)
            if (index == selectedIndex) {
                photo.setBorderColor(requireContext().getColor(R.color.colorGreen))
                photo.alpha = 1.0f
            }
            else {
                photo.setBorderColor(requireContext().getColor(R.color.colorGray3))
                photo.alpha = 0.7f
                val done = child.done
                if (done) iconDone.setImageResource(R.mipmap.ic_done)
            }
            photo.tag = info
            // The tags tie both clickable views to this child's info. Setting the listeners on
            // every pass replaces those of a reused view.
            iconDone.tag = info
            photo.setOnClickListener(ChildClickListener(this, 0))
            iconDone.setOnClickListener(ChildClickListener(this, 1))
            childViewHolders.add(holder)
        }

        // Drop item views left over from a longer list.
        val childCount = children.size
        // Runs after the loop, so the strip is trimmed to children.size even when the list is
        // empty.
        if (((binding?.relativeRoot as LinearLayout?)?.childCount ?: 0) > childCount) {
            // For example, a strip holding 5 items with 3 children now removes the 2 items from
            // position 3 onward.
            val removeCount = ((binding?.relativeRoot as LinearLayout?)?.childCount ?: 0) - childCount
            if (removeCount > 0) (binding?.relativeRoot as LinearLayout?)?.removeViews(childCount, removeCount)
        }
    }
}
