package app.mapping

import app.entity.ReleaseGenre

object PathSplitMapper : (ReleaseGenre) -> List<String> {
    override fun invoke(value: ReleaseGenre): List<String> {
        // An empty genre string splits into one empty part, not an empty list.
        return value.genre.split("/")
    }
}
