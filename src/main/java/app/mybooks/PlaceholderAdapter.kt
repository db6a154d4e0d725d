/*
 * Shows exactly one placeholder row, inflated from placeholder_row and set to span the full width.
 * The layout root must be a PlaceholderView or the cast throws ClassCastException.
 */
package app.mybooks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.presentation.common.view.PlaceholderView
import no.rensavo.presentation.common.view.setFullSpan
import no.rensavo.R

class PlaceholderAdapter(private val inflater: LayoutInflater) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Always one item, so position is always 0 in onBindViewHolder.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inflater.inflate(R.layout.placeholder_row, parent, false).let {
            PlaceholderViewHolder(it as PlaceholderView).apply {
                it.setFullSpan()
            }
        }

    /**
     * Binding leaves the view as it was inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val placeholder = holder as PlaceholderViewHolder
    }

    private class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
