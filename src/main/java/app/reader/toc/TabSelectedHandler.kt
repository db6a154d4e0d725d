/*
 * Switches the contents sheet's panes when a tab is selected. Position 0 shows the table of
 * contents and hides bookmarks, and position 1 does the reverse.
 */
package app.reader.toc

import app.ui.view.setGone
import app.ui.view.setVisible
import com.google.android.material.tabs.TabLayout

internal class TabSelectedHandler(
    private val fragment: ReaderContentDialogFragment
) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        // Other positions change nothing, and a null binding skips the switch entirely.
        when (tab.position) {
            0 -> fragment.binding?.let { binding ->
                binding.tocContainer.setVisible(true)
                binding.bookmarksContainer.setGone()
            }
            1 -> fragment.binding?.let { binding ->
                binding.tocContainer.setGone()
                binding.bookmarksContainer.setVisible(true)
            }
        }
    }
}
