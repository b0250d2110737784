/*
 * Routes a tap on a list row to an action chosen by an integer kind, where owner is the adapter or
 * popup that created the listener and position is the tapped row's index. Most kinds cast owner to
 * a MultiTypeAdapter, cast its fragment to one specific screen, read that screen's row data by
 * position, pack it into a Bundle or into arguments (often as Gson JSON), and ask the hosting
 * activity to show the next fragment. Kind 8 and the fallback branch instead update checkbox or
 * radio selection inside a popup, and kind 10 maps a RecordSummaryAdapter row to a screen. Each
 * branch casts without checking, so the kind must match the owner's type and the fragment's class.
 */
package app.list

import com.brivolin.androidClassroom.fragment.DailyActivityFragment2
import app.home.MilestonesFragment3
import com.brivolin.androidClassroom.model.ChildShortInfo
import records.ChildRecord
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.home.MilestonesFragment
import com.google.gson.Gson
import go.MapUtils
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.fragment.AccidentReportFragment
import com.brivolin.androidClassroom.fragment.ChecklistsFragment
import com.brivolin.androidClassroom.fragment.DailySummaryFragment
import com.brivolin.androidClassroom.fragment.InboxFragment
import com.brivolin.androidClassroom.fragment.HealthCheckDetailsFragment
import com.brivolin.androidClassroom.fragment.HealthCheckFragment
import com.brivolin.androidClassroom.fragment.HealthDetailFragment
import com.brivolin.androidClassroom.fragment.HealthFragment
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment
import com.brivolin.androidClassroom.fragment.ImmunizationFragment
import com.brivolin.androidClassroom.fragment.IllnessReportFragment
import com.brivolin.androidClassroom.fragment.IncidentReportFragment
import com.brivolin.androidClassroom.fragment.MessageFragment
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment
import com.brivolin.androidClassroom.fragment.ReportsFragment
import com.brivolin.androidClassroom.fragment.ReportsSingleFragment
import com.brivolin.androidClassroom.popup.CheckboxPopup
import com.brivolin.androidClassroom.popup.RadioboxPopup

class ItemClickListener : View.OnClickListener {
    /**
     * The adapter or popup that built this listener; each branch casts it to the type it expects.
     */
    val owner: Any
    /**
     * Row index, used to read the owner's list data or, for kind 10, as an ActivityType ordinal.
     */
    val position: Int
    /**
     * Selects the branch of onClick; any value without its own branch, such as 9, falls through to
     * the radio popup handling.
     */
    val kind: Int

    /**
     * Stores the three values unchanged; the RecordSummaryAdapter constructor delegates here with
     * kind 10.
     */
    constructor(owner: Any, position: Int, kind: Int) {
        this.owner = owner
        this.position = position
        this.kind = kind
    }

