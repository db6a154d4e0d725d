package catalog

/** What a playback resource belongs to. */
enum class TargetType { RELEASE, TRACK, UNKNOWN }
