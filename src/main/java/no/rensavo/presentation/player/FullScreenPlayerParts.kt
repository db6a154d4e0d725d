/*
 * Small function objects that connect the full-screen player's view model to its views. The
 * command classes each make one suspend call on PlayerViewModel when invoked; they ignore the
 * scope they are given, so the caller decides where that call runs. The collector classes receive
 * each value of a view model flow or event and apply it to the fragment or to car mode's binding.
 * The click listeners turn taps on car mode's areas into view model commands or the seek increment
 * dialog. Collectors and listeners touch views, so they have to run on the main thread.
 */
package no.rensavo.presentation.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.browse.BookmarkRequest
import app.catalog.Bookmark
import app.catalog.PlaybackItemType
import app.catalog.ReleaseBundle
import app.playback.progress.PlaybackProgress
import app.ui.view.setVisible
import errors.ViewError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.databinding.ViewCarModeBinding

// The full-screen player's handlers, collectors and commands (FullScreenPlayerFragment names them).

/** The car mode entry row: a tap opens car mode, revealed from the button's centre. */
class CarModeAdapter(private val onShow: (IntArray) -> Unit) : RecyclerView.Adapter<CarModeAdapter.Holder>() {
    /**
     * The button is itself the holder's itemView, so holder.itemView and the clicked view are the
     * same object.
     */
    class Holder(val button: Button) : RecyclerView.ViewHolder(button)

    /**
     * Always exactly one row, so the only position ever bound is 0.
     */
    override fun getItemCount(): Int = 1

    /**
     * The button is built in code instead of inflated, and it gets RecyclerView.LayoutParams
     * because the list expects its own layout params type on each child.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(Button(parent.context).apply {
        id = R.id.player_car_mode
        setText(R.string.player_car_mode)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    /**
     * The listener is set again on every bind and reads the view's geometry at tap time, so a row
     * that has moved still reports its current centre. Example: left 40, width 200, top 300 and
     * height 60 give the point (140, 330) in the list's coordinates.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.button.setOnClickListener { view ->
            onShow(intArrayOf(view.left + view.width / 2, holder.itemView.top + view.height / 2))
        }
    }
}

/** Keeps the progress updates of the expanded player: the playing release's bookmarks are refreshed. */
class ProgressUpdatesCoroutine(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns only when followRelease's collection ends, so the caller has to keep the job and
     * cancel it to stop the bookmark fetches.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.followRelease()
}

/**
 * Passes position through unchanged. Like the other command wrappers below, it forwards to exactly
 * one view model call and ignores the scope argument. Failures are handled inside the view model's
 * command, not here.
 */
class SeekCoroutine(private val viewModel: PlayerViewModel, private val position: Int, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.seekTo(position)
}

class TogglePlaybackCoroutine(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.togglePlayback()
}

class RewindCoroutine(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.rewind()
}

class FastForwardCoroutine(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fastForward()
}

class SelectBookmarkCoroutine(private val viewModel: PlayerViewModel, private val bookmark: Bookmark, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.playBookmark(bookmark)
}

class DeleteBookmarkCoroutine(private val viewModel: PlayerViewModel, private val bookmarkId: String, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Unlike its neighbours, this goes through a top-level helper in app.player that is given the
     * whole view model, not through a method of it.
     */
    override suspend fun invoke(scope: CoroutineScope) = app.player.deleteBookmark(viewModel, bookmarkId)
}

class CreateBookmarkCoroutine(private val viewModel: PlayerViewModel, private val request: BookmarkRequest, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * createBookmark returns early without any error when the request's item is not a playback
     * position.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.createBookmark(request)
}

class UpdateSeekIncrementCoroutine(private val viewModel: PlayerViewModel, private val seconds: Int, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * updateSeekIncrement does not suspend: it writes the value straight into the session's state.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateSeekIncrement(seconds)
}

/** Asks to confirm removing or cancelling the download of the playing release ([warnings] says which). */
class EmitDownloadWarningCoroutine(
    private val viewModel: PlayerViewModel,
    private val warnings: MutableSharedFlow<String>,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When nothing is playing, the current release id is null and no warning is emitted. The
        // same id goes to whichever flow the caller passed, so that flow alone decides between the
        // remove dialog and the cancel dialog.
        viewModel.currentReleaseId()?.let { warnings.emit(it) }
    }
}