    /** A row of the daily summary (RecordSummaryAdapter): the ActivityType's ordinal picks the screen it opens. */
    constructor(owner: RecordSummaryAdapter, position: Int) : this(owner, position, 10)
    override fun onClick(view: View) {
        // Dispatch on kind; each branch reads only the owner and position it was given.
        when(kind){
            1-> {
                val newFragment: HealthDetailFragment
                val f = (owner as MultiTypeAdapter).fragment
                // Compares the exact runtime class, so a fragment that only subclasses
                // HealthFragment does nothing here.
                if(f.javaClass == HealthFragment::class.java){
                    val healthFragment = (owner as MultiTypeAdapter).fragment as HealthFragment
                    // Navigation is skipped while the fragment has no main activity, for example
                    // when it is detached.
                    if(healthFragment.mainActivity != null){
                        // Row 0 opens past-due immunizations, row 1 due-soon ones and row 2
                        // medications, each with its own title and colour; any other row throws.
                        when(position) {
                            0 -> newFragment = HealthDetailFragment.newInstance("pending", healthFragment.getString(R.string.strPastDueImmunizations), healthFragment.resources.getColor(R.color.colorRed))
                            1 -> newFragment = HealthDetailFragment.newInstance("soon", healthFragment.getString(R.string.strDueSoonImmunizations), healthFragment.resources.getColor(R.color.colorYellow3))
                            2 -> newFragment = HealthDetailFragment.newInstance("medication", healthFragment.getString(R.string.strMedications), healthFragment.resources.getColor(R.color.colorRed))
                            else -> throw IllegalStateException("Unknown health details style")
                        }
                        healthFragment.mainActivity?.showFragment(newFragment)
                    }
                }
            }
            2-> {
                val f = (owner as MultiTypeAdapter).fragment as ImmunizationFragment
                if (f.mainActivity != null) {
                    // The row is expected to be a Map, taken from the fragment's items at the
                    // tapped position.
                    val item = f.items[position] as Map<*,*>
                    val childId = f.childId
                    val profile = f.profileData

                    val next = ImmunizationDetailFragment()
                    val bundle = Bundle()
                    val gson = Gson()

                    bundle.putString("KEY_CHILD_ID", childId)
                    // Round-trips the profile through Gson into a ChildRecord so it can be turned
                    // into a parcelable ChildShortInfo for the bundle.
                    bundle.putParcelable("KEY_PROFILE_DATA", ChildShortInfo.fromJson(gson.fromJson(gson.toJson(profile), ChildRecord::class.java)))
                    // The immunization row travels as a JSON string, which the detail screen reads
                    // back under KEY_IMM_DATA.
                    bundle.putString("KEY_IMM_DATA", gson.toJson(item))
                    next.arguments = bundle

                    f.mainActivity?.showFragment(next)
                }
            }
            3-> {
                val f = (owner as MultiTypeAdapter).fragment  as InboxFragment
                if (f.mainActivity != null){
                    val folder = f.folder
                    val msg = f.messages[position] as Map<*,*>

                    val next = MessageFragment()
                    val bundle = Bundle()
                    val gson = Gson()
                    // Passes the inbox's current folder so the message screen knows which kind of
                    // message it shows.
                    bundle.putInt("KEY_MESSAGE_TYPE", folder)
                    bundle.putString("KEY_MESSAGE", gson.toJson(msg))
                    next.arguments = bundle
                    // Registers the inbox as target with REQUEST_READ_MESSAGE so the message
                    // screen can report back to it.
                    next.setTargetFragment(f, REQUEST_READ_MESSAGE)
                    f.mainActivity?.showFragment(next)
                }
            }
            4-> {
                val f = (owner as MultiTypeAdapter).fragment as MilestonesFragment
                // The child id comes from the row's "cid" entry; when it is absent the tap does
                // nothing.
                val id = MapUtils.getStringOrNull("cid", f.children[position] as Map<*,*>)
                if (f.mainActivity != null && id != null){
                    val today = f.today

                    val next = DailySummaryFragment()
                    val bundle = Bundle()
                    bundle.putString("CHILD_ID", id)
                    // The milestones screen's current date is passed as epoch milliseconds under
                    // CURRENT_DATE.
                    bundle.putLong("CURRENT_DATE", today.time)
                    next.arguments = bundle
                    f.mainActivity?.showFragment(next, false)
                }
            }
            5-> {
                val f = (owner as MultiTypeAdapter).fragment as ReportsFragment
                // Unlike the other branches, this one checks the plain activity and shows the
                // detail through the fragment's own showFragment.
                if (f.activity != null){
                    val item = f.reportItems[position] as Map<*,*>
                    // A row without a "type" entry gives an empty report type.
                    val type = MapUtils.getStringOr(item, "type", "")

                    val next = ReportsDetailFragment()
                    next.reportType = type
                    f.showFragment(next, false)
                }
            }
            6-> {
                val f = (owner as MultiTypeAdapter).fragment as ReportsSingleFragment
                if (f.mainActivity != null){
                    val item = f.reports[position] as Map<*,*>
                    // The report id defaults to "0" when the row has no "id" entry.
                    val id = MapUtils.getIdOr(item, "id", "0")
                    val type = MapUtils.getStringOr(item, "type", "")

                    // The report type picks the incident, accident or illness form; any other type
                    // leaves the tap with no effect.
                    if ("incident" == type) {
                        val childId = f.childId
                        val profile = f.profileData

                        val next = IncidentReportFragment()
                        // Each form gets the child id, the profile converted to ChildShortInfo,
                        // two null arguments and the report id.
                        next.putArguments(childId, ChildShortInfo.fromJson(Gson().fromJson(Gson().toJson(profile), ChildRecord::class.java)), null, null, id)
                        f.mainActivity?.showFragment(next)
                    } else if ("accident" == type){
                        val childId = f.childId
                        val profile = f.profileData

                        val next = AccidentReportFragment()
                        next.putArguments(childId, ChildShortInfo.fromJson(Gson().fromJson(Gson().toJson(profile), ChildRecord::class.java)), null, null, id)
                        f.mainActivity?.showFragment(next)
                    } else if ("illness" == type){
                        val childId = f.childId
                        val profile = f.profileData

                        val next = IllnessReportFragment()
                        next.putArguments(childId, ChildShortInfo.fromJson(Gson().fromJson(Gson().toJson(profile), ChildRecord::class.java)), null, null, id)
                        f.mainActivity?.showFragment(next)
                    }
                }
            }
            7-> {
                val f = (owner as MultiTypeAdapter).fragment as HealthCheckFragment
                if (f != null) {
                    val childId = f.childId
                    val profile = f.profileData
                    val item = f.visualConcerns[position] as Map<*,*>

                    val next = HealthCheckDetailsFragment()
                    val bundle = Bundle()
                    val gson = Gson()

                    bundle.putString("KEY_CHILD_ID", childId)
                    // Here the profile is sent as a JSON string, not as the parcelable
                    // ChildShortInfo used by the immunization branch.
                    bundle.putString("KEY_PROFILE_DATA", gson.toJson(profile))
                    bundle.putString("KEY_CHECK_DETAILS", gson.toJson(item))
                    // Mode 0 is passed under KEY_MODE for the details screen to read.
                    bundle.putInt("KEY_MODE", 0)
                    next.setArguments(bundle)

                    // The fragment is built either way, but it is shown only when a main activity
                    // is present.
                    if (f.mainActivity != null)
                        f.mainActivity?.showFragment(next)
                }
            }
            8-> {
                val f = owner as CheckboxPopup
                // Flips the tapped checkbox's state in place.
                f.selection[position] = !f.selection[position]

                // Scans for any unchecked entry and stops at the first one; for selection [true,
                // false] after the toggle, allSelected ends false and the "all" box shows off.
                var allSelected = true
                for (i in f.selection.indices)
                    if (!f.selection[i]) {
                        allSelected = false
                        break
                    }
                // The popup may have no "all" checkbox, in which case only the tapped row's image
                // changes.
                val allCheckbox: ImageView? = f.allCheckbox
                if (allCheckbox != null)
                    if (allSelected) allCheckbox.setImageResource(R.mipmap.checkbox_on)
                    else allCheckbox.setImageResource(R.mipmap.checkbox_off)

                // Redraws the tapped row from its new state.
                if (f.selection[position]) f.checkboxes[position].setImageResource(R.mipmap.checkbox_on)
                else f.checkboxes[position].setImageResource(R.mipmap.checkbox_off)
            }
            10-> {
                val f = (owner as RecordSummaryAdapter).fragment
                // The same screens the side menu opens for the daily activity log and milestones.
                when (ActivityType.entries[position]) {
                    ActivityType.LOG -> f.mainActivity?.showFragment(DailyActivityFragment2(), false)
                    ActivityType.MILESTONE -> f.mainActivity?.showFragment(MilestonesFragment3(), false)
                }
            }
            else->{
                // Fallback for every other kind: the owner is treated as a RadioboxPopup.
                val f = owner as RadioboxPopup
                f.selectedIndex = position
                val images = f.images
                // Clears every radio image first, so after the next line only the selected row
                // shows as on.
                for (imageIndex in 0 until images.size) images[imageIndex].setImageResource(R.mipmap.radio_popup_off)
                images[f.selectedIndex].setImageResource(R.mipmap.radio_popup_on)
            }
        }
    }
    companion object{
        /**
         * Request code tying the message screen's result back to the inbox that opened it.
         */
        const val REQUEST_READ_MESSAGE = 1301
    }
}
