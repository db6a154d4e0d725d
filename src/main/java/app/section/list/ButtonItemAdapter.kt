/*
 * Shows a single button row whose clicks call the supplied retry callback. The row carries no
 * data, so creating the holder is the only place anything gets wired up.
 */
package app.section.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.setOnDebouncedClickListener
import databinding.ItemButtonBinding
import no.rensavo.R

internal class ButtonItemAdapter(
    private val onRetryClick: () -> Unit
) : RecyclerView.Adapter<ButtonItemAdapter.ButtonViewHolder>() {

    /**
     * Always exactly one row, whatever data the rest of the list holds.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val binding = ItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ButtonViewHolder(binding).apply {
            // Attached once per holder, because binding never changes what the button does.
            binding.button.setOnDebouncedClickListener { onRetryClick() }
        }
    }

    /**
     * A layout resource ID serves as the view type, which gives a value distinct from other
     * layouts' IDs.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_button
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        // nothing to bind
    }

    inner class ButtonViewHolder(
        val binding: ItemButtonBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