/** The bookmark button: the note dialog opens at the playing position. */
class CreateBookmarkAction(private val viewModel: PlayerViewModel, private val progress: PlaybackProgress?) : suspend () -> Unit {
    /**
     * When progress is null, requestBookmark falls back to the latest value of the progress flow,
     * and it opens nothing if that is null too.
     */
    override suspend fun invoke() = viewModel.requestBookmark(progress)
}

/** The download button: the download starts as the view model's download job (cancel download stops it). */
class DownloadAction(private val viewModel: PlayerViewModel) : suspend () -> Unit {
    /**
     * A new starter is built and invoked on every tap.
     */
    override suspend fun invoke() = app.player.ViewModelDownloadStarter(viewModel)()
}

// The view model's events and states, as the fragment binds them.

class ErrorEventCollector(private val fragment: FullScreenPlayerFragment, private val unused: Int) : (ViewError) -> Unit {
    /**
     * Forwards straight to the base fragment's dispatchViewError. HandleErrorEventReference below
     * reaches the same call through handleErrorEvent.
     */
    override fun invoke(error: ViewError) = fragment.dispatchViewError(error)
}

/**
 * Of its constructor arguments, only receiver is stored. Every ...Reference class below follows
 * this same shape.
 */
class HandleErrorEventReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (ViewError) -> Unit {
    override fun invoke(error: ViewError) = receiver.handleErrorEvent(error)
}

class ShowStreamOnlyOnWifiDialogReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (app.player.PlayerAction) -> Unit {
    /**
     * The action is the one the view model refused in handle when the result was a
     * SessionExpiredError, so confirming the dialog can retry exactly that command.
     */
    override fun invoke(action: app.player.PlayerAction) = receiver.showStreamOnlyOnWifiDialog(action)
}

class BindActivePlaybackItemTypeReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (PlaybackItemType) -> Unit {
    override fun invoke(type: PlaybackItemType) = receiver.bindActivePlaybackItemType(type)
}

class BindCarModeBackgroundReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (Pair<Int?, Int?>) -> Unit {
    /**
     * The pair is (status bar, navigation bar). A null side keeps the screen's default colour, and
     * car mode and the player each get their own binder.
     */
    override fun invoke(colors: Pair<Int?, Int?>) = receiver.bindCarModeBackground(colors)
}

class BindPlayerBackgroundReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
    private val unused: Int,
) : (Pair<Int?, Int?>) -> Unit {
    override fun invoke(colors: Pair<Int?, Int?>) = receiver.bindPlayerBackground(colors)
}

class ShowCreateBookmarkDialogReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (PlaybackProgress) -> Unit {
    /**
     * Never null here, because the bookmark dialog flow only carries non-null progress.
     */
    override fun invoke(progress: PlaybackProgress) = receiver.showCreateBookmarkDialog(progress)
}

class BindBookmarksReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (List<Bookmark>) -> Unit {
    /**
     * Receives an empty list while no release is playing.
     */
    override fun invoke(bookmarks: List<Bookmark>) = receiver.bindBookmarks(bookmarks)
}

class ShowRemoveDownloadWarningReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (String) -> Unit {
    override fun invoke(releaseId: String) = receiver.showRemoveDownloadWarning(releaseId)
}

class ShowCancelDownloadWarningReference(
    arity: Int, private val receiver: FullScreenPlayerFragment, owner: Class<*>, name: String, signature: String, flags: Int,
) : (String) -> Unit {
    override fun invoke(releaseId: String) = receiver.showCancelDownloadWarning(releaseId)
}

/** Asks for the notification permission (the player notification); granted or not, playback goes on. */
class RequestPermissionCollector(private val fragment: FullScreenPlayerFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // The notification permission exists as a runtime permission only from API 33. On older
        // versions nothing is asked, and the answer goes to the fragment's own permission result
        // callback.
        if (android.os.Build.VERSION.SDK_INT >= 33) fragment.requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 0)
    }
}

/** Back from the player: the panel collapses (or car mode closes). */
class BackClickEventCollector(private val fragment: FullScreenPlayerFragment, private val unused: Int) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Going through the activity's dispatcher lets whichever back callback is currently
        // registered decide what closes. When the fragment is detached, activity is null and
        // nothing happens.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}

