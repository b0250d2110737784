/*
 * Exposes the inflate function of the single child profile binding as a BindingFactory, using
 * Kotlin interface delegation.
 */
package app.child.profile

import com.brivolin.androidClassroom.databinding.FragmentChildProfileSingleBinding
import factory.BindingFactory

object ChildProfileBindingFactory : BindingFactory by FragmentChildProfileSingleBinding::inflate
