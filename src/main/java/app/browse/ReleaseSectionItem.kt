package app.browse

import release.details.ReleaseSectionType

/**
 * One contributor section of a release's details page: the role, its actors and their other
 * releases (merged, each release once). A contributor's section lists releases related to the
 * one shown.
 */
data class ReleaseSectionItem(
    val section: ReleaseSection,
    val actors: List<SectionActor>,
    val releases: List<Any>,
    val type: ReleaseSectionType = ReleaseSectionType.RELATED,
) {
    data class SectionActor(
        val actorId: String,
        val actorName: String?,
        val image: String?,
    )
}
