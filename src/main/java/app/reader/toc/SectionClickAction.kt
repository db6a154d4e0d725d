package app.reader.toc

import android.view.View
import no.rensavo.sdk.android.reader.core.model.Section

/**
 * Forwards a click to the holder's current callback with the section it was built for.
 */
internal class SectionClickAction(
    private val holder: SectionViewHolder,
    private val section: Section
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onSectionClick.invoke(section)
    }
}
