/*
 * Keeps the select-all check box label and the bookmarks adapter's selection mode in step with the
 * box's checked state.
 */
package app.reader.toc

import android.widget.CompoundButton
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentReaderContentBinding

internal class CheckedChangeListener(
    private val binding: DialogFragmentReaderContentBinding,
    private val fragment: ReaderContentDialogFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val contentBinding = binding
        val contentFragment = fragment
        // A checked box means everything is selected, so the label offers the opposite action.
        val labelRes = if (isChecked) R.string.common_deselect_all else R.string.common_select_all
        contentBinding.checkBox.setText(labelRes)
        val value = contentFragment.bookmarksAdapter
        value.selectable = isChecked
        val count = value.itemCount
        // A null payload over the full range from 0 to itemCount makes every row rebind and pick
        // up the new selectable flag.
        value.notifyItemRangeChanged(0, count, null)
    }
}
