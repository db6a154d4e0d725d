package app.display

/** How one release is shown: as the given user sees it (their lists and access), or as a guest. */
data class ReleaseDisplayOptions(val userId: String? = null)
