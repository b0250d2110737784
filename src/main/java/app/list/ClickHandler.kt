package app.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.brivolin.androidClassroom.MediaPlayActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MaintenanceAdapter
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.fragment.AbnormalTemperatureDialog
import com.brivolin.androidClassroom.fragment.AccidentReportFragment
import com.brivolin.androidClassroom.fragment.BabyBulletinFragment
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.DailyDiaperChangeFragment
import com.brivolin.androidClassroom.fragment.DailyMealFragment
import com.brivolin.androidClassroom.fragment.DailySuppliesFragment
import com.brivolin.androidClassroom.fragment.DailySummaryFragment
import com.brivolin.androidClassroom.fragment.DrinkActivityFragment
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.fragment.IllnessReportFragment
import com.brivolin.androidClassroom.fragment.ImmunizationFragment
import com.brivolin.androidClassroom.fragment.IncidentReportFragment
import com.brivolin.androidClassroom.fragment.MaintenanceDetailFragment
import com.brivolin.androidClassroom.fragment.MessageFragment
import com.brivolin.androidClassroom.fragment.MyDayFragment
import com.brivolin.androidClassroom.fragment.NapFragment
import com.brivolin.androidClassroom.fragment.SelectChildrenFragment
import com.brivolin.androidClassroom.fragment.SleepCheckFragment
import com.brivolin.androidClassroom.fragment.ToiletTrainingFragment
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.ClassroomItem
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneGroup
import com.brivolin.droidsdk.model.MilestoneIndicator
import com.brivolin.droidsdk.model.MilestoneShortInfo
import app.home.GeneralLearningFragment
import app.home.MarcoContentListFragment
import app.home.MarcoPoloCategoryFragment
import app.home.MilestoneIndicatorFragment
import app.home.MilestoneListFragment
import app.home.MilestonesFragment2
import app.home.MilestonesFragment3
import app.milestones.MilestoneEditFragment
import app.maps.MapUtils
import java.io.File
import java.util.Objects
import app.args.ArgPair
import app.collections.CollectionUtils
import app.bundles.BundleUtils
import app.util.StringUtils

/**
 * One listener type serves many list rows; kind picks the branch, and target and payload must hold
 * the types that branch casts them to, or onClick throws ClassCastException.
 */
