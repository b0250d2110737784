/*
 * Immutable row data made of an integer logo id and title, subtitle and time text.
 */
package app.list

data class DailySummaryItem(
    val logoID: Int,
    val title: String,
    val subtitle: String,
    val time: String,
)
