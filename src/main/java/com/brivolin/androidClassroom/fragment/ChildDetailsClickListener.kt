/*
 * Routes a click from one of the classroom fragment's buttons to one of several actions, chosen by
 * the integer given at construction. Most actions read the fragment's checked child items, take
 * the first one, derive a child id and open a detail screen through the main activity's
 * showFragment. Action 10 instead fills the floating action menu with six child-detail buttons,
 * each wired to a new listener of this class with its own action code, so one listener builds the
 * others. The remaining codes pass every checked child at once, swap the fragment's menus, or
 * start preview loading or the name-to-face check.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.View
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import fab.ActionMenuButton
import unnamed.StringUtils

// Click handler shared by the classroom fragment's buttons; `action` selects which action runs.
class ChildDetailsClickListener(
    private val fragment: ClassroomFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read: the result depends only on action and on the fragment's
     * state at click time, and any code other than 0 to 12 falls through to else.
     */
    override fun onClick(view: View) {
        when (action) {
            // Unlike the child-detail actions, this one runs without looking at the checked items
            // or the main activity.
            0 -> {
                fragment.loadPreviewData()
            }
            1 -> {
                fragment.startNameToFaceCheck()
            }
            2 -> {
                // Only the first checked item is used, so with three children checked only
                // childItems[0] is shown; with no selection or no main activity the click does
                // nothing, and a checked item whose childInfo is null throws at the force-unwrap
                // below.
                var childItems = fragment.getCheckedChildItems()
                if (fragment.getMainActivity() != null && !childItems.isEmpty()) {
                    val childInfo = childItems[0].childInfo
                    val fragment1 = AccidentReportFragment()
                    // The id comes from StringUtils.buildChildId on the child info and a fresh
                    // empty StringBuilder, and the remaining three arguments are passed as null.
                    fragment1.putArguments(
                        StringUtils.buildChildId(childInfo!!, StringBuilder("")),
                        childInfo,
                        null,
                        null,
                        null
                    )
                    // Every branch that opens a screen passes false as the second argument of
                    // showFragment.
                    fragment.getMainActivity()!!.showFragment(fragment1, false)
                }
            }
            3 -> {
                var childItems = fragment.getCheckedChildItems()
                if (fragment.getMainActivity() != null && !childItems.isEmpty()) {
                    val shortInfo = childItems[0].childInfo
                    val profileFragment = ChildProfileFragment2()
                    // Profile, notes, forms and medication screens all receive the same two values
                    // by property setters: the built id and the child info object itself.
                    profileFragment.childId = StringUtils.buildChildId(shortInfo!!, StringBuilder(""))
                    profileFragment.profileData = shortInfo
                    fragment.getMainActivity()!!.showFragment(profileFragment, false)
                }
            }
            4 -> {
                var childItems = fragment.getCheckedChildItems()
                if (fragment.getMainActivity() != null && !childItems.isEmpty()) {
                    val shortInfo = childItems[0].childInfo
                    val notesFragment = NotesFragment()
                    notesFragment.childId = StringUtils.buildChildId(shortInfo!!, StringBuilder(""))
                    notesFragment.profileData = shortInfo
                    fragment.getMainActivity()!!.showFragment(notesFragment, false)
                }
            }
            5 -> {
                var childItems = fragment.getCheckedChildItems()
                if (fragment.getMainActivity() != null && !childItems.isEmpty()) {
                    val shortInfo = childItems[0].childInfo
                    val formsFragment = FormsFragment()
                    formsFragment.childId = StringUtils.buildChildId(shortInfo!!, StringBuilder(""))
                    formsFragment.profileData = shortInfo
                    fragment.getMainActivity()!!.showFragment(formsFragment, false)
                }
            }
            6 -> {
                var childItems = fragment.getCheckedChildItems()
                if (fragment.getMainActivity() != null && !childItems.isEmpty()) {
                    val shortInfo = childItems[0].childInfo
                    // Immunization builds its id differently, from childId.toString() instead of
                    // buildChildId; the force-unwrap on that second argument is the only null
                    // check on shortInfo here.
                    val immunizationFragment = ImmunizationFragment.newInstance(
                        shortInfo,
                        shortInfo!!.childId.toString(),
                        null
                    )
                    fragment.getMainActivity()!!.showFragment(immunizationFragment, false)
                }
            }
            7 -> {
                var childItems = fragment.getCheckedChildItems()
                if (fragment.getMainActivity() != null && !childItems.isEmpty()) {
                    val shortInfo = childItems[0].childInfo
                    val medicationFragment = MedicationFragment()
                    medicationFragment.childId = StringUtils.buildChildId(shortInfo!!, StringBuilder(""))
                    medicationFragment.profileData = shortInfo
                    fragment.getMainActivity()!!.showFragment(medicationFragment, false)
                }
            }
            8 -> {
                var childItems = fragment.getCheckedChildItems()
                // Health check needs exactly one checked child, while the other actions accept one
                // or more, so with two checked this click does nothing.
                if (fragment.getMainActivity() != null && childItems.size == 1) {
                    val shortInfo = childItems[0].childInfo
                    val stringBuilder = StringBuilder("")
                    val healthCheckFragment = HealthCheckFragment()
                    val bundle = Bundle()
                    // Values reach HealthCheckFragment through a Bundle under the keys
                    // KEY_CHILD_ID and KEY_PROFILE_DATA instead of setters, so the keys must match
                    // what that fragment reads.
                    bundle.putString("KEY_CHILD_ID", StringUtils.buildChildId(shortInfo!!, stringBuilder))
                    bundle.putParcelable("KEY_PROFILE_DATA", shortInfo)
                    healthCheckFragment.arguments = bundle
                    fragment.getMainActivity()!!.showFragment(healthCheckFragment, false)
                }
            }
            9 -> {
                var childItems = fragment.getCheckedChildItems()
                if (fragment.getMainActivity() != null && !childItems.isEmpty()) {
                    val childInfo = childItems[0].childInfo
                    val stringBuilder = StringBuilder("")
                    val fragment1 = IllnessReportFragment()
                    fragment1.putArguments(
                        StringUtils.buildChildId(childInfo!!, stringBuilder),
                        childInfo,
                        null,
                        null,
                        null
                    )
                    fragment.getMainActivity()!!.showFragment(fragment1, false)
                }
            }
            10 -> {
                // The mode is set and the open menu closed before it is restyled and filled with
                // new buttons.
                fragment.setMode(7)
                fragment.binding.fabMenu.closeMenu()
                // The button colour, close-on-outside-touch and no-plus-icon settings are applied
                // to the menu itself before any item is added.
                fragment.binding.fabMenu.setMenuButtonColorNormal(
                    fragment.resources.getColor(R.color.colorPurple2)
                )
                fragment.binding.fabMenu.setClosedOnTouchOutside(true)
                fragment.binding.fabMenu.setMenuButtonPlus(false)
                // Each of the six buttons follows the same steps: created on the fragment's
                // activity, styled by setupFabItem with the same colour and its own label, given
                // an icon, added to the menu, and given a listener; the codes map profile to 3,
                // notes to 4, forms to 5, immunizations to 6, medications to 7 and health check to
                // 8.
                val profileBtn = ActionMenuButton(fragment.activity)
                StringUtils.setupFabItem(
                    profileBtn,
                    1,
                    fragment,
                    R.color.colorPurple2,
                    R.string.strProfile
                )
                profileBtn.setImageResource(R.mipmap.ic_childdetails_profile)
                fragment.binding.fabMenu.addMenuButton(profileBtn)
                // The listener is attached after the button is added; a new instance with code 3
                // re-enters onClick through the profile branch above.
                profileBtn.setOnClickListener(ChildDetailsClickListener(fragment, 3))
                val notesBtn = ActionMenuButton(fragment.activity)
                StringUtils.setupFabItem(
                    notesBtn,
                    1,
                    fragment,
                    R.color.colorPurple2,
                    R.string.strNotes
                )
                notesBtn.setImageResource(R.mipmap.ic_childdetails_notes)
                fragment.binding.fabMenu.addMenuButton(notesBtn)
                notesBtn.setOnClickListener(ChildDetailsClickListener(fragment, 4))
                val formsBtn = ActionMenuButton(fragment.activity)
                StringUtils.setupFabItem(
                    formsBtn,
                    1,
                    fragment,
                    R.color.colorPurple2,
                    R.string.strForms
                )
                formsBtn.setImageResource(R.mipmap.ic_childdetails_forms)
                fragment.binding.fabMenu.addMenuButton(formsBtn)
                formsBtn.setOnClickListener(ChildDetailsClickListener(fragment, 5))
                val immunizationBtn = ActionMenuButton(fragment.activity)
                StringUtils.setupFabItem(
                    immunizationBtn,
                    1,
                    fragment,
                    R.color.colorPurple2,
                    R.string.strImmunizations
                )
                immunizationBtn.setImageResource(R.mipmap.ic_childdetails_immunization)
                fragment.binding.fabMenu.addMenuButton(immunizationBtn)
                immunizationBtn.setOnClickListener(ChildDetailsClickListener(fragment, 6))
                val medicationBtn = ActionMenuButton(fragment.activity)
                StringUtils.setupFabItem(
                    medicationBtn,
                    1,
                    fragment,
                    R.color.colorPurple2,
                    R.string.strMedications
                )
                medicationBtn.setImageResource(R.mipmap.ic_childdetails_medications)
                fragment.binding.fabMenu.addMenuButton(medicationBtn)
                medicationBtn.setOnClickListener(ChildDetailsClickListener(fragment, 7))
                // Health check is the one button here whose action requires exactly one checked
                // child.
                val healthCheckBtn = ActionMenuButton(fragment.activity)
                StringUtils.setupFabItem(
                    healthCheckBtn,
                    1,
                    fragment,
                    R.color.colorPurple2,
                    R.string.strHealthCheck
                )
                healthCheckBtn.setImageResource(R.mipmap.ic_healthcheck)
                fragment.binding.fabMenu.addMenuButton(healthCheckBtn)
                healthCheckBtn.setOnClickListener(ChildDetailsClickListener(fragment, 8))
                // The menu is left hidden after being filled; nothing in this branch makes it
                // visible again.
                fragment.binding.fabMenu.setMenuVisible(false)
            }
            11 -> {
                var childItems = fragment.getCheckedChildItems()
                // Here the empty check comes before the main-activity check, so the list is built
                // even when no activity is present and then discarded.
                if (!childItems.isEmpty()) {
                    val shortInfos: MutableList<ChildShortInfo?> = ArrayList()
                    for (item in childItems) {
                        // Every checked item's childInfo is collected, nulls included, since the
                        // list holds ChildShortInfo?; two checked children give a list of two.
                        shortInfos.add(item.childInfo)
                    }
                    if (fragment.getMainActivity() != null) {
                        val fragment1 = DailySummaryFragment()
                        val bundle = Bundle()
                        // putParcelableArrayList needs an ArrayList, hence the copy; the key
                        // CHILDREN_IDS carries the ChildShortInfo objects, not id strings.
                        bundle.putParcelableArrayList("CHILDREN_IDS", ArrayList(shortInfos))
                        fragment1.arguments = bundle
                        fragment.getMainActivity()!!.showFragment(fragment1, false)
                    }
                }
            }
            12 -> {
                // The attendance menu is shown before the floating menu is hidden, the same order
                // as the else branch.
                fragment.showAttendanceMenu()
                fragment.binding.fabMenu.setMenuVisible(false)
            }
            else -> {
                // Any unmatched code, such as 13 or -1, shows the actions menu and hides the
                // floating menu.
                fragment.showActionsMenu()
                fragment.binding.fabMenu.setMenuVisible(false)
            }
        }
    }
}
