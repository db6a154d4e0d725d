/*
 * Writes a page of releases to local storage, optionally grouped by actor or tied to a series.
 * Each actor group is stored first: its upload is deleted, its tracks are saved, and the group's
 * releases are mapped and inserted under the actor id. The top-level releases then go under the
 * series, or into a plain batch when there is none, and are finally saved to the session.
 */
package app.release

import app.catalog.Actor
import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto

internal class PersistReleaseCompoundDataContinuation(
    private val local: ReleaseLocalDataSource,
    private val releases: List<ReleaseDto>,
    private val series: SeriesDto? = null,
    private val releaseGroups: List<Pair<Actor, List<ReleaseDto>>>? = null
) {
    suspend operator fun invoke() {
        // Persist each actor together with its own group of releases
        releaseGroups?.forEach { (collection, releases) ->
            local.releaseDao.deleteUpload(AccessFactory.actorEntityMapper.transform(collection))
            // Inside this loop, releases is the group's own list and shadows the constructor
            // property.
            val collectionTracksEntities = AccessFactory.actorTrackMapper.transform(collection)
            local.releaseTrackDao.saveMany(collectionTracksEntities)

            val collectionArtistEntities = ListTransformScreen.mapList(
                AccessFactory.releaseEntityMapper,
                AccessFactory.releaseEntityMapper,
                releases
            )
            local.trackDao.insertReleaseFormatList(collection.actorId, collectionArtistEntities)

            // Store collection session as well
            local.session.saveReleases(releases)
        }

        // Releases of a series, or releases without one
        if (series != null) {
            // The series row is inserted before its releases are linked to series.id.
            local.playbackDao.insertSeries(AccessFactory.seriesEntityMapper.transform(series))
            val releaseItemArtistEntities = ListTransformScreen.mapList(
                AccessFactory.releaseEntityMapper,
                AccessFactory.releaseEntityMapper,
                releases
            )
            local.trackDao.insertImages(series.id, releaseItemArtistEntities)
        } else {
            // Without a series, the releases are stored without any parent.
            local.trackDao.insertReleaseBatch(
                ListTransformScreen.mapList(
                    AccessFactory.releaseEntityMapper,
                    AccessFactory.releaseEntityMapper,
                    releases
                )
            )
        }

        // Store session as well
        local.session.saveReleases(releases)
    }
}
