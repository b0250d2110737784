package app.list

/**
 * Host of a ContentListAdapter in milestone mode (MilestoneListFragment); ClickHandler kind 8 opens
 * the indicators of the tapped milestone through it.
 */
interface ClickListener2
