package app.browse

/** The header of a release group's screen: the group's name and, when it has one, its description. */
data class ReleaseInfo(
    val name: String,
    val description: String?,
)
