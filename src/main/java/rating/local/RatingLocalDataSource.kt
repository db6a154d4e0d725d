package rating.local

import app.data.dao.MessageRepository
import app.entity.RatingEntity
import app.mapping.AccessFactory
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.CollectionRatingResultDto
import no.rensavo.data.common.model.dto.RatingDto

/** The user's ratings as stored: the rating DAO (rating + user_release_rating) and its database. */
class RatingLocalDataSource(val database: BeatDatabase) {
    val ratingDao: MessageRepository = database.layoutSectionDao
}

/** Stores a rating made on this device under the temporary [ratingId] until the server answers. */
internal suspend fun insertPending(store: RatingLocalDataSource, userId: String, ratingId: String, entityId: String, value: Int, note: String?) =
    store.ratingDao.sendAndStore(userId, RatingEntity(ratingId, entityId, "release", value, note))

/** Puts the server's copy of a posted rating in place of the one stored under [pendingId]. */
internal suspend fun replacePending(store: RatingLocalDataSource, userId: String, rating: RatingDto, pendingId: String) =
    store.ratingDao.editAndStore(userId, AccessFactory.ratingEntityMapper(rating), pendingId)

/** Stores the user's own rating from the server's answer; an answer without one leaves the store as it is. */
internal suspend fun insertOpenRating(store: RatingLocalDataSource, userId: String, result: CollectionRatingResultDto) {
    val rating = result.ratings.firstOrNull { it.id != null && it.myScore != null } ?: return
    store.ratingDao.resendMessage(userId, AccessFactory.ratingEntityMapper(rating))
}
