/*
 * Holds a ProfileItemBinding for RecyclerView; the cast throws unless its root is a
 * RelativeLayout.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.RelativeLayout
import app.binding.ProfileItemBinding

class RelativeLayoutHolder(val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.root as RelativeLayout)
