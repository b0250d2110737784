package app.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Page callback of a pager row; the selected page is kept on the adapter so a rebound row opens
 * on the same page. Mode 0: VideoDetailAdapter.currentPage; mode 2: MilestoneAdapter.currentTab.
 */
class PageChangeListener(val adapter: RecyclerView.Adapter<*>, val holder: RecyclerView.ViewHolder, val mode: Int) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (mode) {
            0 -> (adapter as VideoDetailAdapter).currentPage = position
            else -> (adapter as MilestoneAdapter).currentTab = position
        }
    }
}
