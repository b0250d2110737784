/*
 * Sends clicks from several list rows and a load-more footer to the screen or action each one
 * needs, picked by an integer action code. The public constructors decide how the three fields are
 * read: either an adapter owner with a row target for codes 0 to 3, or a LoadState target with an
 * optional OnLoadMoreListener, which always gets code 4. Each branch casts owner and target to the
 * types it expects and pulls the row's data by adapter position or map key. It then fills a new
 * fragment's fields and asks the hosting activity or fragment to show it.
 */
package app.list

import android.view.View
import com.brivolin.androidClassroom.adapter.DailyActivityBAdapter
import com.brivolin.androidClassroom.adapter.DetailAdapter
import com.brivolin.androidClassroom.adapter.MedicationAdapter
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.adapter.ReportDetailAdapter
import com.brivolin.androidClassroom.fragment.AccidentReportFragment
import com.brivolin.androidClassroom.fragment.BabyBulletinFragment
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment
import com.brivolin.androidClassroom.fragment.DailyActivityFragment
import com.brivolin.androidClassroom.fragment.DailyDiaperChangeFragment
import com.brivolin.androidClassroom.fragment.DailyMealFragment
import com.brivolin.androidClassroom.fragment.DailySuppliesFragment
import com.brivolin.androidClassroom.fragment.DrinkActivityFragment
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.fragment.IllnessReportFragment
import com.brivolin.androidClassroom.fragment.IncidentReportFragment
import com.brivolin.androidClassroom.fragment.MedicationDetailFragment
import com.brivolin.androidClassroom.fragment.MyDayFragment
import com.brivolin.androidClassroom.fragment.NapFragment
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment
import com.brivolin.androidClassroom.fragment.ChildReportFragment
import com.brivolin.androidClassroom.fragment.ToiletTrainingFragment
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.ChildShortInfo
import java.util.Objects
import recycler.loadmore.LoadState
import go.MapUtils
import androidx.recyclerview.widget.RecyclerView
import recycler.loadmore.LoadMoreWrapperAdapter
import recycler.loadmore.OnLoadMoreListener
import app.util.StringUtils

/**
 * The primary constructor is private, so callers can only use the two forms below, which keep
 * actionType, target and owner matched to each other.
 */
