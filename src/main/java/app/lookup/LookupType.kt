package app.lookup

/** What a search looks for. */
enum class LookupType { RELEASE, ACTOR, SERIES }
