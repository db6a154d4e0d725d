/*
 * Fills the nested list with a fixed number of square placeholder tiles when there are no releases
 * to show. While attached, it suppresses layout and scrolling in the host RecyclerView. It lifts
 * that suppression when detached, for example when another adapter takes its place.
 */
package app.mybooks

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import databinding.SpacerItemBinding
import no.rensavo.R

class SpacerAdapter(
    private val itemHeight: Int,
    private val itemCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = itemCount

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.suppressLayout(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SpacerViewHolder
        holder.binding.placeholder.updateLayoutParams {
            // Width and height both take itemHeight, so each tile is a square the size of a real
            // tile.
            width = itemHeight
            height = itemHeight
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.spacer_item, parent, false)
        // Every child view of the spacer layout must be present; the first missing one is reported
        var missingId = R.id.spacer_action
        // The three children are checked in order (action, placeholder, title), and missingId
        // moves past each one that is found.
        if ((ViewBindings.findChildViewById<View>(view, R.id.spacer_action) as ImageButton?) != null) {
            missingId = R.id.spacer_placeholder
            val placeholder = ViewBindings.findChildViewById<View>(view, R.id.spacer_placeholder)
            if (placeholder != null) {
                missingId = R.id.spacer_title
                if ((ViewBindings.findChildViewById<View>(view, R.id.spacer_title) as TextView?) != null) {
                    // Only the root and placeholder are kept; action and title are checked but not
                    // stored.
                    val binding = SpacerItemBinding(view as ConstraintLayout, placeholder)
                    return SpacerViewHolder(binding)
                }
            }
        }
        // Names the last id reached. For example, with action and placeholder present but no
        // title, the message names spacer_title.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.suppressLayout(false)
    }

    inner class SpacerViewHolder(val binding: SpacerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
