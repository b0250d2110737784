/*
 * Base for screens that act on a list of checked children and show them in a profile header at the
 * top. InitParentScreen must run after children is set, because it sizes and shows the header
 * views and attaches either a single-child profile or a switcher as profileFragment.
 * UpdateParentScreen then pushes selectedIndex and the list into that fragment. reselectChild
 * moves to the switcher's next pending child and calls the subclass's refreshList, or
 * showEmptyState when no child is left.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.ChildShortInfo
import app.child.profile.ChildProfileViewContract
import app.child.profile.ChildSwitcherFragment
import app.child.profile.ChildProfileFragment as SimpleChildProfileFragment
import app.util.LayoutHelper

/**
 * Base fragment for screens that target one or more children and show them either in a
 * `SimpleChildProfileFragment` (one child) or a `ChildSwitcherFragment` (several children).
 *
 * Subclasses must implement [refreshList] and [showEmptyState].
 */
abstract class ChildPagerBaseFragment : NetworkAwareFragment(), ChildProfileViewContract {
	/**
	 * Index into children of the child currently shown; a value outside the list makes the
	 * selection getters return null.
	 */
	@JvmField
	var selectedIndex: Int = 0

	/**
	 * Header fragment created by InitParentScreen; its type decides which path UpdateParentScreen
	 * and reselectChild take.
	 */
	@JvmField
	var profileFragment: Fragment? = null

	@JvmField
	var children: ArrayList<ChildProcessItem> = ArrayList()

	/** Sets up the child profile header inside the given root view. */
	fun InitParentScreen(root: View) {
		val rlShadow = root.findViewById<View?>(R.id.rlShadow)
		val rlSubmitAll = root.findViewById<View?>(R.id.rlSubmitAll)
		val container = root.findViewById<View?>(R.id.profile_container)
		rlShadow?.let {
			LayoutHelper.setHeightScaled(
				it,
				8f,
				1,
			)
		}
		rlShadow?.visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
		container?.visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
		// Submit-all appears only for more than one child, and an empty list hides both the shadow
		// and the header container.
		rlSubmitAll?.visibility = if (children.size > 1) View.VISIBLE else View.GONE

		// Exactly one child gets the simple profile; zero children or several get the switcher.
		if (children.size == 1) {
			val single = SimpleChildProfileFragment()
			single.callback = this
			profileFragment = single
			childFragmentManager
				.beginTransaction()
				.replace(R.id.profile_container, single)
				.commit()
		} else {
			val switcher = ChildSwitcherFragment()
			switcher.parent = this
			profileFragment = switcher
			childFragmentManager
				.beginTransaction()
				.replace(R.id.profile_container, switcher)
				.commit()
		}
	}

	/** Shows the current [children] and [selectedIndex] in the profile header. */
	fun UpdateParentScreen() {
		val prof = profileFragment
		if (prof is SimpleChildProfileFragment) {
			prof.childName = "" + getSelectedChildInfo()?.childId
			prof.childInfo = getSelectedChildInfo()
			// The fields are set even before the fragment is attached, and binding runs only once
			// it is added.
			if (prof.isAdded()) {
				prof.bindChild(prof.childInfo)
			}
		} else if (prof is ChildSwitcherFragment) {
			prof.children = children
			if (prof.isAdded()) {
				prof.showSelectedChildren()
			}
			// Highlighting runs whether or not the switcher is added yet.
			prof.highlightChild(selectedIndex)
		}
	}

	fun getSelectedChildInfo(): ChildShortInfo? {
		val item = getSelectedItem()
		return item?.childInfo
	}

	fun getSelectedItem(): ChildProcessItem? = children.getOrNull(selectedIndex)

	override fun onClickProfileImage() {
		val fragment = ChildProfileFragment()
		fragment.childId = "" + getSelectedChildInfo()?.childId
		fragment.profileData = getSelectedChildInfo()
		val mainActivity = this.mainActivity
		mainActivity?.showFragment(fragment, false)
	}

	abstract fun refreshList()

	abstract fun showEmptyState()

	fun reselectChild() {
		if (children.isEmpty()) {
			showEmptyState()
			return
		}
		val prof = profileFragment
		// A single-child screen has no other child to move to, so finishing it shows the empty
		// state.
		if (prof is SimpleChildProfileFragment) {
			showEmptyState()
			return
		}
		val switcher = prof as? ChildSwitcherFragment
		// A negative index, or no switcher at all, means no child is left pending.
		val next = switcher?.nextPendingIndex(selectedIndex) ?: -1
		if (next < 0) {
			showEmptyState()
			return
		}
		selectedIndex = next
		switcher?.highlightChild(next)
		refreshList()
	}
}
