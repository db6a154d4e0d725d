/*
 * Keeps the player's latest state in the adapter's own fields and draws all of it into a single
 * controls row. Each submit stores one value and asks for a rebind of row 0, and bind then redraws
 * every control from all the fields together. A value that arrives before the row exists is
 * therefore kept and drawn on the row's first bind. Taps go through the callback fields, which are
 * no-ops until the fragment assigns them. The holder's listeners read these fields at tap time, so
 * assigning a callback later still takes effect.
 */
package no.rensavo.presentation.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.DownloadStatus
import app.catalog.PlaybackItemType
import app.catalog.ReleaseBundle
import app.format.DurationFormatter
import app.image.GlideImageLoader
import app.playback.progress.PlaybackProgress
import app.ui.view.setVisible
import errors.ViewError
import no.rensavo.R

/**
 * The player's controls, one row at the top of the full-screen player's list: cover, title and
 * authors, the progress bar with position and duration, play/pause and the skip buttons, speed,
 * sleep timer, seek increment, contents, bookmark and download. Each submit* rebinds the row with
 * the view model's latest value; each on* hands a tap to the fragment.
 */
class PlayerAdapter(
    private val durationFormatter: DurationFormatter,
    private val imageLoader: GlideImageLoader,
) : RecyclerView.Adapter<PlayerAdapter.ControlsViewHolder>() {

    var onSeek: (Int) -> Unit = {}
    var onTogglePlayback: () -> Unit = {}
    var onCreateBookmark: (PlaybackProgress?) -> Unit = {}
    var onShowSpeedPicker: () -> Unit = {}
    var onDownloadClick: () -> Unit = {}
    var onRemoveDownloadClick: () -> Unit = {}
    var onCancelDownloadClick: () -> Unit = {}
    var onShowSeekIncrementPicker: () -> Unit = {}
    /**
     * Called only when the release and its id are both non-null; it receives the release id.
     */
    var onCoverClick: (String) -> Unit = {}
    var onRewind: () -> Unit = {}
    var onFastForward: () -> Unit = {}
    var onSleepModeClick: () -> Unit = {}
    var onShowPlayerToc: (String) -> Unit = {}

    /**
     * Public, and read at tap time: the bookmark button sends whatever progress is current when it
     * is pressed.
     */
    var progress: PlaybackProgress? = null
    private var itemType: PlaybackItemType? = null
    private var playing = false
    private var error: ViewError? = null
    var release: ReleaseBundle? = null
    /**
     * Defaults drawn until the first submit: a 15-second seek increment and speed 1.0.
     */
    private var seekIncrement = 15
    private var speed = 1.0f
    private var sleepActive = false
    private var sleepSecondsRemaining: Int? = null
    private var tocAvailable = false
    private var downloadProgress = 0
    /**
     * Null until the first status arrives, and then both the label and the tap fall to the plain
     * download case.
     */
    private var downloadStatus: DownloadStatus? = null

    fun submitProgress(value: PlaybackProgress?) = update { progress = value }
    fun submitActivePlaybackItemType(value: PlaybackItemType) = update { itemType = value }
    fun submitPlaybackStateActive(value: Boolean) = update { playing = value }
    fun submitPlaybackError(value: ViewError?) = update { error = value }
    fun submitReleaseData(value: ReleaseBundle?) = update { release = value }
    fun submitSeekIncrement(value: Int) = update { seekIncrement = value }
    fun submitPlaybackSpeed(value: Float) = update { speed = value }
    fun submitSleepModeActiveStatus(value: Boolean) = update { sleepActive = value }
    fun submitSleepModeSecondsRemaining(value: Int?) = update { sleepSecondsRemaining = value }
    fun submitTocAvailability(value: Boolean) = update { tocAvailable = value }
    fun submitDownloadProgress(value: Int) = update { downloadProgress = value }
    fun submitDownloadStatus(value: DownloadStatus) = update { downloadStatus = value }

    /** Rebinds the row in place: with a payload the list reuses its holder (no cross-fade on every progress tick). */
    private inline fun update(change: () -> Unit) {
        change()
        // The payload is never inspected, because only the two-argument onBindViewHolder is
        // overridden, so every update runs a full bind.
        notifyItemChanged(0, REBIND)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlsViewHolder =
        ControlsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_controls, parent, false))

    /**
     * The position is ignored: all state comes from the adapter's fields.
     */
    override fun onBindViewHolder(holder: ControlsViewHolder, position: Int) = holder.bind()

    inner class ControlsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val cover: ImageView = view.findViewById(R.id.player_cover)
        private val title: TextView = view.findViewById(R.id.player_title)
        private val authors: TextView = view.findViewById(R.id.player_authors)
        private val seekBar: SeekBar = view.findViewById(R.id.player_seek_bar)
        private val positionText: TextView = view.findViewById(R.id.player_position)
        private val durationText: TextView = view.findViewById(R.id.player_duration)
        private val rewind: Button = view.findViewById(R.id.player_rewind)
        private val toggle: Button = view.findViewById(R.id.player_toggle)
        private val fastForward: Button = view.findViewById(R.id.player_fast_forward)
        private val speedButton: Button = view.findViewById(R.id.player_speed)
        private val sleep: Button = view.findViewById(R.id.player_sleep)
        private val increment: Button = view.findViewById(R.id.player_seek_increment)
        private val toc: Button = view.findViewById(R.id.player_toc)
        private val bookmark: Button = view.findViewById(R.id.player_bookmark)
        private val download: Button = view.findViewById(R.id.player_download)
        private val errorText: TextView = view.findViewById(R.id.player_error)
        // Remembers which release's cover was last loaded, so the cover image is requested only
        // when the release id changes, not on every progress tick.
        private var coverReleaseId: String? = null
        // True while the user drags the bar. Meanwhile bind leaves the bar's position alone, so
        // the thumb does not jump back to the playing position during the drag.
        private var tracking = false

        init {
            toggle.setOnClickListener { onTogglePlayback() }
            rewind.setOnClickListener { onRewind() }
            fastForward.setOnClickListener { onFastForward() }
            speedButton.setOnClickListener { onShowSpeedPicker() }
            sleep.setOnClickListener { onSleepModeClick() }
            increment.setOnClickListener { onShowSeekIncrementPicker() }
            bookmark.setOnClickListener { onCreateBookmark(progress) }
            cover.setOnClickListener { release?.release?.id?.let(onCoverClick) }
            toc.setOnClickListener { release?.release?.id?.let(onShowPlayerToc) }
            // These status groups must match the label choice in bind, or the button would say one
            // thing and do another.
            download.setOnClickListener {
                when (downloadStatus) {
                    DownloadStatus.COMPLETED, DownloadStatus.DOWNLOADED -> onRemoveDownloadClick()
                    DownloadStatus.PENDING, DownloadStatus.IN_PROGRESS, DownloadStatus.PROCESSING,
                    DownloadStatus.DOWNLOADING, DownloadStatus.PAUSED -> onCancelDownloadClick()
                    else -> onDownloadClick()
                }
            }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Positions in the middle of a drag are ignored; only the final one is sent.
                override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) = Unit
                override fun onStartTrackingTouch(bar: SeekBar) {
                    tracking = true
                }
                override fun onStopTrackingTouch(bar: SeekBar) {
                    tracking = false
                    // The bar's max is totalDuration, so its progress is in the same units as
                    // absolutePosition and can be passed to the seek as it is.
                    onSeek(bar.progress)
                }
            })
        }

        fun bind() {
            val context = itemView.context
            val bundle = release
            title.text = bundle?.release?.title
            // Example: authors named x and y show as "x, y". An empty list gives an empty string,
            // and the line is hidden.
            authors.setTextOrHide(bundle?.authors?.joinToString(", ") { it.name })
            val releaseId = bundle?.release?.id
            if (releaseId != coverReleaseId) {
                coverReleaseId = releaseId
                bundle?.release?.cover?.let { imageLoader.loadImage(cover, it) }
            }
            // A null progress leaves the bar and both times as they were last drawn.
            progress?.let {
                seekBar.max = it.totalDuration
                if (!tracking) seekBar.progress = it.absolutePosition
                // Speed is passed to the formatter along with each time, so the shown times follow
                // the playback speed as DurationFormatter applies it.
                positionText.text = durationFormatter.formatScaledSeconds(it.absolutePosition, speed)
                durationText.text = durationFormatter.formatScaledSeconds(it.totalDuration, speed)
            }
            toggle.setText(if (playing) R.string.player_pause else R.string.player_play)
            rewind.text = context.getString(R.string.player_seconds_back, seekIncrement)
            fastForward.text = context.getString(R.string.player_seconds_forward, seekIncrement)
            increment.text = context.getString(R.string.player_seek_increment_seconds, seekIncrement)
            // The speed is shown through Float.toString, so 1.5f becomes "1.5" and 1.0f becomes
            // "1.0".
            speedButton.text = context.getString(R.string.player_speed_format, speed.toString())
            // The remaining time is shown only when the timer is active and a count is known. For
            // example, an active timer with 90 seconds left shows the formatted short duration; in
            // every other case the plain sleep label is shown.
            sleep.text = sleepSecondsRemaining?.takeIf { sleepActive }
                ?.let { context.getString(R.string.player_sleep_remaining, durationFormatter.formatShortDuration(it)) }
                ?: context.getString(R.string.player_sleep)
            // A sample plays without its release's contents, bookmarks or download.
            val fullRelease = itemType != PlaybackItemType.RELEASE_PREVIEW
            toc.setVisible(tocAvailable && fullRelease)
            bookmark.setVisible(fullRelease)
            download.setVisible(fullRelease)
            download.text = when (downloadStatus) {
                DownloadStatus.COMPLETED, DownloadStatus.DOWNLOADED -> context.getString(R.string.player_download_remove)
                DownloadStatus.PENDING, DownloadStatus.IN_PROGRESS, DownloadStatus.PROCESSING, DownloadStatus.DOWNLOADING,
                DownloadStatus.PAUSED -> context.getString(R.string.player_download_cancel, downloadProgress)
                else -> context.getString(R.string.player_download)
            }
            // NETWORK_FAILURE shows the network message and any other error shows the generic one;
            // a null error hides the line.
            errorText.setTextOrHide(error?.let {
                context.getString(if (it == ViewError.NETWORK_FAILURE) R.string.message_network_error else R.string.error_unknown)
            })
        }

        private fun TextView.setTextOrHide(value: String?) {
            text = value
            // Both null and empty text hide the view.
            setVisible(!value.isNullOrEmpty())
        }
    }

    private companion object {
        /**
         * Only the object's identity matters here: it is a non-null payload that is never read.
         */
        val REBIND = Any()
    }
}
