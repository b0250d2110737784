/*
 * Index 0 resolves CourseProcessRepository through the fragment's Koin lookup; any other index
 * returns the fragment itself.
 */
package app.home

import app.session.CourseProcessRepository

import org.koin.android.ext.android.get

class ModelProvider(private val fragment: MilestoneIndicatorFragment, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? =
            when (index) {
                0 -> fragment.get<CourseProcessRepository>()
                else -> fragment
            }
}
