package app.sharecard

import android.content.Context
import android.graphics.Bitmap
import androidx.room.CoroutinesRoom
import app.dispatch.LogHelper
import app.display.screenWidth
import app.entity.ActorCredit
import app.entity.ActorEntity
import app.entity.Agent
import app.entity.EntityStore
import app.entity.ImageEntity
import app.entity.UserProfileDaoImpl
import app.catalog.EntityType
import app.release.ReleaseLocalDataSource
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.flow.Flow
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.db.BeatDatabase_Impl

/** The two images a story share writes to the cache, by file name. */
enum class ShareImageType(val fileName: String) {
    STICKER("share_sticker.png"),
    BACKGROUND("share_background.png"),
}

/** The images of [releaseIds] (rows of the image table), grouped by release id. */
fun ReleaseLocalDataSource.fetchInBatches(releaseIds: List<String>): Flow<Map<String, List<Agent>>> =
    CoroutinesRoom.createFlow(database, false, arrayOf("image")) {
        val marks = releaseIds.joinToString(",") { "?" }
        database.query(
            "SELECT entity_id, width, url FROM image WHERE entity_type = ? AND entity_id IN ($marks)",
            arrayOf<Any?>("release", *releaseIds.toTypedArray())
        ).use { c ->
            val images = ArrayList<Agent>()
            while (c.moveToNext()) images += ImageEntity(c.getString(0), EntityType.RELEASE, c.getInt(1), c.getString(2))
            images.groupBy { it.entityId }
        }
    }

/** The release rows (the database's release store). */
val ReleaseLocalDataSource.releaseStore: EntityStore
    get() = UserProfileDaoImpl(database as BeatDatabase_Impl)

/** The release's actors with their roles (release_actor joined with actor). */
val ReleaseLocalDataSource.actorStore: ReleaseActorStore
    get() = ReleaseActorStore(database)

class ReleaseActorStore(private val db: BeatDatabase) {
    fun observeActors(releaseId: String): Flow<List<ActorCredit>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("release_actor", "actor")) {
            db.query(
                "SELECT release_actor.role, actor.actor_id, actor.name, actor.sort_name FROM release_actor JOIN actor " +
                    "ON actor.actor_id = release_actor.actor_id WHERE release_actor.release_id = ? ORDER BY release_actor.reference_id",
                arrayOf<Any?>(releaseId)
            ).use { c ->
                val credits = ArrayList<ActorCredit>()
                while (c.moveToNext()) credits += ActorCredit(releaseId, c.getString(0), ActorEntity(c.getString(1), c.getString(2), c.getString(3), null, null))
                credits
            }
        }
}

/** A credit's actor, as the author line names it. */
val ActorCredit.artist: ActorEntity get() = actor

/** Logs a failure of the share card with its message. */
operator fun LogHelper.invoke(error: Throwable, message: () -> Any?) = errorWithThrowable(ShareImageCreator::class.java.simpleName, error, null, message)

fun app.resources.ResourceUtils.displayWidth(context: Context): Int = context.screenWidth()

fun app.resources.ResourceUtils.dimensionPixelSize(context: Context, id: Int): Int = dimen(context, id)

/** The card's context (for its resources and the display). */
val BitmapLabelView.context2: Context get() = context
val BitmapLabelView.displayAuthors: Context get() = context
val BitmapLabelView.baseContext: Context get() = context

fun BitmapLabelView.scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap =
    BitmapLabelView.scaleBitmap(bitmap, maxWidth, maxHeight)

/** The story's background: the blurred cover (null when there is no cover or it does not load). */
fun BitmapLabelView.loadBackgroundBitmap(requestManager: RequestManager, images: Map<Int, String>?): Bitmap? =
    createBlurredBackground(requestManager, images.orEmpty())
