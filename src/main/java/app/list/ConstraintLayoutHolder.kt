/*
 * Holds an ItemLayoutBinding for RecyclerView; the cast throws unless its root is a
 * ConstraintLayout.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemLayoutBinding

class ConstraintLayoutHolder(val binding: ItemLayoutBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