class ClickHandler(val kind: Int,
                   val target: Any?,
                   val payload: Any?)
    : View.OnClickListener {

    /**
     * The casts to generic Map types cannot be checked at run time, so a wrong element type
     * surfaces later, where the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Any kind outside 0..10, including a negative one, falls to the else branch and is
        // treated as a video carousel tap.
        when (kind) {
            0 -> {   // ClassroomItem click in ClassroomAdapter
                val adapter = target as ClassroomAdapter
                val item = payload as ClassroomItem
                // A null listener makes the tap a no-op; a listener that is not a
                // ClassroomFragment throws instead.
                val listener = adapter.listener as ClassroomFragment?
                if (listener != null) {
                    // If the item's data does not parse into a ChildShortInfo, nothing opens.
                    val shortInfo = ChildShortInfo.fromJson(item.data)
                    if (shortInfo != null) {
                        val processItem = ChildProcessItem(shortInfo, false)
                        val children: ArrayList<ChildProcessItem> = ArrayList()
                        children.add(processItem)

                        val mActivity = listener.mainActivity
                        if (mActivity != null) {
                            val fragment = SleepCheckFragment()
                            fragment.children = children
                            // The sleep check opens for this one child with isSubmitting already
                            // set to true.
                            fragment.isSubmitting = true
                            mActivity.showFragment(fragment, false)
                        }
                    }
                }
            }

            1 -> {
                val holder2 = target as ItemPositionHolder
                // The position is read at click time rather than bind time, so it follows rows
                // that moved after binding.
                val position = holder2.getItemPosition()
                val adapter = payload as RecordSummaryAdapter
                val visMilestones = adapter.milestones
                if (visMilestones != null) {
                    // getOrNull shields against a position outside the list, for example a stale
                    // or removed row, and then nothing opens.
                    val objData = CollectionUtils.getOrNull(position, visMilestones) as Map<*, *>?
                    if (objData != null) {
                        val fragment = adapter.fragment as DailySummaryFragment
                        val mainActivity = fragment.mainActivity
                        if (mainActivity != null) {
                            // A record without "id" gets an empty recordId, which is passed on as
                            // it is.
                            val recordId = MapUtils.getString(objData, "id", "")

                            val type = MapUtils.optString(objData, "type", "")
                            // Types with an empty body, and any type not listed here, leave the
                            // tap without effect.
                            if ("medication".equals(type)) {

                            } else if ("visual_concern".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = AbnormalTemperatureDialog.newInstance(childInfo, childId, recordId)
                                mainActivity.showFragment(newFragment, false)
                            } else if ("health_check".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = AbnormalTemperatureDialog.newInstance(childInfo, childId, recordId)
                                mainActivity.showFragment(newFragment, false)
                            } else if ("attendance_classroom".equals(type)) {

                            } else if ("attendance_facial".equals(type)) {

                            } else if ("immunization".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                // Unlike the report branches, the immunization screen is given no
                                // record id.
                                val newFragment = ImmunizationFragment.newInstance(childInfo, childId, null)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("accident".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = AccidentReportFragment()
                                newFragment.putArguments(childId, childInfo, null,
                                        null, recordId)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("incident".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = IncidentReportFragment()
                                newFragment.putArguments(childId, childInfo, null,
                                        null, recordId)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("illness".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = IllnessReportFragment()
                                newFragment.putArguments(childId, childInfo, null,
                                        null, recordId)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("milestone".equals(type)) {
                                // The indicator id defaults to 0 when missing; it is passed on as
                                // a string, so 5 becomes "5".
                                val indicatorId = StringUtils.getInt(0, objData, "indicator_id")
                                // This result is not kept; the call has no other use in this
                                // branch.
                                MapUtils.getInteger(objData, "cat_id", 0)

                                val newFragment = MilestoneEditFragment()
                                newFragment.childId = fragment.childId
                                newFragment.profileData = fragment.profileData
                                newFragment.indicatorId = FragmentUtils.concatIntString(indicatorId, "")
                                // The record id is stored in name here, not in a record id field.
                                newFragment.name = recordId
                                mainActivity.showFragment(newFragment, false)

                            } else if ("food_activity".equals(type)) {

                            } else if ("meal_plan".equals(type)) {
                                val mealData = MapUtils.getMap("meal_data", objData)

                                val childInfo = fragment.profileData
                                // A meal_plan record without "meal_data" throws
                                // NullPointerException here, before any screen opens.
                                Objects.requireNonNull(mealData)
                                val newFragment = DailyMealFragment.newInstance(childInfo, recordId,
                                    mealData as Map<String?, String?>?, fragment.selectedDate)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("drink_activity".equals(type)) {
                                // Several editors take a list of children; the summary belongs to
                                // one child, so the list holds just that one.
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))

                                val nextFragment = DrinkActivityFragment()
                                nextFragment.activityId = fragment.mAppGlobal.getActivityId()
                                nextFragment.children = children
                                nextFragment.selectedDate = fragment.selectedDate
                                nextFragment.existingRecordId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("toilet_training".equals(type)) {
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))
                                val nextFragment = ToiletTrainingFragment()
                                nextFragment.children = children
                                nextFragment.date = fragment.selectedDate
                                nextFragment.recordId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("nap_activity".equals(type)) {
                                val nextFragment = NapFragment()
                                nextFragment.childId = fragment.childId
                                nextFragment.profileData = fragment.profileData
                                nextFragment.napId = recordId
                                nextFragment.date = fragment.selectedDate
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("my_day".equals(type)) {
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))
                                val nextFragment = MyDayFragment()
                                nextFragment.children = children
                                nextFragment.date = fragment.selectedDate
                                nextFragment.existingActivityId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("supplies".equals(type)) {
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))
                                val nextFragment = DailySuppliesFragment()
                                nextFragment.children = children
                                nextFragment.date = fragment.selectedDate
                                nextFragment.existingRecordId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("baby_bulletin".equals(type)) {
                                // The bulletin opens by child and date only; the record id is not
                                // passed.
                                val nextFragment = BabyBulletinFragment()
                                nextFragment.childId = fragment.childId
                                nextFragment.profileData = fragment.profileData
                                nextFragment.date = fragment.selectedDate
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("daily_diaper".equals(type)) {
                                // This list always holds exactly one child, the summary profile,
                                // so the loop yields one ChildProcessItem.
                                val children: ArrayList<ChildShortInfo?> = ArrayList()
                                children.add(fragment.profileData)
                                val selectedDate = fragment.selectedDate
                                val items: ArrayList<ChildProcessItem> = ArrayList()
                                for (info in children) {
                                    items.add(ChildProcessItem(info, false))
                                }
                                val nextFragment = DailyDiaperChangeFragment.newInstance(
                                    items, selectedDate, recordId, null)
                                mainActivity.showFragment(nextFragment, false)
                            }
                        }
                    }
                }
            }

            2 -> {   // File in GalleryFragmentAdapter
                val adapter2 = target as GalleryFragmentAdapter
                val file = payload as File
                val absolutePath = file.absolutePath
                val fragment = adapter2.fragment
                val intent = Intent(fragment.activity, MediaPlayActivity::class.java)
                intent.putExtra("PATH", absolutePath)
                // 1003 is the request code the fragment's onActivityResult must match to see this
                // result.
                fragment.startActivityForResult(intent, 1003)
            }

            3 -> {  // MarcoPoloSubjectItem in GeneralLearningFragment
                val listener = (target as ListenerAdapter).listener as ItemClickListener2?
                if (listener != null) {
                    val fragment = listener as GeneralLearningFragment
                    val subjectItem = payload as MarcoPoloSubjectItem
                    val mainActivity = fragment.mainActivity

                    // A subject item with no subject goes straight to the content list; otherwise
                    // the category screen opens first.
                    if (subjectItem.subject == null) {
                        if (mainActivity != null) {
                            val nextFragment = MarcoContentListFragment()
                            nextFragment.arguments = BundleUtils.bundleOf(
                                ArgPair("MARCO_POLO_SUBJECT", subjectItem),
                                ArgPair("MARCO_POLO_PARENTS", null),
                                ArgPair("MARCO_POLO_CATEGORY", null))
                            mainActivity.showFragment(nextFragment, false)
                        }

                    } else {
                        if (mainActivity != null) {
                            val nextFragment = MarcoPoloCategoryFragment()
                            nextFragment.arguments = BundleUtils.bundleOf(
                                ArgPair("MARCO_POLO_SUBJECT", subjectItem),
                                ArgPair("MARCO_POLO_PARENTS", null),
                                ArgPair("MARCO_POLO_CHILDREN", null))
                            mainActivity.showFragment(nextFragment, false)
                        }
                    }
                }
            }

            4 -> {   // MilestoneGroup in LearningPathAdapter
                val adapter2 = target as LearningPathAdapter
                // A null listener ignores the tap; a non-null one must be a MilestonesFragment3.
                val holder2 = adapter2.listener as MilestoneHolder?
                val milestoneGroup = payload as MilestoneGroup?

                if (holder2 != null) {
                    // The group may be null and is bundled as it is.
                    val fragment = holder2 as MilestonesFragment3
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        val nextFragment = MilestonesFragment2()
                        nextFragment.arguments = BundleUtils.bundleOf(
                            ArgPair("MILESTONE_GROUP", milestoneGroup))
                        mainActivity.showFragment(nextFragment, false)
                    }
                }
            }

            5 -> {   // MyViewHolder in MaintenanceAdapter
                val adapter2 = target as MaintenanceAdapter
                val holder = payload as MaintenanceAdapter.MyViewHolder
                val fragment = adapter2.fragment

                val mainActivity = fragment.mainActivity
                if (mainActivity != null) {
                    val nextFragment = MaintenanceDetailFragment()
                    // The row is looked up by its position at click time, and a stale position
                    // throws IndexOutOfBoundsException.
                    nextFragment.maintenanceData = fragment.items[holder.getItemPosition()]
                        as Map<String, String?>?
                    mainActivity.showFragment(nextFragment, false)
                }
            }

            6 -> {   // Url link in MultiTypeAdapter
                val adapter2 = target as MultiTypeAdapter
                val fragment = adapter2.fragment as MessageFragment

                // The activity is null once the fragment is detached, and then the link is not
                // opened.
                val mainActivity = fragment.activity
                if (mainActivity != null) {
                    val url = payload as String
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    // Uri.parse accepts any string; if no app handles the intent, startActivity
                    // throws ActivityNotFoundException.
                    intent.data = Uri.parse(url)
                    fragment.activity!!.startActivity(intent)
                }
            }

            7 -> {   // MilestoneCategory in MilestonesFragment2
                val listener = (target as ListenerAdapter).listener as MilestoneCategoryHolder?
                if (listener != null) {
                    val fragment = listener as MilestonesFragment2
                    val milestoneCategory = payload as MilestoneCategory?
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        // Group and category are both passed so the list screen can show the full
                        // path.
                        val milestoneGroup = fragment.milestoneGroup
                        val nextFragment = MilestoneListFragment()
                        nextFragment.arguments = BundleUtils.bundleOf(
                            ArgPair("MILESTONE_GROUP", milestoneGroup),
                            ArgPair("MILESTONE_CATEGORY", milestoneCategory))
                        mainActivity.showFragment(nextFragment, false)
                    }
                }
            }

            8 -> {   // MilestoneShortInfo in MilestoneListFragment
                val listener = (target as ListenerAdapter).listener as ClickListener2?
                if (listener != null) {
                    val fragment = listener as MilestoneListFragment
                    val shortInfo = payload as MilestoneShortInfo?
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        // The group and category come from the fragment, and only the milestone
                        // comes from the tapped row.
                        val milestoneGroup = fragment.milestoneGroup
                        val milestoneCategory = fragment.milestoneCategory
                        val nextFragment = MilestoneIndicatorFragment()
                        nextFragment.arguments = BundleUtils.bundleOf(
                            ArgPair("MILESTONE_GROUP", milestoneGroup),
                            ArgPair("MILESTONE_CATEGORY", milestoneCategory),
                            ArgPair("MILESTONE_MILESTONE", shortInfo))
                        mainActivity.showFragment(nextFragment, false)
                    }
                }
            }

            9 -> {   // MilestoneIndicator in MilestoneAdapter in MilestoneIndicatorFragment
                val adapter2 = target as MilestoneAdapter
                val holder2 = adapter2.listener as IndicatorListHolder?
                val indicator = payload as MilestoneIndicator?

                if (holder2 != null) {
                    val fragment = holder2 as MilestoneIndicatorFragment
                    // With no children chosen, the indicator is stored on the fragment and the
                    // children picker opens; a later tap with children chosen opens the milestone
                    // editor.
                    if (fragment.children.isEmpty()) {
                        fragment.indicator = indicator
                        val mainActivity = fragment.mainActivity

                        if (mainActivity != null) {
                            // The title is loaded through the fragment's getString, so the
                            // fragment must still be attached.
                            val title = fragment.getString(R.string.strSelectChildrenMilestone)
                            val bundle = Bundle()
                            bundle.putString("TITLE", title)
                            val nextFragment = SelectChildrenFragment()
                            nextFragment.arguments = bundle
                            mainActivity.showFragment(nextFragment, false)
                        }

                    } else {
                        val mainActivity = fragment.mainActivity
                        if (mainActivity != null) {
                            val nextFragment = MapUtils.createMilestoneFragment(
                                fragment.children, indicator,
                                fragment.group, fragment.category, fragment.milestone,
                                    fragment.indicators)
                            mainActivity.showFragment(nextFragment, false)
                        }
                    }
                }
            }

            10 -> {   // Remove item in UploadAdapter
                val holder = target as LinearViewHolder
                val adapter2 = payload as UploadAdapter
                // The removal goes to the host's list, and refresh must follow so the adapter
                // reflects the new size; a stale position throws IndexOutOfBoundsException.
                adapter2.host.items.removeAt(holder.getItemPosition())
                adapter2.refresh()
            }

            else -> {
                val videoView = target as VideoView
                val carouselPlayImageView = payload as ImageView
                // The play overlay is hidden only after playback starts; INVISIBLE keeps its space
                // in the layout.
                videoView.start()
                carouselPlayImageView.visibility = View.INVISIBLE
            }
        }
    }
}
