package app.placeholder

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.rensavo.R

/** What an empty collection shows: an icon, a title and a line telling how the list fills up. */
enum class CollectionPlaceholder(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
) {
    WISHLIST(R.drawable.ic_placeholder_wishlist, R.string.placeholder_wishlist_title, R.string.placeholder_wishlist_subtitle),
    FAVORITE(R.drawable.ic_placeholder_favorite, R.string.placeholder_favorite_title, R.string.placeholder_favorite_subtitle),
    FINISHED(R.drawable.ic_placeholder_finished, R.string.placeholder_finished_title, R.string.placeholder_finished_subtitle),
}
