/*
 * Shows one row holding a select-all checkbox; callers set showCheckbox and checked and then
 * rebind. On each bind the adapter applies the primary text color, shows or hides the box, and
 * sets its state and label. It then attaches a new OptionCheckedListener built from this adapter
 * and the checkbox.
 */
package bookmarks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import no.rensavo.databinding.BookmarkItemBinding
import app.ui.view.setVisible

class BookmarkOptionsAdapter(
    val listener: OptionListener
) : RecyclerView.Adapter<BookmarkOptionsAdapter.BookmarkOptionsViewHolder>() {

    private val type = PlayerSource.PLAYER
    var showCheckbox = false
    var checked = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkOptionsViewHolder {
        val binding = BookmarkItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BookmarkOptionsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookmarkOptionsViewHolder, position: Int) =
        with(holder.binding) {
            val context = root.context
            val primaryTextColor = context.getColor(R.color.primaryText)

            if (type == PlayerSource.PLAYER) {
                title.setTextColor(primaryTextColor)
                checkBox.setTextColor(primaryTextColor)
            }

            checkBox.setVisible(showCheckbox)
            // The old listener is detached first, so setting isChecked from the field on a
            // recycled holder does not report a change the user never made.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = checked
            // When the box is checked it offers deselect-all, and when it is unchecked it offers
            // select-all.
            checkBox.setText(if (checked) R.string.common_deselect_all else R.string.common_select_all)
            checkBox.setOnCheckedChangeListener(OptionCheckedListener(this@BookmarkOptionsAdapter, checkBox))
        }

    override fun getItemCount(): Int {
        // There is always one row, whether or not the checkbox is shown.
        return 1
    }

    inner class BookmarkOptionsViewHolder(val binding: BookmarkItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
