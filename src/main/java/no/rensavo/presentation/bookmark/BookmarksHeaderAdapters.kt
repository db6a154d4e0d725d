/*
 * Two adapters of exactly one row each, with their views built in code rather than from a layout.
 * One is a header with a title and a show-all check box, and it forwards each check change to its
 * callback. The other is a single text row with nothing to bind.
 */
package no.rensavo.presentation.bookmark

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

/**
 * The player's bookmarks header: the "Bookmarks" title and the "show all" switch, whose state goes
 * to [onChecked] (the list then shows each bookmark's delete button).
 */
class BookmarksHeaderAdapter(private val onChecked: (Boolean) -> Unit) : RecyclerView.Adapter<BookmarksHeaderAdapter.Holder>() {

    class Holder(view: LinearLayout, val checkBox: CheckBox) : RecyclerView.ViewHolder(view)

    /**
     * Always one row, whatever the data.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A width of 0 with weight 1 gives the title all free width, so the check box keeps its
        // own width at the row's end.
        row.addView(TextView(context).apply { setText(R.string.player_bookmarks) },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val checkBox = CheckBox(context).apply {
            id = R.id.player_bookmarks_show_all
            setText(R.string.player_bookmarks_show_all)
        }
        row.addView(checkBox)
        return Holder(row, checkBox)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The listener is set on every bind and replaces the one before, so only the current
        // callback receives changes. The box's checked state is not reset here.
        holder.checkBox.setOnCheckedChangeListener { _, checked -> onChecked(checked) }
    }
}

/** The player's bookmarks list while the release has none. */
class BookmarksPlaceholderAdapter : RecyclerView.Adapter<BookmarksPlaceholderAdapter.Holder>() {

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = 1

    /**
     * A full-width row that wraps its text's height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context).apply {
        setText(R.string.player_bookmarks_empty)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    /**
     * Nothing differs per position, so binding does nothing.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = Unit
}
