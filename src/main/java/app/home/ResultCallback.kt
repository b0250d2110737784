/*
 * A fragment-result listener in which caseIndex picks the handling and the concrete fragment owner
 * is cast to. Cases 0 and 1 read the chosen children from the bundle and, if there are any, open a
 * follow-up fragment through mainActivity. Case 0 uses MarcoPoloFragment's selectedChild
 * watchLogId and videoData, and case 1 uses MilestoneIndicatorFragment's indicator and milestone
 * fields. Other indices add one to completeMilestones for the matching category in
 * MilestonesFragment. Pairing an index with the wrong fragment throws ClassCastException, and the
 * request key p1 is not read.
 */
package app.home

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.milestones.MilestonesFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.fragment.getResultChildren
import go.MapUtils

/** Handles fragment results: selected children for a video or a milestone, and updated milestone counts. */
internal class ResultCallback(
    private val owner: NetworkAwareFragment,
    private val caseIndex: Int,
) : (String, Bundle) -> Unit {
    override fun invoke(p1: String, p2: Bundle) {
        when (caseIndex) {
            0 -> {
                // On API 33 and newer the children are read through getResultChildren, and older
                // versions use the deprecated untyped getter under the same key.
                val children = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    p2.getResultChildren()
                } else {
                    @Suppress("DEPRECATION")
                    p2.getParcelableArrayList<Parcelable>("RESULT_CHILDREN")
                }

                (owner as MarcoPoloFragment).run {
                    val watchCoroutine = selectedChild
                    // Navigation needs both a selected child and a non-empty result; otherwise the
                    // result is dropped.
                    if (watchCoroutine != null && !children.isNullOrEmpty()) {
                        mainActivity?.showFragment(
                            MarcoPoloNotifyFragment.newFragment(
                                ArrayList(children),
                                videoData,
                                watchCoroutine.watchLogId
                            ), false
                        )
                    }
                }
            }

            1 -> {
                val children = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    p2.getResultChildren()
                } else {
                    @Suppress("DEPRECATION")
                    p2.getParcelableArrayList<Parcelable>("RESULT_CHILDREN")
                }

                val milestoneFragment = owner as MilestoneIndicatorFragment
                val indicator = milestoneFragment.indicator
                // Both a non-empty children list and a current indicator are required before the
                // milestone fragment opens.
                if (!children.isNullOrEmpty() && indicator != null) {
                    milestoneFragment.mainActivity?.run {
                        showFragment(
                            MapUtils.newFragment(
                                ArrayList(children),
                                indicator,
                                milestoneFragment.milestoneGroup,
                                milestoneFragment.milestoneCategory,
                                milestoneFragment.milestoneInfo,
                                milestoneFragment.items
                            ), false
                        )
                    }
                }

                // The indicator is cleared even when nothing was shown, so a later result without
                // a newly set indicator opens nothing.
                milestoneFragment.indicator = null
            }

            else -> {
                // getDouble gives 0.0 when the key is absent, and the == below only matches a
                // stored Double of equal value: an Int 5 does not equal 5.0.
                val categoryId = p2.getDouble("milestoneCategoryID")
                val milestonesFragment = owner as MilestonesFragment
                // When no item matches, indexOfFirst gives -1 and the result is ignored (indexing
                // with -1 would throw IndexOutOfBoundsException).
                val positions = milestonesFragment.milestoneItems.indexOfFirst {
                    it["cat_id"] == categoryId
                }
                if (positions < 0) return

                // The row is copied into a mutable map, updated and stored back at the same index,
                // which replaces the list element.
                milestonesFragment.milestoneItems[positions].toMutableMap().apply {
                    val complete = "completeMilestones"
                    // For example, a count of 2.0 becomes 3.0.
                    put(complete, (get(complete) as? Double)?.plus(1) as Any)
                }.let { milestonesFragment.milestoneItems[positions] = it }
            }
        }
    }
}
