package sharing

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.action.EventTracker
import app.browse.ShareTarget
import app.event.ActorEventChannel
import app.function.ScreenNavigator
import app.holder.LocalItemMapper
import app.holder.ReaderWrapper
import app.holder.ValueHolder
import app.repository.ReleaseRepository
import app.sharecard.ShareImageCreator
import app.view.ViewError
import app.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import no.rensavo.util.GenericFileProvider.FileUriFactory as GenericFileProvider

/**
 * The lint suppression covers the Context kept in a field of this view model.
 */
@SuppressLint("StaticFieldLeak")
internal class ShareReleaseViewModel(
    override val eventTracker: EventTracker,
    internal val context: Context,
    internal val router: ScreenNavigator,
    releaseRepository: ReleaseRepository,
    internal val fileRepository: ReaderWrapper,
    internal val config: ValueHolder,
    internal val service: LocalItemMapper,
    savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {

    /**
     * Read once from saved state under PARAM_RELEASE_ID; tracking, image creation and the release
     * observation all use this id.
     */
    internal val releaseId: String = savedValue(savedState, PARAM_RELEASE_ID)
    /**
     * Null emissions are dropped, so observers only receive a loaded release; collection runs on
     * Dispatchers.IO.
     */
    internal val releaseState = releaseRepository
        .observeRelease(releaseId)
        .filterNotNull()
        .asLiveData(Dispatchers.IO)

    internal val sharingItems = MutableLiveData<List<ShareTarget>>()
    internal val loading = MutableLiveData<Boolean>()
    internal val clipboardEvents = ActorEventChannel<Unit>()
    internal val messageEvents = ActorEventChannel<Unit>()

    private var shareJob: Job? = null

    /** The sheet's names for the state above: the release, its targets, the progress and the events. */
    internal val release get() = releaseState
    internal val shareItems get() = sharingItems
    internal val contentProgress get() = loading
    /** The link was copied: the sheet closes with its result. */
    internal val shareCompleted get() = clipboardEvents
    /** Another app took the share: the sheet closes. */
    internal val closeEvent get() = messageEvents
    internal val errorEvents get() = errorEvent

    /** Shares to the chosen target, off the main thread; a new choice replaces one still running. */
    internal fun share(item: ShareTarget) {
        shareJob?.cancel()
        shareJob = viewModelScope.launch(Dispatchers.IO) { ShareReleaseCoroutine(this@ShareReleaseViewModel, item).run() }
    }

    /** Opens the other app and closes the sheet (on the main thread). */
    internal fun startActivityBlock(intent: Intent) {
        context.startActivity(intent)
        messageEvents.setValue(Unit)
    }

    init {
        // Share targets load once, when the view model is created. Loading and the targets are set
        // with postValue, so running off the main thread is fine.
        viewModelScope.launch(Dispatchers.IO) {
            PrepareSharingItems(this@ShareReleaseViewModel).run()
        }
    }

    // Creates the sticker and background images and opens the story intent; posts a generic error when no images are available.
    internal suspend fun launchStory(createIntent: (stickerUri: Uri, backgroundUri: Uri) -> Intent) {
        (config.value as ShareImageCreator)
            .generateShareImages(releaseId)
            ?.let { (sticker, background) ->
                startActivity(
                    createIntent(
                        GenericFileProvider.createUri(context, sticker),
                        GenericFileProvider.createUri(context, background)
                    )
                )
            }
            ?: errors.postValue(ViewError.GENERIC)
    }

    /**
     * Every share target that opens another app launches it through here.
     */
    internal suspend fun startActivity(intent: Intent) =
        withDispatcher {
            startActivityBlock(intent)
        }

    companion object {
        const val PARAM_RELEASE_ID = "release_id"
    }
}
