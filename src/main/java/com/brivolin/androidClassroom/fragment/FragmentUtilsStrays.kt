package com.brivolin.androidClassroom.fragment

// Kept out of the build. Helpers of FragmentUtils that nothing in the build calls; they reach classes that are not built (AWS Region, ServiceContext, AnalyticsLogger concatenations).
// Lines moved here unchanged from the first commit's FragmentUtils.kt; nothing in the build calls or constructs them.

import analytics.AnalyticsLogger
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.regions.Region
import app.analytics.ServiceContext

// from object FragmentUtils
    /**
     * commitAndRefresh: calls resetSelectedMenu() on the home, then refresh().
     */
    fun commitAndRefresh(h4: ServiceContext): Unit {
        h4.getHome().resetSelectedMenu()
        h4.refresh()
    }

    /**
     * addRegion: creates a region, adds it to [regions] and returns it.
     */
    fun addRegion(s1: String?, s2: String?, regions: ArrayList<Region>): Region {
        val r = Region(s1, s2)
        regions.add(r)
        return r
    }

    /**
     * viewToString: appends the RecyclerView's exception label to sb.
     */
    fun viewToString(rv: RecyclerView, sb: StringBuilder): String {
        // The result holds everything in sb so far, not only the label.
        sb.append(rv.exceptionLabel())
        return sb.toString()
    }

    /**
     * sendConcatInt: event concatenation with int.
     */
    fun sendConcatInt(prefix: String, value: Int, event: String?): Unit =
        AnalyticsLogger.logEvent(event, StringBuilder(prefix).append(value).toString())

    /**
     * sendConcatString: event concatenation with string.
     */
    fun sendConcatString(prefix: String, value: String?, event: String?): Unit =
        AnalyticsLogger.logEvent(event, StringBuilder(prefix).append(value).toString())

