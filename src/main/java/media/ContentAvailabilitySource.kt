package media

/** Where content is to be played from; ModelMappers turns it into dto.ContentAvailability. */
enum class ContentAvailabilitySource {
    ONLINE, OFFLINE, PREVIEWS
}
