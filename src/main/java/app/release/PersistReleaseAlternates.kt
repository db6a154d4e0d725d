package app.release

import app.entity.ReleaseAlternateEntity

internal suspend fun ReleaseLocalDataSource.persistReleaseAlternates(text: ArrayList<ReleaseAlternateEntity>) {
    // The list is passed to the DAO as is, with no filtering here.
    releaseSeasonDao.insertAlternates(text)
}
