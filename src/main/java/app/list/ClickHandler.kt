/*
 * Routes a click on a list row or control to one action chosen by the integer kind, casting target
 * and payload to the types that branch expects. Most kinds step through the learning and milestone
 * screens: each builds the next fragment, carries the current selection in its arguments bundle
 * and passes it to the host activity's showFragment. Other kinds open a media file or a web link
 * in an activity, delete an upload row, or start a carousel video. A kind paired with the wrong
 * target or payload throws ClassCastException only when the view is clicked, not when the listener
 * is built.
 */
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
import com.brivolin.androidClassroom.fragment.AccidentReportFragment
import com.brivolin.androidClassroom.fragment.BabyBulletinFragment
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.DailyDiaperChangeFragment
import com.brivolin.androidClassroom.fragment.DailySuppliesFragment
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
import go.MapUtils
import java.io.File
import java.util.Objects
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils

/**
 * One instance is attached per bound view, and kind, target and payload must be created as a
 * matching set because onClick trusts kind to say what the other two are.
 */
class ClickHandler(val kind: Int,
                   val target: Any?,
                   val payload: Any?)
    : View.OnClickListener {

    /**
     * Needed for the cast of a maintenance row to Map<String, String?>, which cannot be checked at
     * runtime because of generic erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Every branch reads adapter and fragment state at click time rather than when the
        // listener was made, so it sees the current lists, positions and selections.
        when (kind) {
            2 -> {   // File in GalleryFragmentAdapter
                val adapter = target as GalleryFragmentAdapter
                val file = payload as File
                val absolutePath = file.absolutePath
                val fragment = adapter.fragment
                val intent = Intent(fragment.activity, MediaPlayActivity::class.java)
                intent.putExtra("PATH", absolutePath)
                // Request code 1003 is the value the fragment will see in onActivityResult when
                // the media activity returns.
                fragment.startActivityForResult(intent, 1003)
            }

            3 -> {  // MarcoPoloSubjectItem in GeneralLearningFragment
                // A null listener makes the whole branch a no-op; a non-null one must be the
                // GeneralLearningFragment or the cast below throws.
                val listener = (target as ContentListAdapter).listener as ItemClickListener2?
                if (listener != null) {
                    val fragment = listener as GeneralLearningFragment
                    val subjectItem = payload as MarcoPoloSubjectItem
                    val mainActivity = fragment.mainActivity

                    // A subject item whose subject is null goes straight to the content list; one
                    // with a subject opens the category screen first. Both leave the parent key
                    // null in the bundle.
                    if (subjectItem.subject == null) {
                        if (mainActivity != null) {
                            val nextFragment = MarcoContentListFragment()
                            nextFragment.arguments = bundleOf(
                                "MARCO_POLO_SUBJECT" to subjectItem,
                                "MARCO_POLO_PARENTS" to null,
                                "MARCO_POLO_CATEGORY" to null)
                            mainActivity.showFragment(nextFragment, false)
                        }

                    } else {
                        if (mainActivity != null) {
                            val nextFragment = MarcoPoloCategoryFragment()
                            nextFragment.arguments = bundleOf(
                                "MARCO_POLO_SUBJECT" to subjectItem,
                                "MARCO_POLO_PARENTS" to null,
                                "MARCO_POLO_CHILDREN" to null)
                            mainActivity.showFragment(nextFragment, false)
                        }
                    }
                }
            }

            4 -> {   // MilestoneGroup in LearningPathAdapter
                val adapter = target as LearningPathAdapter
                // The group may be null and is put into the bundle as is, so MilestonesFragment2
                // must cope with a missing group.
                val listener = adapter.listener as LearningPathListener?
                val milestoneGroup = payload as MilestoneGroup?

                if (listener != null) {
                    val fragment = listener as MilestonesFragment3
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        val nextFragment = MilestonesFragment2()
                        nextFragment.arguments = bundleOf(
                            "MILESTONE_GROUP" to milestoneGroup)
                        mainActivity.showFragment(nextFragment, false)
                    }
                }
            }

            5 -> {   // MyViewHolder in MaintenanceAdapter
                val adapter = target as MaintenanceAdapter
                val holder = payload as MaintenanceAdapter.MyViewHolder
                val fragment = adapter.fragment

                // A fragment that is no longer attached has no activity, so the click is ignored
                // instead of pushing a screen with no host.
                if (fragment.activity != null) {
                    val nextFragment = MaintenanceDetailFragment()
                    // The row is looked up by its position at click time in the list the adapter
                    // draws (the filtered one while statuses are picked); a stale position throws
                    // IndexOutOfBoundsException.
                    nextFragment.maintenanceData = (if (adapter.getFilterCount() > 0) adapter.filteredItems
                        else adapter.items)[holder.adapterPosition] as Map<String, String?>?
                    fragment.showFragment(nextFragment, false)
                }
            }

            6 -> {   // Url link in MultiTypeAdapter
                val adapter = target as MultiTypeAdapter
                val fragment = adapter.fragment as MessageFragment

                val mainActivity = fragment.activity
                if (mainActivity != null) {
                    // ACTION_VIEW lets the system choose an app for the parsed URL; if no
                    // installed app can handle it, startActivity throws ActivityNotFoundException.
                    val url = payload as String
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    fragment.activity!!.startActivity(intent)
                }
            }

            7 -> {   // MilestoneCategory in MilestonesFragment2
                val listener = (target as ContentListAdapter).listener as MilestoneCategoryHolder?
                if (listener != null) {
                    val fragment = listener as MilestonesFragment2
                    val milestoneCategory = payload as MilestoneCategory?
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        // The group already held by the category screen travels forward with the
                        // tapped category, so the list screen receives both levels of the
                        // selection.
                        val milestoneGroup = fragment.milestoneGroup
                        val nextFragment = MilestoneListFragment()
                        nextFragment.arguments = bundleOf(
                            "MILESTONE_GROUP" to milestoneGroup,
                            "MILESTONE_CATEGORY" to milestoneCategory)
                        mainActivity.showFragment(nextFragment, false)
                    }
                }
            }

            8 -> {   // MilestoneShortInfo in MilestoneListFragment
                val listener = (target as ContentListAdapter).listener as ClickListener2?
                if (listener != null) {
                    val fragment = listener as MilestoneListFragment
                    val shortInfo = payload as MilestoneShortInfo?
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        // Group and category come from the current screen and the tapped milestone
                        // from the payload, so the indicator screen gets the full path of group,
                        // category and milestone.
                        val milestoneGroup = fragment.milestoneGroup
                        val milestoneCategory = fragment.milestoneCategory
                        val nextFragment = MilestoneIndicatorFragment()
                        nextFragment.arguments = bundleOf(
                            "MILESTONE_GROUP" to milestoneGroup,
                            "MILESTONE_CATEGORY" to milestoneCategory,
                            "MILESTONE_MILESTONE" to shortInfo)
                        mainActivity.showFragment(nextFragment, false)
                    }
                }
            }

            9 -> {   // MilestoneIndicator in MilestoneAdapter in MilestoneIndicatorFragment
                val adapter = target as MilestoneAdapter
                val listener = adapter.listener as IndicatorListHolder?
                val indicator = payload as MilestoneIndicator?

                if (listener != null) {
                    val fragment = listener as MilestoneIndicatorFragment
                    // With no children chosen yet, the user is sent to pick children first. Once
                    // children exist, the fragment built by MapUtils.createMilestoneFragment gets
                    // the children, the indicator and the whole selection path.
                    if (fragment.children.isEmpty()) {
                        // Storing the indicator on the fragment keeps it after this click returns,
                        // since SelectChildrenFragment is handed only a title.
                        fragment.indicator = indicator
                        val mainActivity = fragment.mainActivity

                        if (mainActivity != null) {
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
                            // indicator!! throws NullPointerException if the payload was null,
                            // even though the cast above allows null.
                            val nextFragment = MapUtils.createMilestoneFragment(
                                fragment.children, indicator!!,
                                fragment.milestoneGroup, fragment.milestoneCategory, fragment.milestoneInfo,
                                    fragment.items)
                            mainActivity.showFragment(nextFragment, false)
                        }
                    }
                }
            }

            10 -> {   // Remove item in UploadAdapter
                val holder = target as LinearViewHolder
                val adapter = payload as UploadAdapter
                // NO_POSITION (-1) means the row is being removed or has not been laid out yet;
                // removeAt(-1) would throw, so the click is dropped.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                // The row is removed from the fragment's list, which the adapter reads from. A
                // full notifyDataSetChanged follows because every row after the removed one shifts
                // up a position, for example removing index 2 of 5 moves rows 3 and 4 to 2 and 3.
                adapter.mFragment.items.removeAt(holder.adapterPosition)
                adapter.notifyDataSetChanged()
            }

            else -> {
                // Any kind not matched above, including 0 and 1, falls here and is treated as a
                // carousel play button: the video starts and the play image is hidden without
                // leaving layout space.
                val videoView = target as VideoView
                val carouselPlayImageView = payload as ImageView
                videoView.start()
                carouselPlayImageView.visibility = View.INVISIBLE
            }
        }
    }
}
