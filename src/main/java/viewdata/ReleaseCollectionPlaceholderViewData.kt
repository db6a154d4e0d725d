/*
 * Picks the drawable and string resource ids an empty release collection shows instead of its
 * releases, with one fixed row per collection type chosen in from.
 */
package viewdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.browse.ContentType
import no.rensavo.R

/** What an empty collection shows instead of its releases: an icon, a title and a subtitle. */
data class ReleaseCollectionPlaceholderViewData(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
) {
    /**
     * With no else branch, the when has to name every ContentType value, so a new type needs its
     * own row before this compiles.
     */
    companion object {
        /** The placeholder of an empty collection of [type]. */
        fun from(type: ReleaseCollectionType): ReleaseCollectionPlaceholderViewData = when (type) {
            // ALL is the only type with its own subtitle, and it shares its icon with PURCHASED.
            ContentType.ALL -> ReleaseCollectionPlaceholderViewData(R.drawable.ic_library_purchased, R.string.library_empty_all, R.string.library_empty_all_subtitle)
            // From here down every type uses the same shared subtitle and differs only in icon and
            // title.
            ContentType.DOWNLOADED -> ReleaseCollectionPlaceholderViewData(R.drawable.ic_library_downloaded, R.string.library_empty_downloaded, R.string.library_empty_subtitle)
            ContentType.COMPLETED -> ReleaseCollectionPlaceholderViewData(R.drawable.ic_library_finished, R.string.library_empty_finished, R.string.library_empty_subtitle)
            ContentType.REVIEWED -> ReleaseCollectionPlaceholderViewData(R.drawable.ic_library_reviewed, R.string.library_empty_reviewed, R.string.library_empty_subtitle)
            ContentType.PURCHASED -> ReleaseCollectionPlaceholderViewData(R.drawable.ic_library_purchased, R.string.library_empty_purchased, R.string.library_empty_subtitle)
            ContentType.BORROWED -> ReleaseCollectionPlaceholderViewData(R.drawable.ic_library_borrowed, R.string.library_empty_borrowed, R.string.library_empty_subtitle)
        }
    }
}
