/*
 * Declares rating storage and delivery; the default methods chain sendReceipt, editMessage,
 * deleteMessage and storeMessage in fixed orders, each ending by storing a UserReleaseRatingEntity
 * that links the rating id to the user.
 */
package app.data.dao

import kotlinx.coroutines.flow.Flow
import app.entity.RatingEntity
import app.entity.UserReleaseRatingEntity

interface MessageRepository {

    suspend fun sendAndStore(
        userId: String,
        message: RatingEntity
    ) {
        sendReceipt(message)
        // The stored link row is built only from message.ratingId and userId, after the receipt
        // has been sent.
        storeMessage(UserReleaseRatingEntity(ratingId = message.ratingId, userId = userId))
    }

    suspend fun editAndStore(
        userId: String,
        message: RatingEntity,
        text: String
    ) {
        // Both deleteMessage and editMessage receive the text argument here, not the rating id.
        deleteMessage(text)
        editMessage(text)
        sendReceipt(message)
        storeMessage(UserReleaseRatingEntity(ratingId = message.ratingId, userId = userId))
    }

    suspend fun clear(userId: String)

    suspend fun resendMessage(
        userId: String,
        message: RatingEntity
    ) {
        sendReceipt(message)
        // Unlike editAndStore, the edit here takes message.ratingId and comes after the receipt.
        editMessage(message.ratingId)
        storeMessage(UserReleaseRatingEntity(ratingId = message.ratingId, userId = userId))
    }

    suspend fun updateRating(userId: String, rating: Int, messageId: String?)

    suspend fun sendReceipt(message: RatingEntity)

    suspend fun editMessage(messageId: String)

    suspend fun storeMessage(rating: UserReleaseRatingEntity)

    fun observe(userId: String, messageId: String): Flow<*>

    /** The rating row [ratingId] (a RatingEntity), or null. */
    suspend fun getMessage(ratingId: String): Any?

    suspend fun deleteMessage(id: String)
}
