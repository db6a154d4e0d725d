package app.release

import app.mapping.toCatalogItems
import app.mapping.toReleaseGenresAuthors
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

// ReleaseLocalDataSource's release and track reads (fetchReleaseTracks is a member of ReleaseLocalDataSource now).
// They wait on the database part: the query getRelease (track DAO), observeByIds (release-track DAO) and the mappers
// toReleaseGenresAuthors/toCatalogItems are not declared yet (listed in build-excludes.txt).

suspend fun ReleaseLocalDataSource.fetchRelease(releaseId: String) =
    toReleaseGenresAuthors(database.trackDao().getRelease(releaseId))

/**
 * Above 500 ids, the ids are queried in chunks of 500. For example, 1,200 ids give three
 * observed queries, joined in chunk order.
 */
fun ReleaseLocalDataSource.getTracksWithProgress(trackIds: List<String>) =
    if (trackIds.size > 500) {
        // Large id lists are queried in chunks whose results are joined
        combine(
            trackIds.chunked(500)
                .map {
                    database.releaseTrackDao().observeByIds(it)
                }
        ) { it.toList().flatten() }
    } else {
        database.releaseTrackDao().observeByIds(trackIds)
    }
        .map {
            it.catalogItems
        }