class ItemClickListener3 private constructor(
    val actionType: Int,
    val target: Any?,
    val owner: Any?,
) : View.OnClickListener {

    /**
     * For codes 0, 2 and 3 the target is the row's view holder; for code 1 it is the row's data
     * map.
     */
    constructor(owner: RecyclerView.Adapter<*>, target: Any?, actionType: Int) : this(actionType, target, owner)

    /**
     * Code 4 has no branch of its own, so onClick falls to the else case. The listener may be
     * null, and then the click only resets the footer state.
     */
    constructor(target: LoadState, listener: OnLoadMoreListener?) : this(4, target, listener)

    public override fun onClick(view: View) {
        // Any code other than 0 to 3 ends in onLoad, which casts target to LoadState, so every
        // other code needs a LoadState target.
        when (actionType) {
            0 -> DailyActivityClickListener(view)
            1 -> DetailClickListener(view)
            2 -> {
                // Code 2 opens the medication detail for the tapped row. The adapter's listener
                // supplies the child id, profile data, medication list and host activity.
                val medication = (owner as MedicationAdapter).listener
                val position = (target as MedicationAdapter.MyViewHolder).adapterPosition
                if (medication.mainActivity != null) {
                    val detailFragment = MedicationDetailFragment()
                    detailFragment.childId = medication.childId
                    detailFragment.profileData = medication.profileData
                    // The row's position indexes the listener's medications list directly, so the
                    // list and the adapter rows must stay in the same order.
                    detailFragment.medicationData = medication.medications[position] as MutableMap<String, Any>
                    medication.mainActivity?.showFragment(detailFragment)
                }
            }
            3 -> {
                // Code 3 opens a report for the tapped child row. The owner's fragment must be the
                // ReportsDetailFragment that holds childList and reportType.
                val position = (target as ReportDetailAdapter.MyViewHolder).adapterPosition
                val fragment = (owner as DetailAdapter).fragment as ReportsDetailFragment
                val childData = fragment.childList[position] as Map<String, Any>
                // The third argument "0" is passed as the default for both the cid and id keys,
                // and both values go on as strings.
                val string = MapUtils.getString(childData, "cid", "0")
                val string1 = MapUtils.getString(childData, "id", "0")
                // The date is read with the pattern MMM dd, yyyy. A null result, or a fragment
                // with no activity, stops the branch before any report is built.
                val dateN = MapUtils.getDate(childData, "date", "MMM dd, yyyy")
                if ((dateN != null) && fragment.activity != null) {
                    // reportType picks the report screen by an exact, case-sensitive match on
                    // incident, accident or illness. Any other value yields null, and the click
                    // does nothing.
                    val report: ChildReportFragment? = if ("incident" == fragment.reportType) {
                        IncidentReportFragment()
                    } else if ("accident" == fragment.reportType) {
                        AccidentReportFragment()
                    } else if ("illness" == fragment.reportType) {
                        IllnessReportFragment()
                    } else {
                        null
                    }
                    // putArguments receives the child id, two nulls, the parsed date and the
                    // record id. The list fragment itself shows the report, not an activity.
                    report?.also {
                        it.putArguments(
                            string,
                            null,
                            null,
                            dateN,
                            string1
                        )
                    }?.also { fragment.showFragment(it, false) }
                }
            }

            else -> onLoad()
        }
    }

    private fun DailyActivityClickListener(view: View) {
        // Code 0 reverses the adapter position into an index for the fragment's entries. With 5
        // items in adapter.data, position 0 reads entries[4] and position 4 reads entries[0],
        // which relies on adapter.data and entries having the same length.
        val i = (target as DailyActivityBAdapter.MyViewHolder).adapterPosition
        val adapter = owner as MultiTypeAdapter
        val dailyActivityFragment = adapter.fragment as DailyActivityFragment
        // entries are listed in reverse order
        val size = (adapter.data as ArrayList<*>).size - 1 - i
        // Nothing opens while the fragment has no mainActivity, the host that every branch below
        // uses to show the new screen.
        if (dailyActivityFragment.mainActivity != null) {
            // The whole entry map goes to the opened screen as its saved data. Its id value
            // becomes the existing record id wherever the target screen takes one.
            val currentEntry = dailyActivityFragment.entries[size] as MutableMap<String, Any>
            val string = MapUtils.getString(currentEntry, "id", "0")
            val intM = StringUtils.readInt(0, currentEntry, "module_id")

            // module_id selects the editing screen. Ids without a branch here, such as 1 or 6,
            // open nothing.
            when (intM) {
                // Module 2 opens the drink screen. Like modules 3, 5 and 7, it gets a children
                // list with exactly one ChildProcessItem built from the current profile and false,
                // plus the selected date, the entry and its id.
                2 -> {
                    val existingRecordId = DrinkActivityFragment()
                    val childIds = arrayListOf<ChildProcessItem>().apply {
                        add(ChildProcessItem(dailyActivityFragment.profileData, false))
                    }
                    existingRecordId.apply {
                        activityId = dailyActivityFragment.childId
                        children = childIds
                        selectedDate = dailyActivityFragment.selectedDate
                        activityData = currentEntry
                        this.existingRecordId = string
                    }.also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
                3 -> {
                    val existingRecordId = ToiletTrainingFragment()
                    val childIds = arrayListOf<ChildProcessItem>().apply {
                        add(ChildProcessItem(dailyActivityFragment.profileData, false))
                    }
                    existingRecordId.apply {
                        children = childIds
                        date = dailyActivityFragment.selectedDate
                        savedRecord = currentEntry
                        recordId = string
                    }.also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
                // Module 4, like module 8, takes the child id and profile directly instead of a
                // children list. Module 8 also gets no record id.
                4 -> {
                    val existingRecordId = NapFragment()
                    existingRecordId.apply {
                        childId = dailyActivityFragment.childId
                        date = dailyActivityFragment.selectedDate
                        profileData = dailyActivityFragment.profileData
                        napDetails = currentEntry
                        napId = string
                    }.also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
                5 -> {
                    val existingRecordId = DailySuppliesFragment()
                    val childIds = arrayListOf<ChildProcessItem>().apply {
                        add(ChildProcessItem(dailyActivityFragment.profileData, false))
                    }
                    existingRecordId.apply {
                        children = childIds
                        date = dailyActivityFragment.selectedDate
                        savedData = currentEntry
                        this.existingRecordId = string
                    }.also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
                7 -> {
                    val existingRecordId = MyDayFragment()
                    val childIds = arrayListOf<ChildProcessItem>().apply {
                        add(ChildProcessItem(dailyActivityFragment.profileData, false))
                    }
                    existingRecordId.apply {
                        children = childIds
                        date = dailyActivityFragment.selectedDate
                        dailyData = currentEntry
                        existingActivityId = string
                    }.also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
                8 -> {
                    val existingRecordId = BabyBulletinFragment()
                    existingRecordId.apply {
                        childId = dailyActivityFragment.childId
                        date = dailyActivityFragment.selectedDate
                        profileData = dailyActivityFragment.profileData
                        bulletinData = currentEntry
                    }.also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
                // Module 9 builds the same one-child list in two steps: first a ChildShortInfo
                // list holding only the profile, then one ChildProcessItem per element. The list
                // goes to the diaper screen's newInstance factory.
                9 -> {
                    val mutableListOf = mutableListOf<ChildShortInfo>().apply {
                        add(dailyActivityFragment.profileData)
                    }
                    val selectedDate = dailyActivityFragment.selectedDate
                    val toTypedArray = arrayListOf<ChildProcessItem>()
                    for (item in mutableListOf) {
                        val childProcessItem = ChildProcessItem(item, false)
                        toTypedArray.add(childProcessItem)
                    }
                    DailyDiaperChangeFragment.newInstance(
                        toTypedArray,
                        selectedDate,
                        string,
                        currentEntry
                    ).also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
                // Module 10 passes only the nested meal_data map from the entry, not the whole
                // entry.
                10 -> {
                    val readStructure = MapUtils.getMap("meal_data", currentEntry)
                    val profileData = dailyActivityFragment.profileData
                    // requireNonNull throws NullPointerException when the entry has no meal_data
                    // map, so the meal screen is never created with a null map.
                    Objects.requireNonNull<Any?>(readStructure)
                    DailyMealFragment.newInstance(
                        profileData,
                        string,
                        readStructure,
                        dailyActivityFragment.selectedDate
                    ).also { dailyActivityFragment.mainActivity?.showFragment(it, false) }
                }
            }
        }
    }

    private fun DetailClickListener(view: View) {
        // Code 1 reads the id key of the row's data map as an int, passing 0 as the default
        // argument.
        val childId = MapUtils.getInt(target as MutableMap<String, Int?>, "id", 0)
        val dailyActivityDetailFragment = (owner as DetailAdapter).fragment as DailyActivityDetailFragment
        val concatIntString = FragmentUtils.concatIntString(childId, "")

        // The new DailyActivityFragment gets the detail screen's activity type as text, the
        // converted child id and the detail screen's date. This is the same fragment type that
        // code 0 expects as its adapter's fragment.
        if (dailyActivityDetailFragment.mainActivity != null) {
            val dailyActivityFragment = DailyActivityFragment()
            dailyActivityFragment.activityId = "${dailyActivityDetailFragment.activityType}"
            dailyActivityFragment.childId = concatIntString
            dailyActivityFragment.selectedDate = dailyActivityDetailFragment.date
            dailyActivityDetailFragment.mainActivity?.showFragment(dailyActivityFragment, false)
        }
    }

    private fun onLoad() {
        onLoadMore(target as LoadState)
    }

    private fun onLoadMore(loadState: LoadState) {
        // Only an active load state is reset: it is marked inactive, the failure view is hidden
        // and the footer position is recomputed. The listener, if any, is asked to load more
        // whether or not the state was active.
        if (loadState.isActive) {
            loadState.isActive = false
            val loadMoreWrapperAdapter = loadState.adapter
            loadMoreWrapperAdapter.loadFailedVisible = false
            LoadMoreWrapperAdapter.updateFooterPosition(loadMoreWrapperAdapter)
            val active = loadState.isActive
            val pending = loadState.isPending
            loadState.isPending = active xor true
            if (pending && active) {
                loadState.adapter.footerVisible = true
            }
        }
        (owner as OnLoadMoreListener?)?.onLoadMore(loadState)
    }
}
