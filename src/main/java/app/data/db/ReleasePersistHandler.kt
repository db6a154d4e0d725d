/*
 * Writes one release DTO and all its related data into the database inside a single transaction.
 * saveRelease passes each part of the DTO through a mapper keyed by the release id and hands the
 * result to a DAO taken from the database at construction. saveReleases repeats this once per
 * release. Optional parts that are null are skipped, but meta and credits are always passed to
 * their DAO.
 */
package app.data.db

import androidx.room.withTransaction
import app.catalog.EntityType
import app.mapper.ListMapper
import app.mapping.ImageDtoMappingContainer
import app.mapping.actorMapper
import app.mapping.aggregatedRatingMapper
import app.mapping.creditMapper
import app.mapping.genreMapper
import app.mapping.identifierMapper
import app.mapping.metaMapper
import app.mapping.priceMapper
import app.mapping.releaseActorMapper
import app.mapping.releaseIdentifierMapper
import app.mapping.trackMapper
import app.util.listMapperOf
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseDto

class ReleasePersistHandler(private val database: BeatDatabase) {

    private val actorDao = database.actorDao()
    private val ratingDao = database.ratingDao()
    private val releaseSourceDao = database.releaseSourceDao()
    private val trackDao = database.trackDao()
    private val priceDao = database.priceDao()
    private val genreDao = database.genreDao()
    private val releaseMetaDao = database.releaseMetaDao()
    private val identifierDao = database.identifierDao()
    private val creditDao = database.creditDao()

    /**
     * Saves the actor rows first, then the release-to-actor links built from the same
     * release.actors list.
     */
    private suspend fun saveActors(release: ReleaseDto) {
        val actors = listMapperOf(actorMapper, actorMapper)(release.actors)
        actorDao.saveItems(actors)
        val actorEntities = ListMapper(releaseActorMapper)(release.actors, release.id)
        actorDao.saveItemsForFolder(actorEntities, release.id)
    }

    suspend fun saveRelease(release: ReleaseDto) {
        // Room's withTransaction commits every write below together, so an exception in any mapper
        // or DAO rolls back this whole release.
        database.withTransaction {
            releaseSourceDao.replaceItems(release.id, EntityType.RELEASE, releaseIdentifierMapper.mapping(release.images, ImageDtoMappingContainer(EntityType.RELEASE, release.id)))
            saveActors(release)
            release.aggregatedRating?.let { ratingDao.insertAggregatedRating(aggregatedRatingMapper.mapping(it, release.id)) }
            release.tracks?.let { trackDao.saveTasks(release.id, ListMapper(trackMapper)(it, release.id)) }
            release.prices?.let { priceDao.insertReleases(ListMapper(priceMapper)(it, release.id)) }
            // Removes blank strings inside each genre list, then drops lists left empty; for
            // example [["rock", " "], [""]] becomes [["rock"]].
            release.genres?.let { genreDao.replaceItems(ListMapper(genreMapper)(it.map { it.filterNot(String::isBlank) }.filter(List<String>::isNotEmpty), release.id)) }
            releaseMetaDao.replaceReleases(ListMapper(metaMapper)(release.meta?.toList(), release.id))
            // Blank identifiers are removed before mapping.
            release.identifiers?.let { identifierDao.saveReleases(release.id, ListMapper(identifierMapper)(it.filterNot(String::isBlank), release.id)) }
            creditDao.replaceImages(ListMapper(creditMapper)(release.credits, release.id))
        }
    }

    /**
     * A null list does nothing, and each call to saveRelease opens its own transaction.
     */
    suspend fun saveReleases(release: List<ReleaseDto>?) {
        release?.forEach { item -> saveRelease(item) }
    }
}
