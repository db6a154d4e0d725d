package catalog

/** The release or track a playback resource belongs to. */
data class ResourceTarget(val type: TargetType, val id: String)
