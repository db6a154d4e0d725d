package app.data.dao

import kotlinx.coroutines.flow.Flow
import app.entity.MessageEntity
import app.entity.UserReleaseRatingEntity

interface MessageRepository {

    /**
     * Each flow here ends by storing a rating entity, and only after the receipt has been sent.
     */
    suspend fun sendAndStore(
        userId: String,
        message: MessageEntity
    ) {
        sendReceipt(message)
        // The message id comes first and the user id second, as in every flow here.
        storeMessage(UserReleaseRatingEntity(message.messageId, userId))
    }

    suspend fun editAndStore(
        userId: String,
        message: MessageEntity,
        text: String
    ) {
        deleteMessage(text)
        editMessage(text)
        sendReceipt(message)
        storeMessage(UserReleaseRatingEntity(message.messageId, userId))
    }

    suspend fun clear(userId: String)

    suspend fun resendMessage(
        userId: String,
        message: MessageEntity
    ) {
        sendReceipt(message)
        // Unlike sendAndStore, this also edits by message id between the receipt and the store.
        editMessage(message.messageId)
        storeMessage(UserReleaseRatingEntity(message.messageId, userId))
    }

    suspend fun updateRating(userId: String, rating: Int, messageId: String)

    suspend fun sendReceipt(message: MessageEntity)

    suspend fun editMessage(messageId: String)

    suspend fun storeMessage(rating: UserReleaseRatingEntity)

    fun observe(userId: String, messageId: String): Flow<*>

    suspend fun deleteMessage(id: String)
}
