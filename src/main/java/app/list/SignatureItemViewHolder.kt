/*
 * Wraps a MilestoneBinding as a RecyclerView row holder on its root.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import app.binding.MilestoneBinding

class SignatureItemViewHolder(val binding: MilestoneBinding): RecyclerView.ViewHolder(binding.root)
