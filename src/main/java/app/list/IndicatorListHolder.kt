package app.list

/**
 * Host of a MilestoneAdapter (MilestoneIndicatorFragment); ClickHandler kind 9 reads its chosen
 * children and indicator, and the host keeps its selected tab through saveSelection.
 */
interface IndicatorListHolder {
    fun saveSelection()
}
