/*
 * Forwards a click on a table-of-contents row to its holder's callback with that row's section.
 */
package app.reader.toc

import android.view.View
import app.content.NavigationEntry

internal class SectionClickAction(
    private val holder: SectionViewHolder,
    private val section: NavigationEntry
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onSectionClick.invoke(section)
    }
}
