package release.details

/** What a release-details section lists; picks the section's title. */
enum class ReleaseSectionType {
    RELATED,
    TRAILERS,
    EXTRAS,
    VOTED,
    MATCHING,
}
