/*
 * Routes a click on the child profile screen to the destination picked by the integer action fixed
 * at construction. Action 0 hands the click to the fragment's callback as a profile image click.
 * Actions 1, 2 and 3 open the forms, notes and immunization screens, and any other value opens
 * medication; each screen gets the fragment's childName as its child.
 */
package app.child.profile

import android.view.View
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.fragment.FormsFragment
import com.brivolin.androidClassroom.fragment.ImmunizationFragment
import com.brivolin.androidClassroom.fragment.MedicationFragment
import com.brivolin.androidClassroom.fragment.NotesFragment

class ChildActionClickListener(val fragment: ChildProfileFragment2, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any value other than 0 to 3, negatives included, lands in the medication branch.
        when (action) {
            0 -> {
                val callback = fragment.callback
                // The cast throws when callback is set but does not implement
                // ChildProfileViewContract.
                if (callback != null) (callback as ChildProfileViewContract).onClickProfileImage()
            }
            1 -> {
                // Casting fragment.activity to HomeActivity throws when the fragment is hosted by
                // another activity or has no activity.
                val forms = FormsFragment()
                forms.childId = fragment.childName
                (fragment.activity as HomeActivity).showFragment(forms, false)
            }
            2 -> {
                val notes = NotesFragment()
                notes.childId = fragment.childName
                (fragment.activity as HomeActivity).showFragment(notes, false)
            }
            3 -> {
                val immunization = ImmunizationFragment.newInstance(fragment.childName)
                (fragment.activity as HomeActivity).showFragment(immunization, false)
            }
            else -> {
                val medication = MedicationFragment()
                medication.childId = fragment.childName
                (fragment.activity as HomeActivity).showFragment(medication, false)
            }
        }
    }
}
