package app.browse

import app.catalog.ReleaseType
import java.io.Serializable

/**
 * One edition of a release (audio book or e-book) as the details screen's tabs show it; kept in the
 * container view model's saved state, so it is Serializable.
 */
data class AlternateItem(
    val releaseId: String,
    val type: ReleaseType,
    val isSelected: Boolean,
) : Serializable {
    /** The tab index of this edition: the audio book tab comes first, the e-book tab second. */
    val position: Int get() = if (type == ReleaseType.E_BOOK) 1 else 0
}
