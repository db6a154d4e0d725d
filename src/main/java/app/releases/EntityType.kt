package app.releases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defines which list of releases is shown via one of the following options:
 * a release group, a series, a search query or a banner group.
 */
sealed interface EntityType : Parcelable {
    /**
     * Each case is Parcelable so it can travel as the "entity_type" argument and be restored from
     * saved state.
     */
    @Parcelize
    data class Series(val seriesId: String) : EntityType

    @Parcelize
    data class Search(val query: String) : EntityType

    @Parcelize
    data class ReleaseGroup(val title: String?, val releaseGroupId: String) : EntityType

    @Parcelize
    data class NorleRelReleases(val title: String?, val norleRelId: String) : EntityType
}
