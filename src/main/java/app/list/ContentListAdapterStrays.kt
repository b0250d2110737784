// Branches moved out of ContentListAdapter: kind 2 (MilestonesFragment2) was parked here while that screen was absent; it is back in ContentListAdapter, and nothing is left here; kept out of the build
package app.list
