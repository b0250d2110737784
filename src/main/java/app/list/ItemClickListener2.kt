package app.list

/**
 * Host of a ContentListAdapter in subject mode (GeneralLearningFragment); ClickHandler kind 3 opens
 * the next Marco Polo screen through it.
 */
interface ItemClickListener2
