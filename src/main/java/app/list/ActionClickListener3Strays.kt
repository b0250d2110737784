// Library-internal branches moved out of ActionClickListener3: nothing in the app constructs these kinds; kept out of the build
package app.list

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.AppHelper
import app.binding.MilestoneBinding
import app.milestones.MilestoneFragment
import app.milestones.MilestoneHistoryFragment
import app.milestones.MilestoneIndicatorsFragment
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ChecklistFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.popup.RadioboxPopup
import go.MapUtils
import kotlin.jvm.internal.Ref

/**
 * The branches of ActionClickListener3 that no built code constructs: mode 0 is built only by
 * IndicatorAdapter, which nothing constructs (its host MilestoneIndicatorsFragment is not in the
 * tree); mode 3 is built only by
 * MilestoneHistoryFragment, which only mode 0 opens.
 */
class ActionClickListener3Strays : View.OnClickListener {
    /**
     * Selects the onClick branch: 0 for the IndicatorAdapter constructor, and any other value for
     * the history-fragment branch.
     */
    val mode: Int
    /**
     * Typed Any and cast in onClick by mode: a BooleanRef in mode 0, otherwise a
     * MilestoneHistoryFragment; a mismatched pair throws ClassCastException on click.
     */
    val target: Any
    /**
     * Row index, used to read parent.milestoneItems in mode 0 and as the tapped indicator row in
     * the other modes.
     */
    val position: Int

    /**
     * IndicatorAdapter in mode 0, otherwise the TextView whose text holds the row's current
     * status.
     */
    val holder: Any

    // opens the history or the current view of an indicator
    constructor(target: Ref.BooleanRef, holder: IndicatorAdapter, position: Int) {
        // Because target is a BooleanRef, the choice between history and current view is read from
        // its element on each click, so changing the flag later changes what a tap opens.
        this.mode = 0
        this.target = target
        this.holder = holder
        this.position = position
    }

    /**
     * The NetworkAwareFragment given here must be a MilestoneHistoryFragment whenever mode is not
     * 0, since the else branch casts it to that type.
     */
    constructor(target: NetworkAwareFragment, position: Int, holder: Any, mode: Int) {
        this.mode = mode
        this.target = target
        this.position = position
        this.holder = holder
    }

    override fun onClick(view: View) {

        when(mode)
        {
            0-> {
                val showHistory = target as Ref.BooleanRef
                val adapter = holder as IndicatorAdapter

                if( showHistory.element ) {
                    // history
                    val parent = adapter.fragment as MilestoneIndicatorsFragment
                    // getOrNull turns an out-of-range position into a silent no-op on this path,
                    // while the current-view path indexes milestoneItems directly.
                    val item = parent.milestoneItems.getOrNull(position) as Map<String, Any>?
                    if (item != null) {
                        val mile_teacher = item.get("mile_teachers")
                        // A safe cast, so a missing or differently typed "mile_teachers" entry
                        // gives null and nothing opens; an empty list is also ignored by the size
                        // check.
                        val mileTeachers = mile_teacher as? ArrayList<Map<String, Any>>

                        if (mileTeachers != null && mileTeachers.size >= 1) {
                            // The history screen takes the parent's child, profile, domain,
                            // category and milestone, plus this row's indicator name (empty if
                            // absent) and teacher list, and opens read-only; it is shown only if
                            // the parent's activity is a HomeActivity.
                            val f = MilestoneHistoryFragment()
                            f.childId = parent.childId
                            f.profileData = parent.profileData
                            f.domain = parent.domain
                            f.category = parent.category
                            f.milestone = parent.milestone
                            f.indicator = MapUtils.getStringOrDefault(item, "indicator", "")
                            f.teachers = mileTeachers
                            f.isEditing = false
                            (parent.getActivity() as? HomeActivity)?.showFragment(f, false)
                        }
                    }
                }
                else {
                    // current

                    val parent = adapter.fragment as MilestoneIndicatorsFragment
                    // The current view takes the same context plus the whole indicator map, the
                    // indicator array and the start date, and is shown only when
                    // parent.mainActivity is not null.
                    val f = MilestoneFragment()
                    f.childId = parent.childId
                    f.profileData = parent.profileData
                    f.domain = parent.domain
                    f.category = parent.category
                    f.milestone = parent.milestone
                    // 전달할 indicator 데이터 준비
                    val indicatorData = parent.milestoneItems[position]
                    f.indicatorData = indicatorData as Map<String, Any>
                    f.indicatorArray = parent.indicatorArray
                    f.milestoneStartDate = parent.milestoneStartDate
                    parent.mainActivity?.showFragment(f, false)
                }
            }
            else->
            {
                val bf = target as MilestoneHistoryFragment
                // An updatingIndex of -1 means no row is mid-update. For example, with
                // updatingIndex 2, tapping row 5 shows the alert (request code 1000) and opens no
                // picker, while tapping row 2 proceeds.
                if (bf.updatingIndex != -1 && position != bf.updatingIndex) {
                    AppHelper.showAlertForResult(
                        bf,
                        bf.getString(R.string.strUpdateOneIndicator),
                        1000
                    )
                } else {
                    bf.selectedIndex = position
                    val textView = holder as TextView
                    // The preselection is derived from the displayed text. An empty status gives
                    // -1 (nothing checked), "achieved" in any case gives 1, and any other value
                    // gives 0, matching the arItems order below.
                    val status = bf.statusToSkillLevel(textView.text.toString())
                    var checkedItem = -1
                    if (!status.equals("", ignoreCase = true)) {
                        checkedItem = if (status.equals("achieved", ignoreCase = true)) 1 else 0
                    }

                    // Index 0 is Attempted and 1 is Achieved; reordering this array breaks the
                    // checkedItem mapping above.
                    val arItems = arrayOf<String>(
                        bf.getString(R.string.strAttempted),
                        bf.getString(R.string.strAchieved)
                    )

                    // The popup receives the options, a title made by joining two strings with no
                    // separator, and the preselected index, and is started for result with request
                    // code 1104.
                    val dialogAct = Intent(bf.activity, RadioboxPopup::class.java)
                    dialogAct.putExtra("contents", arItems)
                    dialogAct.putExtra(
                        "title",
                        bf.getString(R.string.strIndicator) + bf.getString(R.string.strStatus)
                    )
                    dialogAct.putExtra("select", checkedItem)
                    bf.startActivityForResult(dialogAct, 1104)
                }
            }
        }
    }

}
