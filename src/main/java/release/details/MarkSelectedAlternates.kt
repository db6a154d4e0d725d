/*
 * Returns copies with isSelected true only where releaseId equals selectedId, and a null list
 * throws NullPointerException.
 */
package release.details

import app.browse.AlternateItem

object MarkSelectedAlternates : Function2<String, List<AlternateItem>?, List<AlternateItem>> {
    override fun invoke(
        selectedId: String,
        list: List<AlternateItem>?
    ): List<AlternateItem> {
        return list!!.map {
            it.copy(isSelected = it.releaseId == selectedId)
        }
    }
}
