// Library-internal branches moved out of ActionClickListener4: nothing in the app constructs these kinds; kept out of the build
package app.list

import android.app.Activity
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.child.profile.ChildProfileFragment
import app.child.profile.ChildProfileViewContract
import app.home.GeneralLearningFragment
import app.home.MilestonesFragment
import app.home.MilestonesFragment3
import app.milestones.CategoryFragment
import app.milestones.MilestoneIndicatorsFragment
import app.milestones.MilestonesBFragment
import app.milestones.MilestonesPageFragment
import callback.ClickCallback
import com.google.android.material.datepicker.n_2
import com.brivolin.androidClassroom.PlayFullScreenVideoActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.AbsNormalPopupView
import com.brivolin.androidClassroom.popup.AbsenceReasonPopupView
import com.brivolin.androidClassroom.popup.DestinationPopupView
import com.brivolin.androidClassroom.popup.LoginPopupView
import com.brivolin.androidClassroom.popup.NameToFaceMissingPopupView
import com.brivolin.androidClassroom.popup.OfflineAlertView
import marco.FragmentResultCallback
import marco.MarcoCallback
import marco.MarcoFragment
import textinput.PasswordFieldFragment
import textinput.ReloadableBase
import textinput.SearchInputFragment

/**
 * The action types of ActionClickListener4 that no built code constructs: 1 is a MaterialCalendar
 * internal; 2 to 6 close milestone screens (MilestonesFragment, CategoryFragment,
 * MilestoneIndicatorsFragment, MilestonesPageFragment, MilestonesBFragment) that never create this
 * listener; 10 and 12 are created only by the Kotlin copies of LoginPopupView and OfflineAlertView,
 * while their Java copies are built; 15, 17, 18 and the rest serve analytics and text-input
 * classes that are not in the tree.
 */
class ActionClickListener4Strays(
    val target: Any?,
    val actionType: Int
) : View.OnClickListener {

    /**
     * The callback argument is discarded and actionType is fixed at 15, so a click only calls
     * track on the event.
     */
    constructor(target: AnalyticsEvent?, callback: MarcoCallback?) : this(target, 15)

    public override fun onClick(it: View) {
        // Each branch casts target to the type its action expects, so a wrong target throws
        // ClassCastException. Types 7 to 9, 11, 13, 14, 16 and any value above 18 fall to the
        // password-toggle else branch.
        when (actionType) {
            1  -> {
                (target as n_2).q()
                throw NullPointerException()
            }

            // Types 2 to 5 each close their screen through the host's dismissKeyboardAndPop and do
            // nothing when that host is null.
            2  -> onClick3(it)
            3  -> onClick4(it)
            4  -> onClick5(it)
            5  -> onClick6(it)
            6  -> {
                val mainActivity = (target as MilestonesBFragment).mainActivity
                mainActivity?.dismissKeyboardAndPop()
            }
            10 -> onClick11(it)
            12 -> {
                // OfflineAlertView is used as an Activity here: it sets RESULT_OK with an empty
                // Intent before finishing, so whoever started it for a result sees success.
                val activity: Activity = target as OfflineAlertView
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            15 -> {
                val tracker: AnalyticsTracker = target as AnalyticsEvent
                tracker.track(1)
            }
            17 -> {
                val fragment = target as SearchInputFragment
                val input = fragment.input
                // With no input field the click is ignored; otherwise the list is refreshed after
                // the text is cleared.
                if (input != null) {
                    input.text?.clear()
                    fragment.refreshList()
                }
            }
            18 -> (target as ReloadableBase).reload()
            else -> {
                val fragment = target as PasswordFieldFragment
                val passwordField = fragment.passwordField
                if (passwordField != null) {
                    // The cursor end is read before the transformation method is swapped so that
                    // it can be put back afterwards; a value of -1 means there is no selection,
                    // and the restore is skipped.
                    val start = passwordField.selectionEnd
                    // A PasswordTransformationMethod means the text is masked, so null reveals it;
                    // any other state, including plain text, is masked again with the shared
                    // instance.
                    if (passwordField.transformationMethod is PasswordTransformationMethod) {
                        passwordField.transformationMethod = null
                    } else {
                        passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (start >= 0) {
                        passwordField.setSelection(start)
                    }
                    fragment.refreshList()
                }
            }
        }
    }

    private fun onClick3(it: View) {
        val fragment = target as MilestonesFragment
        if (fragment.mainActivity != null) {
            fragment.mainActivity?.dismissKeyboardAndPop()
        }
    }

    private fun onClick4(it: View) {
        val mainActivity = (target as CategoryFragment).mainActivity
        mainActivity?.dismissKeyboardAndPop()
    }

    private fun onClick5(it: View) {
        val mainActivity = (target as MilestoneIndicatorsFragment).mainActivity
        mainActivity?.dismissKeyboardAndPop()
    }

    private fun onClick6(it: View) {
        val mainActivity = (target as MilestonesPageFragment).mainActivity
        mainActivity?.dismissKeyboardAndPop()
    }

    /**
     * Finishes the login popup without setting a result, unlike type 12.
     */
    private fun onClick11(it: View) {
        (target as LoginPopupView).finish()
    }
}