class ScrollTopEventCollector(private val fragment: FullScreenPlayerFragment, private val unused: Int) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // The list is looked up by id on every event. After the fragment's view is gone, the
        // lookup yields null and the event is dropped.
        fragment.view?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
    }
}

/** No transcript is served for a release here: nothing to show. */
class TranscriptItemCollector(private val fragment: FullScreenPlayerFragment) : (Any?) -> Unit {
    override fun invoke(item: Any?) = Unit
}

/** The player's title for accessibility: the playing release's title. */
class LocalizationTitleCollector(private val fragment: FullScreenPlayerFragment) : (String?) -> Unit {
    override fun invoke(title: String?) {
        // A null title clears the description.
        fragment.view?.contentDescription = title
    }
}

// Car mode: its large areas follow the same view model state as the player's controls.

class CarModeProgressCollector(private val carMode: ViewCarModeBinding) : (PlaybackProgress?) -> Unit {
    override fun invoke(progress: PlaybackProgress?) {
        // Example: absolutePosition 125 and totalDuration 3600 give "125/3600". A null progress
        // clears the description.
        carMode.contentLayout.contentDescription = progress?.let { "${it.absolutePosition}/${it.totalDuration}" }
    }
}

class CarModePlaybackStateCollector(private val carMode: ViewCarModeBinding) : (Boolean) -> Unit {
    override fun invoke(playing: Boolean) {
        // The first child must be a TextView, or the cast throws.
        carMode.contentLayout.isActivated = playing
        (carMode.contentLayout.getChildAt(0) as TextView).setText(if (playing) R.string.player_pause else R.string.player_play)
    }
}

class CarModeReleaseDataCollector(private val carMode: ViewCarModeBinding, private val fragment: FullScreenPlayerFragment) :
    (ReleaseBundle?) -> Unit {
    override fun invoke(release: ReleaseBundle?) {
        carMode.root.contentDescription = release?.release?.title
    }
}

class CarModeSeekIncrementCollector(private val carMode: ViewCarModeBinding, private val fragment: FullScreenPlayerFragment) :
    (Int) -> Unit {
    override fun invoke(seconds: Int) {
        // The description is set first and then copied into the visible text, so the label that is
        // read aloud and the label that is shown always match for the same number of seconds.
        carMode.frameLayout.contentDescription = fragment.getString(R.string.player_seconds_back, seconds)
        carMode.secondFrameLayout.contentDescription = fragment.getString(R.string.player_seconds_forward, seconds)
        (carMode.frameLayout.getChildAt(0) as TextView).text = carMode.frameLayout.contentDescription
        (carMode.secondFrameLayout.getChildAt(0) as TextView).text = carMode.secondFrameLayout.contentDescription
    }
}

class CarModePlaybackErrorCollector(private val carMode: ViewCarModeBinding) : (ViewError?) -> Unit {
    override fun invoke(error: ViewError?) {
        // Disabled while a playback error is present; a null error enables it again.
        carMode.contentLayout.isEnabled = error == null
    }
}

/** Car mode's bookmark button: a bookmark at the playing position, without a note (no dialog). */
class CarModeButtonClickHandler(private val fragment: FullScreenPlayerFragment) : (View) -> Unit {
    /**
     * The empty string is the bookmark's note. The helper lambda is built and run immediately on
     * each tap.
     */
    override fun invoke(view: View) = app.player.LaunchCarModeBookmarkLambda(fragment.screenViewModel, "")()
}

/** Car mode's right area: fast forward. */
class CarModeFrameClickListener(private val fragment: FullScreenPlayerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.screenViewModel
        // Launched in the view model's scope, so the command outlives the click and is cancelled
        // only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.fastForward() }
    }
}

/** Car mode's centre: play/pause. */
class CarModeContentClickListener(private val fragment: FullScreenPlayerFragment, private val unused: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.screenViewModel
        viewModel.viewModelScope.launch { viewModel.togglePlayback() }
    }
}

/** Car mode's centre, long press: the seek increment picker. */
class CarModeContentLongClickListener(private val fragment: FullScreenPlayerFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // A new dialog instance is shown on each long press. Returning true consumes the press, so
        // the centre's click listener does not also toggle playback.
        seekincrement.SeekIncrementDialogFragment().show(fragment.parentFragmentManager, seekincrement.SeekIncrementDialogFragment.TAG)
        return true
    }
}
