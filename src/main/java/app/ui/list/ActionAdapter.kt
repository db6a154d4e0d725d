/*
 * Shows a single full-span button whose label reflects the current sort type and which opens a
 * sort popup menu when clicked. The adapter copies the sort type from the state handler into
 * state, binding turns its ordinal into a label, and each click hands the button and this adapter
 * to PopupMenuClickListener, which inflates menuRes and routes the chosen item onward.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.catalog.SortType
import app.databinding.ButtonBinding
import app.dispatch.SortingOptionsStateHandler
import android.view.View
import androidx.viewbinding.ViewBindings
import app.ui.view.setOnDebouncedClickListener
import com.google.android.material.button.MaterialButton
import no.rensavo.presentation.common.view.setFullSpan

class ActionAdapter(
    val onClick: (SortType) -> Unit,
    val stateHolder: SortingOptionsStateHandler,
    val menuRes: Int
) : RecyclerView.Adapter<ActionAdapter.ButtonViewHolder>() {

    /**
     * Copied from stateHolder once at construction; a later change shows only if state is set
     * again and the item is rebound.
     */
    var state: SortType = stateHolder.state

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_button, parent, false)
        // Tracks which child lookup failed so the exception can name it: the button is checked
        // first, then the title.
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<View>(view, R.id.button) as MaterialButton?
        if (button != null) {
            missingId = R.id.title
            if (ViewBindings.findChildViewById<View>(view, R.id.title) as TextView? != null) {
                val binding = ButtonBinding(view as ConstraintLayout, button)
                binding.root.setFullSpan()
                return ButtonViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int = 1

    /**
     * The layout resource id doubles as the view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_button

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        with(holder.binding) {
            val context = root.context
            button.apply {
                // The first sort type shows no label
                text = when (state.ordinal) {
                    0 -> null
                    1 -> context.getString(R.string.sort_new)
                    2 -> context.getString(R.string.sort_long)
                    3 -> context.getString(R.string.sort_old)
                    else -> throw NoWhenBranchMatchedException()
                }
                setOnDebouncedClickListener(PopupMenuClickListener(this@apply, this@ActionAdapter))
            }
        }
    }

    inner class ButtonViewHolder(val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
