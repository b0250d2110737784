package app.list

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import marco.MarcoFragment
import marco.MarcoPoloInfo

/**
 * Builds one fragment for each page up front and keeps it keyed by its MarcoPoloInfo. The flag passed
 * tells each fragment whether there is more than one page.
 */
class ClassPagerAdapter(f: Fragment, m: List<MarcoPoloInfo>) : FragmentStateAdapter(f) {
    val fragmentMap = mutableMapOf<MarcoPoloInfo, Fragment>()
    var pages: List<MarcoPoloInfo> = m
    private var generation = 0L

    init {
        m.forEach { marco ->
            fragmentMap[marco] = MarcoFragment.newInstance(marco, m.count() > 1)
        }
    }
    /**
     * Relies on every entry in pages having a fragment in fragmentMap; a missing key throws.
     */
    override fun createFragment(position: Int) = fragmentMap[pages[position]]!!

    override fun getItemCount() = pages.count()

    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < pages.count()

    fun hasPages() = pages.isNotEmpty()

    /**
     * Rebuilds every fragment. The map is cleared first so pages that are dropped do not keep
     * their fragments, and the pager then refreshes in full.
     */
    fun updateItems(m: List<MarcoPoloInfo>) {
        fragmentMap.clear()
        generation++
        pages = m
        m.forEach { marco ->
            fragmentMap[marco] = MarcoFragment.newInstance(marco, m.count() > 1)
        }
        notifyDataSetChanged()
    }
}
