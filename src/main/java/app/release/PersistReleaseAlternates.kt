package app.release

import app.entity.AlternateRelease

internal suspend fun ReleaseLocalDataSource.persistReleaseAlternates(text: ArrayList<AlternateRelease>) {
    // The list is passed to the release_alternate insert as is, with no filtering here.
    insertAlternates(text)
}
