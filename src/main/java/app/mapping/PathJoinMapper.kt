/*
 * Joins a genre path with slashes into one stored genre for the release id passed as name, so
 * [rock, indie] becomes rock/indie.
 */
package app.mapping

import app.entity.ReleaseGenre

object PathJoinMapper : (List<String>, String) -> ReleaseGenre {
    override fun invoke(value: List<String>, name: String): ReleaseGenre {
        return ReleaseGenre(
            releaseId = name,
            genre = value.joinToString(separator = "/")
        )
    }
}
