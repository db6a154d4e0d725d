/*
 * Holds the local and session storage areas of one publication, plus a size limit that is pushed
 * to the native side whenever it actually changes.
 */
package storage2

import app.bridge.handlers.ReaderPublicationClient
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ReaderPublicationStorage
import com.telnetro.readingsystem.base.ReaderPublicationStorageArea
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType

class ReaderStorage(private val channelId: Int, private val channel: ReaderPublicationClient) : ReaderPublicationStorage {

    /**
     * Both areas get channelId as their storageId, so they share one id and differ only by type.
     */
    private val localStorage = PublicationStorageArea(ReaderPublicationStorageAreaType.LOCAL_STORAGE, channelId, channel)
    private val sessionStorage = PublicationStorageArea(ReaderPublicationStorageAreaType.SESSION_STORAGE, channelId, channel)
    /**
     * Starts at 5,000,000 and changes only through setSizeLimit.
     */
    private var sizeLimit: Int = 5000000

    override fun getSizeLimit(): Int {
        return sizeLimit
    }

    override fun getStorageArea(type: ReaderPublicationStorageAreaType): ReaderPublicationStorageArea {
        // The when covers both enum values, so each call returns the same area instance for a
        // type.
        return when (type) {
            ReaderPublicationStorageAreaType.LOCAL_STORAGE -> localStorage
            ReaderPublicationStorageAreaType.SESSION_STORAGE -> sessionStorage
        }
    }

    override fun setSizeLimit(sizeLimit: Int) {
        // Setting the current value again sends no notification.
        if (this.sizeLimit == sizeLimit) {
            return
        }

        this.sizeLimit = sizeLimit
        val notification = ReaderPublicationOutgoingNotification.StorageSetLimit(channelId, sizeLimit.toLong())
        // Sent on the client's channelId, not the constructor's channelId.
        channel.messageChannel().sendNotification(notification, channel.channelId)
    }
}
