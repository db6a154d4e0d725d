/*
 * Gives the reader contents sheet typed access to its views: a button, a tab row, a progress bar,
 * and two panels, one for the table of contents and one for bookmarks. Each panel has a count
 * label, an empty-state text and a list, and the bookmarks panel also has a checkbox. Callers get
 * an instance from bind on an already inflated root; the lookups run once there, and the fields
 * then keep those view references.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import no.rensavo.R

/**
 * View binding of res/layout/dialog_fragment_reader_content.xml (app.reader.toc.ReaderContentDialogFragment):
 * the views the sheet reads.
 */
class DialogFragmentReaderContentBinding(
    private val rootView: LinearLayout,
    @JvmField val button: Button,
    @JvmField val tabs: TabLayout,
    @JvmField val progress: ProgressBar,
    @JvmField val tocContainer: LinearLayout,
    @JvmField val tocCount: TextView,
    @JvmField val emptyToc: TextView,
    @JvmField val tocList: RecyclerView,
    @JvmField val bookmarksContainer: LinearLayout,
    @JvmField val bookmarksCount: TextView,
    @JvmField val checkBox: CheckBox,
    @JvmField val emptyBookmarks: TextView,
    @JvmField val bookmarksList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root is cast to LinearLayout, so a layout with another root type throws
         * ClassCastException here. Each child is then looked up by id and passed in the
         * constructor's order, so adding a view needs a parameter and an argument at matching
         * positions.
         */
        @JvmStatic
        fun bind(view: View): DialogFragmentReaderContentBinding = DialogFragmentReaderContentBinding(
            view as LinearLayout,
            view.findViewById(R.id.button),
            view.findViewById(R.id.tabs),
            view.findViewById(R.id.progress),
            view.findViewById(R.id.tocContainer),
            view.findViewById(R.id.tocCount),
            view.findViewById(R.id.emptyToc),
            view.findViewById(R.id.tocList),
            view.findViewById(R.id.bookmarksContainer),
            view.findViewById(R.id.bookmarksCount),
            view.findViewById(R.id.checkBox),
            view.findViewById(R.id.emptyBookmarks),
            view.findViewById(R.id.bookmarksList),
        )
    }
}
