/*
 * Handles the delete-mode switch. It sets the label text for the new state, then stores that state
 * as the adapter's actionsVisible and marks every row changed.
 */
package presentation.editable

import android.widget.CompoundButton
import app.databinding.SwitchBinding
import no.rensavo.R

class ToggleCheckedListener(
    private val binding: SwitchBinding,
    private val fragment: ReleaseCollectionFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        with(binding) {
            if (isChecked) {
                label.setText(R.string.delete_mode_enabled_label)
            } else {
                label.setText(R.string.delete_mode_disabled_label)
            }
        }

        with(fragment.editableReleaseAdapter) {
            actionsVisible = isChecked
            // Rows read actionsVisible only in bind, so without this call the visible rows would
            // keep their old button state.
            notifyItemRangeChanged(0, itemCount, null)
        }
    }
}
