/*
 * Provides one full-span header item that shows the theme title and is hidden or shown by the
 * visible flag each time it is bound. An optional HeaderPadding overrides the text view's top and
 * bottom padding once, when the holder is created.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.HeaderBinding
import app.ui.view.setVisible
import com.google.android.material.textview.MaterialTextView
import no.rensavo.presentation.common.view.setFullSpan

internal class HeaderAdapter(
    private val padding: HeaderAdapter.HeaderPadding?
) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    @StringRes
    private val textRes: Int = R.string.theme_title

    /**
     * Read only in onBindViewHolder, so a change shows only after the item is rebound.
     */
    var visible: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_header, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root is itself the text view, so it serves as both root and text in the
        // binding.
        val textView = view as MaterialTextView
        val binding = HeaderBinding(textView, textView)
        return HeaderViewHolder(binding.apply {
            text.setPadding(padding)
            root.setFullSpan()
        })
    }

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        with(holder.binding) {
            text.setVisible(visible)
            text.setText(textRes)
        }
    }

    data class HeaderPadding(val top: Int? = null, val bottom: Int? = null, val start: Int? = null, val end: Int? = null)

    inner class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * Only top and bottom come from HeaderPadding, and start and end keep the view's current values. A
 * null padding or null field keeps the existing value, so HeaderPadding(top = 16) changes only the
 * top.
 */
private fun MaterialTextView.setPadding(padding: HeaderAdapter.HeaderPadding?) {
    setPaddingRelative(paddingStart,
        padding?.top ?: paddingTop,
        paddingEnd,
        padding?.bottom ?: paddingBottom
    )
}
