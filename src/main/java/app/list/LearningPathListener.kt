package app.list

/**
 * Host of a LearningPathAdapter (MilestonesFragment3); ClickHandler kind 4 opens the categories of
 * the tapped milestone group through it.
 */
interface LearningPathListener
