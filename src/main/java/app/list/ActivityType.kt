package app.list

import com.brivolin.androidClassroom.R

/**
 * Rows of the daily summary (RecordSummaryAdapter, DailySummaryFragment2 mode), in display order:
 * the day's activity log and its milestones. icon and title are the row's image and name.
 */
enum class ActivityType(val icon: Int, val title: Int) {
    LOG(R.mipmap.ic_root_daily, R.string.strDailyActivity),
    MILESTONE(R.mipmap.ic_root_milestones, R.string.strMilestones)
}
