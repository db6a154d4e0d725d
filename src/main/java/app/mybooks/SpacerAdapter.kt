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

/**
 * Shows a fixed number of square placeholders, itemHeight wide and high. It is used while the item
 * list is empty.
 */
class SpacerAdapter(
    private val itemHeight: Int,
    private val itemCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = itemCount

    /**
     * Layout stays suppressed while attached, so the static placeholders never re-layout.
     * Detaching releases it so the RecyclerView works with another adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.suppressLayout(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SpacerViewHolder
        holder.binding.placeholder.updateLayoutParams {
            width = itemHeight
            height = itemHeight
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558528, parent, false)
        // Every child view of the spacer layout must be present; the first missing one is reported
        var missingId = 2131361959
        if ((ViewBindings.findChildViewById<View>(view, 2131361959) as ImageButton?) != null) {
            missingId = 2131362265
            val placeholder = ViewBindings.findChildViewById<View>(view, 2131362265)
            if (placeholder != null) {
                missingId = 2131362713
                if ((ViewBindings.findChildViewById<View>(view, 2131362713) as TextView?) != null) {
                    // Only the placeholder is bound. The other two views are required but not
                    // kept.
                    val binding = SpacerItemBinding(view as ConstraintLayout, placeholder)
                    return SpacerViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.suppressLayout(false)
    }

    inner class SpacerViewHolder(val binding: SpacerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
