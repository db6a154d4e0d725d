/*
 * Shows a single add-profile cell in a RecyclerView. Binding it attaches a debounced click
 * listener, and that listener calls the supplied navigation handler with no arguments.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAddProfileBinding
import app.settings.presentation.NavigateToAddUserProfileHandler
import app.ui.view.setOnDebouncedClickListener

class AddProfileAdapter(
  private val listener: NavigateToAddUserProfileHandler
) : RecyclerView.Adapter<AddProfileAdapter.AddProfileViewHolder>() {

  /**
   * Fixed at one because the adapter holds no data; the same cell is always shown.
   */
  override fun getItemCount(): Int = 1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddProfileViewHolder {
    val binding = ItemAddProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return AddProfileViewHolder(binding)
  }

  override fun onBindViewHolder(holder: AddProfileViewHolder, position: Int) {
    holder.binding.root.setOnDebouncedClickListener { listener() }
  }

  inner class AddProfileViewHolder(internal val binding: ItemAddProfileBinding) : RecyclerView.ViewHolder(binding.root)
}
