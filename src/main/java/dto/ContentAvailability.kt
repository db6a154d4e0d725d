package dto

/** Which stream a track is fetched as; its lower-case name fills the streams/{streamType} path segment. */
enum class ContentAvailability {
    ONLINE, OFFLINE, PREVIEWS
}
