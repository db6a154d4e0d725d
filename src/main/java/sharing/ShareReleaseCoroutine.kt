/*
 * Shares the release to one chosen target inside the view model's coroutine, using its release id,
 * context and services. Message targets open another app through the view model's startActivity,
 * which also emits the close event; story targets pass an intent builder to launchStory; the
 * clipboard target copies the message. The loading flag brackets the whole run.
 */
package sharing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri

import app.action.UserAction
import app.format.IntentUtils
import app.presentation.mapping.ViewDataMappers
import app.resources.ResourceUtils
import app.sharecard.ShareImageCreator
import app.browse.ShareTarget

internal class ShareReleaseCoroutine(
    private val viewModel: ShareReleaseViewModel,
    private val target: ShareTarget
) {

    suspend fun run(): Unit = with(viewModel) {
        try {
            loading.postValue(true)
            // Tracked before dispatching, so the event is recorded even when the share later fails
            // or the target does nothing.
            eventTracker.track(UserAction.ShareRelease(releaseId, ViewDataMappers.shareTargetNameMapper.mapper(target)))

            // Targets not listed fall to the empty branch, where only the event and the loading
            // flag change.
            when (target) {
                ShareTarget.TEXT -> with(service.source as ShareImageCreator) {
                    val message = buildShareMessage(releaseId)
                    startActivity(IntentUtils.createPackageIntent(message, "com.whatsapp"))
                }
                ShareTarget.SMS -> with(service.source as ShareImageCreator) {
                    val shareText = buildShareMessage(releaseId)
                    // An smsto: URI without a number leaves the recipient to the user, and
                    // sms_body prefills the text.
                    val sendTo = Intent(Intent.ACTION_SENDTO)

                    sendTo.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.parse("smsto:")
                        putExtra("sms_body", shareText)
                    }
                    startActivity(sendTo)
                }
                // launchStory passes the sticker URI first and the background second, and posts an
                // error instead of calling this builder when no images are produced.
                ShareTarget.INSTAGRAM -> launchStory { interactive, background ->
                    with(context) {
                        Intent("com.instagram.share.ADD_TO_STORY").apply {
                            `package` = "com.instagram.android"
                            putExtra("source_application", packageName)
                            // The read grant covers the data URI; NEW_TASK lets the activity start
                            // from a Context that is not an Activity.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION.or(Intent.FLAG_ACTIVITY_NEW_TASK))

                            setDataAndType(background, "image/*")
                            putExtra("interactive_asset_uri", interactive)

                            // Granted explicitly, as the intent flag reaches only the data URI,
                            // not the one passed in the extra.
                            ResourceUtils.grantUriPermission(context, "com.instagram.android", background)
                            ResourceUtils.grantUriPermission(context, "com.instagram.android", interactive)
                        }
                    }
                }
                ShareTarget.FACEBOOK -> launchStory { interactive, background ->
                    with(context) {
                        Intent("com.facebook.stories.ADD_TO_STORY").apply {
                            `package` = "com.facebook.katana"
                            putExtra("source_application", packageName)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION.or(Intent.FLAG_ACTIVITY_NEW_TASK))
                            setDataAndType(background, "image/*")
                            putExtra("interactive_asset_uri", interactive)

                            ResourceUtils.grantUriPermission(context, "com.facebook.katana", background)
                            ResourceUtils.grantUriPermission(context, "com.facebook.katana", interactive)
                        }
                    }
                }
                ShareTarget.CLIPBOARD -> with(service.source as ShareImageCreator) {
                    val message = buildShareMessage(releaseId)
                    // Wrapped in withDispatcher like the view model's startActivity, since the
                    // share job runs on Dispatchers.IO.
                    withDispatcher {
                        with(context) {
                            val clipboardService = getSystemService(ClipboardManager::class.java)

                            clipboardService.setPrimaryClip(ClipData.newPlainText(message, message))
                            clipboardEvents.setValue(Unit)
                        }
                    }
                }
                ShareTarget.OTHER -> with(service.source as ShareImageCreator) {
                    val message = buildShareMessage(releaseId)
                    startActivity(IntentUtils.createPackageIntent(message, "com.facebook.orca"))
                }
                else -> Unit
            }
        } finally {
            // Runs on exceptions and on cancellation by a newer share, so loading is always
            // cleared.
            loading.postValue(false)
        }
    }
}
