package factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivolin.androidClassroom.databinding.FragmentChildProfileSingleBinding

/**
 * Inflates the single-child profile header and binds its views (inflater, parent, attachToParent),
 * in the form that app.child.profile.ChildFragmentBase.createBinding returns.
 */
typealias BindingFactory = (LayoutInflater, ViewGroup?, Boolean) -> FragmentChildProfileSingleBinding
