package app.release

import androidx.room.withTransaction
import app.catalog.EntityType
import app.catalog.MediaEntityType
import app.catalog.ReleaseType
import app.mapping.Mappers
import app.config.SettingsStore
import app.data.dao.ContentRepository
import app.data.dao.ReleaseDao2
import app.entity.AlternateRelease
import app.entity.ApiResponse
import app.entity.ActorCredit
import app.entity.ActorEntity
import app.entity.AggregatedRatingEntity
import app.entity.ImageEntity
import app.entity.MimeTypeEntity
import app.entity.PriceEntity
import app.catalog.ReleaseSelectionCriteria
import app.storage.ReleaseStore
import androidx.room.CoroutinesRoom
import app.coroutines.internal.Converters
import app.entity.ReleaseSummary
import app.entity.SeriesEntryEntity
import app.entity.ReleaseGenre
import app.entity.TrackEntity
import app.display.ReleaseDisplayOptions
import app.mapping.NestedListMapper
import app.mapping.ReleaseUiMapper
import app.mapping.TrackSummaryMapper
import kotlinx.coroutines.flow.combine
import java.time.LocalDate
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.common.model.dto.ReleaseDto

private const val RELEASE = "release"

class ReleaseLocalDataSource(
    private val db: BeatDatabase,
    val settings: SettingsStore
) : ReleaseStore {

    /** The release tables and the user's release lists. */
    val dao: ReleaseDao2 = db.releaseDao2()

    /** The user's release features (release_feature: access, wishlisting, ...). */
    val accessDao: ContentRepository = db.releaseActorDao

    val database: BeatDatabase get() = db

    /** The section cache: recommended releases, next-release availability. */
    val cache: SettingsStore get() = settings

    /**
     * Returns null when no row exists for this id and entity type.
     */
    suspend fun fetchMimeType(id: String, entityType: EntityType): String? =
        (db.streamContextDao.getMimeType(id, MediaEntityType.valueOf(entityType.name)) as MimeTypeEntity?)?.mimeType

    /**
     * True as soon as at least one track of the release is stored.
     */
    suspend fun hasPurchased(releaseId: String) =
        db.releaseGenreDao.fetchTaskCount(releaseId) > 0

    /** The stored release with its genres and authors, or null when it is not stored. */
    suspend fun fetchRelease(releaseId: String) =
        toReleaseGenresAuthors(dao.getReleaseById(releaseId).first())

    /** The release's stored tracks, in track order. */
    suspend fun fetchReleaseTracks(releaseId: String) = db.releaseGenreDao.getReleaseTracks(releaseId)

    /** True when the release is stored. */
    suspend fun hasRelease(releaseId: String): Boolean = getReleaseId(releaseId) != null

    /** The stored release's type, or null when the release is not stored. */
    suspend fun readReleaseType(releaseId: String): ReleaseType? =
        (dao.getReleaseType(releaseId) as String?)?.let(Mappers::releaseType)

    /** The release of the user's newest track position (played or read), or null. */
    suspend fun getLastPlayedReleaseId(userId: String): String? =
        db.query(
            "SELECT track.release_id FROM media_progress JOIN track ON media_progress.entity_id = track.track_id " +
                "WHERE media_progress.entity_type = 'track' AND media_progress.user_id = ? " +
                "ORDER BY datetime(media_progress.local_position_changed_at) DESC, " +
                "datetime(media_progress.remote_position_changed_at) DESC LIMIT 1",
            arrayOf(userId)
        ).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * Above 500 ids, the ids are queried in chunks of 500. For example, 1,200 ids give three
     * observed queries, joined in chunk order.
     */
    fun getTracksWithProgress(trackIds: List<String>) =
        if (trackIds.size > 500) {
            // Large id lists are queried in chunks whose results are joined
            combine(
                trackIds.chunked(500)
                    .map {
                        observeTracksByIds(it)
                    }
            ) { it.toList().flatten() }
        } else {
            observeTracksByIds(trackIds)
        }
            .map {
                it.catalogItems
            }

    /** The tracks with these ids, in track order (no position is joined: positions are kept per user). */
    private fun observeTracksByIds(trackIds: List<String>): Flow<List<TrackEntity>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("track")) {
            db.query("SELECT reference_id, release_id, track_id, duration, title FROM track WHERE track_id IN (${trackIds.joinToString { "?" }}) ORDER BY reference_id", trackIds.toTypedArray()).use { c ->
                ArrayList<TrackEntity>().apply { while (c.moveToNext()) add(TrackEntity(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4))) }
            }
        }

    /** The release row as a bundle with its genres (release_genre) and its authors, or null for no row. */
    private suspend fun toReleaseGenresAuthors(row: Any?) =
        ReleaseUiMapper.map(row, ReleaseDisplayOptions(), ReleaseSelectionCriteria())?.let { bundle ->
            @Suppress("UNCHECKED_CAST")
            val genres = db.genreDao().observeByUserId(bundle.release.id).first() as List<ReleaseGenre>
            val authors = observeReleaseAuthors(bundle.release.id).first()
            bundle.copy(genres = NestedListMapper(genres), authors = authors, mainAuthor = authors.firstOrNull())
        }

    /** The id when the release is stored, else null. */
    suspend fun getReleaseId(releaseId: String): String? = dao.getReleaseType(releaseId)?.let { releaseId }

    override suspend fun saveRelease(releaseDto: ReleaseDto) {
        // Inside one transaction, a failure leaves no part of the release written.
        db.withTransaction {
            insertRelease(releaseDto)
        }
    }

    /** Saves each release of a page; [userId] does not change what is stored. */
    suspend fun saveReleases(releases: List<ReleaseDto>, userId: String?) {
        db.withTransaction {
            releases.forEach { insertRelease(it) }
        }
    }

    /** The release row with its cover images and actors (release, image, actor, release_actor). */
    private fun insertRelease(release: ReleaseDto) {
        write(
            "INSERT OR REPLACE INTO release (release_id, title, type, copyright, description, language, original_title, " +
                "release_date, media_available_from, url, series_id, release_number) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            release.id, release.name, release.type, release.producer, release.description, release.langCode,
            release.englishTitle, release.publishedAt?.toString(), null, null, release.series?.id, release.series?.position
        )
        write("DELETE FROM image WHERE entity_id = ? AND entity_type = ?", release.id, RELEASE)
        release.images?.forEach { (width, url) ->
            width.toIntOrNull()?.let { write("INSERT OR REPLACE INTO image (entity_id, entity_type, width, url) VALUES (?, ?, ?, ?)", release.id, RELEASE, it, url) }
        }
        // Its listed prices and its average rating (the page's price and stars).
        release.prices?.let { prices ->
            write("DELETE FROM price WHERE release_id = ?", release.id)
            for (price in prices) write("INSERT OR REPLACE INTO price (release_id, currency, price) VALUES (?, ?, ?)", release.id, price.currency, price.price)
        }
        release.aggregatedRating?.let { rating ->
            write("INSERT OR REPLACE INTO aggregated_rating (release_id, aggregated_rating_value, aggregated_rating_total) VALUES (?, ?, ?)",
                release.id, rating.average, rating.count)
        }
        write("DELETE FROM release_actor WHERE release_id = ?", release.id)
        for (actor in release.actors) {
            write(
                "INSERT INTO actor (actor_id, name, sort_name) VALUES (?, ?, ?) ON CONFLICT(actor_id) DO UPDATE SET name = excluded.name, sort_name = excluded.sort_name",
                actor.actorId, actor.name, actor.sortName
            )
            write("INSERT INTO release_actor (release_id, actor_id, role) VALUES (?, ?, ?)", release.id, actor.actorId, actor.role)
        }
        // The release's tracks, in the order the server lists them (the player's track list).
        release.tracks?.let { tracks ->
            write("DELETE FROM track WHERE release_id = ?", release.id)
            for (track in tracks) {
                write("INSERT INTO track (release_id, track_id, duration, title) VALUES (?, ?, ?, ?)", release.id, track.id, track.duration, track.title)
            }
        }
        // The release's chapters (the player's table of contents), keyed by their start offset.
        release.chapters?.let { chapters ->
            write("DELETE FROM chapter WHERE release_id = ?", release.id)
            for (chapter in chapters.map { app.mapping.AccessFactory.chapterMapper(it, release.id) }) {
                write("INSERT OR REPLACE INTO chapter (release_id, offset, title, description) VALUES (?, ?, ?, ?)", chapter.releaseId, chapter.offset, chapter.title, chapter.description)
            }
        }
    }

    /** The releases the user can open: purchased ones. */
    fun observeAllReleases(userId: String?): Flow<List<*>> = (userId?.let { dao.getPurchasedReleases(it) } ?: flowOf(emptyList<Any>())).rows()

    /** The user's recently played releases. */
    fun observeRecentReleases(userId: String?): Flow<List<*>> =
        if (userId == null) flowOf(emptyList<Any>())
        else CoroutinesRoom.createFlow(db, false, arrayOf("recent_release", "release")) {
            queryReleases(
                "SELECT release.* FROM release JOIN recent_release ON recent_release.release_id = release.release_id " +
                    "WHERE recent_release.user_id = ? ORDER BY recent_release.reference_id",
                userId
            )
        }

    /** The release's authors (release_actor rows with the role "author"), in the order they were stored. */
    fun observeReleaseAuthors(releaseId: String): Flow<List<app.catalog.Actor>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("release_actor", "actor")) {
            db.query(
                "SELECT actor.actor_id, actor.name, actor.sort_name FROM actor JOIN release_actor ON release_actor.actor_id = actor.actor_id " +
                    "WHERE release_actor.release_id = ? AND release_actor.role = ? ORDER BY release_actor.reference_id",
                arrayOf<Any?>(releaseId, "author")
            ).use { c ->
                val authors = ArrayList<app.catalog.Actor>()
                while (c.moveToNext()) authors += app.catalog.Actor(c.getString(0), c.getString(1), c.getString(2), null, null)
                authors
            }
        }

    /** The release's cover images, by width. */
    fun observeReleaseCovers(releaseId: String): Flow<Map<Int, String>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("image")) {
            db.query("SELECT width, url FROM image WHERE entity_id = ? AND entity_type = ?", arrayOf<Any?>(releaseId, RELEASE)).use { c ->
                val covers = LinkedHashMap<Int, String>()
                while (c.moveToNext()) covers[c.getInt(0)] = c.getString(1)
                covers
            }
        }

    /**
     * The columns of one release as [ReleaseBundleFlow] combines them, for [userId] (null: a guest):
     * its images and its actors' ("image", by entity id), actors, and what [criteria] asks for of
     * its rating, prices, the user's features (access, preview, lists), download state and lists.
     */
    fun observeReleaseColumns(releaseId: String, userId: String?, criteria: ReleaseSelectionCriteria): Map<String, Flow<Any?>> {
        fun <T> watch(vararg tables: String, read: () -> T): Flow<Any?> = CoroutinesRoom.createFlow(db, false, arrayOf(*tables)) { read() }
        fun <T> read(sql: String, vararg args: Any?, row: (android.database.Cursor) -> T): List<T> =
            db.query(sql, args).use { c -> ArrayList<T>().apply { while (c.moveToNext()) add(row(c)) } }
        fun inList(table: String) = watch(table) {
            userId != null && read("SELECT 1 FROM $table WHERE release_id = ? AND user_id = ?", releaseId, userId) { true }.isNotEmpty()
        }
        val none: Flow<Any?> = flowOf(null)
        return linkedMapOf(
            "image" to watch("image", "release_actor") {
                read("SELECT entity_id, entity_type, width, url FROM image WHERE (entity_type = ? AND entity_id = ?) OR (entity_type = ? AND entity_id IN " +
                    "(SELECT actor_id FROM release_actor WHERE release_id = ?))", RELEASE, releaseId, "actor", releaseId) { c ->
                    ImageEntity(c.getString(0), EntityType.valueOf(c.getString(1).uppercase()), c.getInt(2), c.getString(3))
                }.groupBy { it.entityId }
            },
            "actor" to watch("release_actor", "actor") {
                mapOf(releaseId to read("SELECT release_actor.role, actor.actor_id, actor.name, actor.sort_name FROM release_actor JOIN actor " +
                    "ON actor.actor_id = release_actor.actor_id WHERE release_actor.release_id = ? ORDER BY release_actor.reference_id", releaseId) { c ->
                    ActorCredit(releaseId, c.getString(0), ActorEntity(c.getString(1), c.getString(2), c.getString(3), null, null))
                })
            },
            "rating" to if (criteria.includeRating) watch("aggregated_rating") {
                read("SELECT aggregated_rating_value, aggregated_rating_total FROM aggregated_rating WHERE release_id = ?", releaseId) { c ->
                    AggregatedRatingEntity(releaseId, c.getFloat(0), if (c.isNull(1)) null else c.getInt(1))
                }.firstOrNull()
            } else none,
            "price" to if (criteria.includePrice) watch("price") {
                read("SELECT currency, price FROM price WHERE release_id = ?", releaseId) { c -> PriceEntity(releaseId, c.getString(0), c.getFloat(1)) }
            } else none,
            "release_features" to if (criteria.includeFeatures) watch("release_feature") {
                read("SELECT reference_id, user_id, entity_id, entity_type, name, enabled, raw_properties FROM release_feature " +
                    "WHERE entity_id = ? AND user_id IS ?", releaseId, userId) { c ->
                    ApiResponse(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5) != 0, c.getString(6))
                }
            } else none,
            "download_status" to if (criteria.includeDownloadStatus) app.download.DownloadLocalDataSource(db).observeReleaseStatus(flowOf(userId), releaseId) else none,
            "wishlist_status" to if (criteria.includeWishlistStatus) inList("wishlist_release") else none,
            "favorite_status" to if (criteria.includeFavoriteStatus) inList("favorite_release") else none,
            "finished_status" to if (criteria.includeFinishedStatus) inList("finished_release") else none,
            "track_progress" to if (criteria.includeMediaInfo) flowOf(userId).transformLatest(PlaybackProgressTracksFlow(this, releaseId)::invoke) else none,
        )
    }

    private fun queryReleases(sql: String, vararg args: Any?): List<ReleaseSummary> =
        db.query(sql, args).use { c ->
            fun text(column: String) = c.getColumnIndexOrThrow(column).let { if (c.isNull(it)) null else c.getString(it) }
            val rows = ArrayList<ReleaseSummary>()
            while (c.moveToNext()) {
                val seriesId = text("series_id")
                rows += ReleaseSummary(
                    text("release_id")!!, text("title")!!, text("type")!!, text("copyright"), text("description"),
                    text("language"), text("original_title"), text("release_date")?.let(LocalDate::parse),
                    Converters.toOffsetDateTime(text("media_available_from")), text("url"),
                    seriesId?.let { SeriesEntryEntity(it, text("release_number")?.toIntOrNull()) }
                )
            }
            rows
        }

    /**
     * Replaces the user's stored features of [releaseIds] for the requested [scopes] (all of the
     * releases' features when none are given) by [features].
     */
    suspend fun replaceFeatures(userId: String?, releaseIds: List<String>, features: List<FeatureDto>, scopes: List<String>) {
        val rows = features.map { ApiResponse(0, userId, it.entityId.orEmpty(), "release", it.name, it.enabled, it.value) }
        // A guest's rows (no user) are upserted; a user's old rows of these releases go first.
        if (userId == null) accessDao.sortItems(rows) else accessDao.saveItemsWith(userId, releaseIds, rows, scopes)
    }

    /** The stored feature [name] of a release for the user, or null. */
    suspend fun getAccess(releaseId: String, userId: String, name: String?): ApiResponse? =
        (accessDao.observe(userId, releaseId, listOfNotNull(name)).first() as? List<*>)?.firstOrNull() as? ApiResponse

    /** Stores the links between a release's editions (release_alternate). */
    suspend fun insertAlternates(links: List<AlternateRelease>) {
        for (link in links) {
            write(
                "INSERT OR REPLACE INTO release_alternate (alternate_release_id, type, source_release_id) VALUES (?, ?, ?)",
                link.alternateReleaseId, link.type, link.sourceReleaseId
            )
        }
    }

    /** Removes the release from the user's recently played list. */
    suspend fun deleteRelease(releaseId: String, userId: String) =
        write("DELETE FROM recent_release WHERE release_id = ? AND user_id = ?", releaseId, userId)

    /** Marks the release as the user's own (bought) one. */
    suspend fun activateRelease(releaseId: String, userId: String) {
        write("DELETE FROM purchased_release WHERE release_id = ? AND user_id = ?", releaseId, userId)
        write("INSERT INTO purchased_release (release_id, user_id, is_purchased) VALUES (?, ?, 1)", releaseId, userId)
    }

    /** The user's finished list for [releaseIds] as the server's "finished" [states] say. */
    suspend fun replaceFinishedStates(userId: String, releaseIds: List<String>, states: List<FeatureDto>) {
        for (releaseId in releaseIds) removeFromFinished(releaseId, userId)
        states.filter { it.enabled }.mapNotNull { it.entityId }.forEach { persistFinishedRelease(it, userId) }
    }

    /** Puts the release last in the user's recent list (played last). */
    suspend fun persistRecentRelease(releaseId: String, userId: String) = addToList("recent_release", releaseId, userId)

    suspend fun persistWishlistRelease(releaseId: String, userId: String) = addToList("wishlist_release", releaseId, userId)

    suspend fun removeFromWishlist(releaseId: String, userId: String) = removeFromList("wishlist_release", releaseId, userId)

    suspend fun persistFavoriteRelease(releaseId: String, userId: String) = addToList("favorite_release", releaseId, userId)

    suspend fun removeFromFavorites(releaseId: String, userId: String) = removeFromList("favorite_release", releaseId, userId)

    suspend fun persistFinishedRelease(releaseId: String, userId: String) = addToList("finished_release", releaseId, userId)

    suspend fun removeFromFinished(releaseId: String, userId: String) = removeFromList("finished_release", releaseId, userId)

    private fun addToList(table: String, releaseId: String, userId: String): Result<Unit> {
        removeFromList(table, releaseId, userId)
        write("INSERT INTO $table (release_id, user_id) VALUES (?, ?)", releaseId, userId)
        return Result.Success(Unit)
    }

    private fun removeFromList(table: String, releaseId: String, userId: String): Result<Unit> {
        write("DELETE FROM $table WHERE release_id = ? AND user_id = ?", releaseId, userId)
        return Result.Success(Unit)
    }

    private fun write(sql: String, vararg args: Any?) = db.openHelper.writableDatabase.execSQL(sql, args)
}

/** The catalogue's tracks of these track rows. */
private val List<TrackEntity>.catalogItems: List<app.catalog.Track> get() = map(TrackSummaryMapper)

/** The rows a list query emits (a DAO flow of lists). */
fun Flow<*>.rows(): Flow<List<*>> = map { it as? List<*> ?: emptyList<Any>() }
