package app.list

/**
 * Host of a ContentListAdapter in category mode (MilestonesFragment2); ClickHandler kind 7 opens
 * the milestones of the tapped category through it.
 */
interface MilestoneCategoryHolder
