package app.entity

/** How many releases a user release group holds (release_group_id with its COUNT). */
data class ReleaseGroupCounts(@JvmField val releaseGroupId: String, @JvmField val count: Int)
