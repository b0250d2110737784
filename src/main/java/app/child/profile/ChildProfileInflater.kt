/*
 * Builds a FragmentChildProfileSimpleBinding by inflating the simple child-profile layout and
 * fetching each view it needs by id. One shared instance lives in the companion, and
 * ChildProfileFragment.createBinding hands it out as a plain function value. A missing view stops
 * inflation with a NullPointerException naming the resource id.
 */
package app.child.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.TopAlignedTextView
import databinding.FragmentChildProfileSimpleBinding
import de.hdodenhof.circleimageview.CircleImageView
import app.util.ViewFinder

class ChildProfileInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentChildProfileSimpleBinding {
    companion object {
        /**
         * The class keeps no state, so one instance serves every caller.
         */
        val inflater = ChildProfileInflater()
    }

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): FragmentChildProfileSimpleBinding {
        // Inflated without attaching, so the container only supplies layout params. The view is
        // added below only when attach is true, and a null container then throws.
        val root = inflater.inflate(
            R.layout.fragment_child_profile_simple,
            container,
            false
        )
        if (attach) container!!.addView(root)

        // Throws ClassCastException when the layout's root is not a RelativeLayout.
        val rootLayout = root as RelativeLayout
        // Each lookup casts with as to a nullable type. A view of another class throws
        // ClassCastException, while an absent view falls to the elvis and throws the
        // NullPointerException.
        val photo = ViewFinder.findChildViewById(
            root, R.id.imgPhoto
        ) as CircleImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.imgPhoto)}"
        )
        val sub1 = ViewFinder.findChildViewById(
            root, R.id.imgSub1
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.imgSub1)}"
        )
        val sub2 = ViewFinder.findChildViewById(
            root, R.id.imgSub2
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.imgSub2)}"
        )
        val sub3 = ViewFinder.findChildViewById(
            root, R.id.imgSub3
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.imgSub3)}"
        )
        val sub4 = ViewFinder.findChildViewById(
            root, R.id.imgSub4
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.imgSub4)}"
        )
        val sub5 = ViewFinder.findChildViewById(
            root, R.id.imgSub5
        ) as CircleImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.imgSub5)}"
        )
        // This view is only required to exist; it is not passed to the binding.
        ViewFinder.findChildViewById(
            root, R.id.llProfileContainer
        ) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.llProfileContainer)}"
        )
        val photoLayout = ViewFinder.findChildViewById(
            root, R.id.rlPhoto
        ) as RelativeLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.rlPhoto)}"
        )
        val childName = ViewFinder.findChildViewById(
            root, R.id.txtChildName
        ) as TopAlignedTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.txtChildName)}"
        )
        // The root fills both of the first two constructor slots.
        return FragmentChildProfileSimpleBinding(
            rootLayout,
            rootLayout,
            photo,
            sub1,
            sub2,
            sub3,
            sub4,
            sub5,
            photoLayout,
            childName
        )
    }
}
