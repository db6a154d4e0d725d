/*
 * Shows a single-item list section holding one button; a debounced tap turns the button's
 * on-screen position into a point and passes it to the constructor callback. onCreateViewHolder
 * inflates the layout and builds the binding by hand, and bind attaches the click handler each
 * time the item is bound.
 */
package app.player

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import clicks.setOnDebouncedClickListener
import com.google.android.material.button.MaterialButton
import databinding.ActionButtonBinding
import app.ui.list.BindingViewHolder

class ActionButtonAdapter(
    private val onPositionSelected: (IntArray) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count is fixed at 1, so position is always 0 and the adapter keeps no data list.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActionButtonHolder).bind(Unit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558513, parent, false)
        // If the layout has no button child, this throws with the resource name instead of
        // returning a holder with a null button.
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131361932)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361932)
            )
        return ActionButtonHolder(ActionButtonBinding(view as FrameLayout, button))
    }

    private inner class ActionButtonHolder(
        private val binding: ActionButtonBinding
    ) : BindingViewHolder<Unit>(binding) {
        override fun bind(item: Unit) {
            binding.button.setOnDebouncedClickListener { view ->
                val position = IntArray(2)
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // The x value is the button's horizontal centre, and the y value is half a button
                // height above its top edge. For example, a 100x40 button at screen (200, 500)
                // gives (250, 480).
                position[0] = location[0] + view.width / 2
                position[1] = location[1] - view.height / 2
                // A new array is created on each click, so the receiver may keep the one it gets.
                onPositionSelected.invoke(position)
            }
        }
    }
}
