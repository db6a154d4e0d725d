/*
 * Saves a user's position only when the fields its type needs are present, and otherwise logs an
 * error.
 */
package progress.handler

import app.dispatch.LogHelper
import app.model.Progress
import sdk.progresssync.client.ProgressSyncClient
import receiver.ProgressReceiver
import saver.AudioSaveErrorMessage
import saver.EbookSaveErrorMessage

/** Объект, который сохраняет позицию пользователя в книге. Реализует [ProgressReceiver]. */
public class ProgressSaveHandler(
    private val progressClient: ProgressSyncClient
) : ProgressReceiver {

    override fun onProgress(progress: Progress, userId: String) {

        val progressSaver = progressClient.interactor.value

        // Any positionType other than null, audio or ebook matches no branch, so nothing is saved
        // or logged.
        when (progress.positionType) {

            // A missing positionType is treated as audio, which needs only stopPosition.
            null, "audio" -> when (progress.stopPosition) {

                null -> LogHelper.error(
                    tag = progressSaver,
                    message = AudioSaveErrorMessage()
                )

                else -> progressSaver.save(
                    userId = userId,
                    progress = progress
                )
            }

            "ebook" -> when (progress.positionSelector == null || progress.positionRatio == null) {

                // An ebook needs both positionSelector and positionRatio; if either is null, an
                // error is logged and nothing is saved.
                true -> LogHelper.error(
                    tag = progressSaver,
                    message = EbookSaveErrorMessage()
                )

                false -> progressSaver.save(
                    userId = userId,
                    progress = progress
                )
            }
        }
    }

}
