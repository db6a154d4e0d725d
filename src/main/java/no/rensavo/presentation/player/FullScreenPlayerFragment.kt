/*
 * Runs the expanded, full-screen player inside a sliding panel. The host layout reports expand,
 * collapse and slide offsets through the SlidingPanelController overrides, and the fragment
 * answers by tinting the system bars, adding or removing its back callback and starting progress
 * updates. One RecyclerView shows a ConcatAdapter of player controls, a car-mode entry row, a
 * bookmarks header and either the bookmarks or a placeholder. View model streams feed those
 * adapters, adapter callbacks launch view model coroutines or open dialogs, and dialog results
 * return through setupResultListeners. Car mode is an overlay inflated once from a stub and shown
 * or hidden with a circular reveal.
 */
package no.rensavo.presentation.player

import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.ViewAnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.concurrent.fragmentViewBinding
import com.google.android.material.animation.ArgbEvaluatorCompat
import app.format.DateFormatter
import app.format.DurationFormatter
import app.fragment.autoclear.autoCleared
import app.fragment.autoclear.putBundleArgs
import kotlin.jvm.internal.Ref
import kotlin.math.hypot
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.browse.BookmarkRequest as BookmarkCreate
import navigation.CarModeFrameClickHandler
import app.screen.DestinationFactory
import app.screen.releaseDestination
import no.rensavo.R
import app.catalog.Bookmark
import app.player.SlidingPanelController
import app.playback.progress.PlaybackProgress
import no.rensavo.databinding.FragmentFullscreenPlayerBinding
import no.rensavo.databinding.ViewCarModeBinding
import no.rensavo.presentation.bookmark.BookmarksAdapter
import no.rensavo.presentation.bookmark.BookmarksHeaderAdapter
import no.rensavo.presentation.bookmark.BookmarksPlaceholderAdapter
import bookmarks.CreateBookmarkDialogFragment
import bookmarks.PlayerSource
import actiondialog.ActionDialogFragment
import presentation.fragment.showStreamOnlyOnWifiDialog
import app.lifecycle.observe
import app.resources.getBoolean
import app.display.screenWidth
import seekincrement.SeekIncrementDialogFragment
import app.ui.hilt.SleepTimerDialogFragment
import player.toc.PlayerTocDialogFragment
import app.blur.ThrottledConsumer
import util.isTrue
import app.action.UserAction
import app.base.BaseViewModel2 as BaseViewModel
import app.ui.view.setGone
import app.ui.view.setGoneAnimate
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import app.ui.view.setVisibleAnimate

class FullScreenPlayerFragment : BasePlayerFragment(), SlidingPanelController {

    /**
     * FIELDS
     */
    lateinit var durationFormatter: DurationFormatter
    /**
     * Both formatters are lateinit and are read in setupViews when the player and bookmark
     * adapters are built. They must be assigned before the views are set up, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateTimeFormatter: DateFormatter

    /**
     * Binding of the car mode overlay. It stays null until showCarMode first inflates the stub and
     * is set back to null in onDestroyView, so every use goes through a null check. The back
     * callback also reads it to learn whether an overlay could be showing.
     */
    var playerViewBinding: ViewCarModeBinding? = null
    /**
     * Treated as nullable everywhere, because posted work, scroll listeners and observers may run
     * when no view exists.
     */
    private val binding by fragmentViewBinding(FragmentFullscreenPlayerBinding::bind)

    /**
     * The adapter fields are assigned in setupViews. observeViewModel binds playerAdapter method
     * references at call time, and bindBookmarks reads the bookmark adapters, so both must run
     * after setupViews.
     */
    private var concatAdapter by autoCleared<ConcatAdapter>()

    private var carModeAdapter by autoCleared<CarModeAdapter>()
    private var playerAdapter by autoCleared<PlayerAdapter>()

    private var bookmarksHeaderAdapter by autoCleared<BookmarksHeaderAdapter>()

    /**
     * Not part of the initial ConcatAdapter; bindBookmarks swaps it in place of bookmarksAdapter
     * while the list is empty.
     */
    private var bookmarksPlaceholderAdapter by autoCleared<BookmarksPlaceholderAdapter>()

    private var bookmarksAdapter by autoCleared<BookmarksAdapter>()

    internal val viewModel by viewModels<PlayerViewModel>()

    private val fragment = this

    /**
     * VALUES
     */
    override val screenViewModel: PlayerViewModel
        get() = viewModel

    /**
     * Back presses are handled in this order: hide a visible car mode overlay, otherwise collapse
     * the panel, otherwise disable this callback and re-dispatch. Disabling before onBackPressed
     * matters, because otherwise the dispatcher would hand the press straight back to this enabled
     * callback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val isVisible = playerViewBinding
                ?.root
                ?.run { visibility == View.VISIBLE }

            if (isVisible.isTrue()) {
                hideWithReveal()
                return
            }
            val panel = dragCallbackPanel
            if (panel != null) {
                panel.collapse()
            } else {
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Only an attached panel whose layout reports not closed counts as expanded. Before
     * addPanelListener runs, the answer is false.
     */
    override fun isExpanded(): Boolean = dragCallbackPanel?.layout?.isClosed == false

    /**
     * Bar colours taken from the cover by bindPlayerBackground, where null means defaultColor.
     * Only expand and performOnDrag apply them, so a colour that arrives while expanded reaches
     * the bars on the next expand or drag.
     */
    private var statusBarColorOverride: Int? = null
    private var navigationBarColorOverride: Int? = null

    /**
     * Resolved on first read, which needs the fragment attached to a context; later reads reuse
     * the cached value.
     */
    private val defaultColor by lazy { requireContext().getColor(R.color.bg_primary) }

    private val colorInterpolator = ArgbEvaluatorCompat.getInstance()
    /**
     * Every offset from setSlideOffset goes into this consumer, which forwards to performOnDrag
     * through PerformOnDragFunction. The new LongRef is owned by this consumer alone.
     */
    private val dragHandler = ThrottledConsumer(Ref.LongRef(), PerformOnDragFunction(this))
    /**
     * Set by addPanelListener. While it is null, checks differ: onResume registers the back
     * callback and the list can scroll, but isExpanded is false and onDestroyView restores
     * nothing.
     */
    private var dragCallbackPanel: SlidingPlayerLayout.PanelExpander? = null

    /**
     * OVERRIDE
     **/

    override fun onDestroyView() {
        // The overlay binding points into the view being torn down, so it is dropped. A later
        // showCarMode on a new view finds a fresh stub that still has a parent and inflates it
        // again.
        playerViewBinding = null
        super.onDestroyView()

        // If the panel is still open, the bars still carry the player's colours, so they are
        // restored once this view is gone.
        if (dragCallbackPanel?.layout?.isClosed == false) {
            restoreSystemBars()
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, back presses are not intercepted; onResume or expand adds the callback
        // again.
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // The callback comes back unless the panel is known to be closed; with no panel attached,
        // it is registered.
        if (dragCallbackPanel?.layout?.isClosed != true) {
            registerBackCallback()
        }
    }

    override fun collapse() {
        // Can be called by the panel when the fragment is detached, in which case nothing is
        // touched.
        if (isAdded.not()) return

        // After collapsing, back presses go to the activity. Re-registration happens in
        // expand or onResume.
        backPressedCallback.remove()
        // The bars are restored at once, while the icon, scroll and shadow work waits for the
        // posted block.
        restoreSystemBars()
        // The posted block runs later, so the binding is read again inside it and may be null by
        // then. Scrolling back to position 0 leaves the list at the top for the next expand.
        postToMainHandler {
            playCollapseIconAnimation()
            val currentBinding = binding
            if (currentBinding != null) {
                currentBinding.recyclerView.smoothScrollToPosition(0)
                currentBinding.viewShadow.setGone()
            }
        }
    }

    override fun isContentScrolled(): Boolean =
        binding?.recyclerView?.canScrollVertically(-1).isTrue()

    override fun setSlideOffset(offset: Float) {
        // Raw panel offsets are passed on unchanged; any throttling and colour work happens in
        // dragHandler and performOnDrag.
        dragHandler(offset)
    }

    override fun addPanelListener(panelExpander: SlidingPlayerLayout.PanelExpander) {
        // Storing the expander is what makes back handling, list scrolling, isExpanded and the
        // reveal's drag toggling panel-aware.
        dragCallbackPanel = panelExpander
    }

    override fun expand() {
        // The callback is registered first, so back presses reach the player as soon as it opens.
        registerBackCallback()
        val statusBarColor = statusBarColorOverride ?: defaultColor
        screenHolder.ownerKey = screenKey
        screenHolder.activity.window?.statusBarColor = statusBarColor
        // A luminance above 0.4 selects light bar appearance, which means dark icons. For example,
        // white (luminance 1.0) gets dark icons and black (0.0) gets light ones; navigation bars
        // follow the same rule below.
        val isLightStatusBar = ColorUtils.calculateLuminance(statusBarColor) > 0.4f
        screenHolder.ownerKey = screenKey
        screenHolder.insetsController?.isAppearanceLightStatusBars = isLightStatusBar

        val navigationBarColor = navigationBarColorOverride ?: defaultColor
        screenHolder.ownerKey = screenKey
        screenHolder.activity.window?.navigationBarColor = navigationBarColor
        val isLightNavBar = ColorUtils.calculateLuminance(navigationBarColor) > 0.4f
        screenHolder.ownerKey = screenKey
        screenHolder.insetsController?.isAppearanceLightNavigationBars = isLightNavBar

        // start the progress updates unless they are already running
        val playerViewModel = screenViewModel
        val progressJob = playerViewModel.progressJob
        // Only one progress job is kept in the view model. A new IO job starts only when none
        // exists or the previous one is no longer active, so repeated expands don't stack update
        // loops.
        if (progressJob == null || !progressJob.isActive) {
            playerViewModel.progressJob = playerViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = ProgressUpdatesCoroutine(playerViewModel, null)
            )
        }

        // A ScreenInfo event for "player" is tracked on every expand, not on resume.
        val trackedViewModel: BaseViewModel? = screenViewModel
        if (trackedViewModel != null) {
            trackedViewModel.analytics.track(
                UserAction.ScreenInfo("player", trackedViewModel.screenProperties())
            )
        }
    }

    override fun setupViews() {
        // Each adapter callback is wired to a private handler here, and every handler routes to
        // the view model or a dialog.
        val playerStateAdapter = PlayerAdapter(durationFormatter, imageLoader)
            .also { adapter ->
                adapter.onSeek = ::onSeek
                adapter.onTogglePlayback = ::onTogglePlayback
                adapter.onCreateBookmark = ::onCreateBookmark
                adapter.onShowSpeedPicker = ::showSpeedPicker
                adapter.onDownloadClick = ::onDownloadClick
                adapter.onRemoveDownloadClick = ::onRemoveDownloadClick
                adapter.onCancelDownloadClick = ::onCancelDownloadClick
                adapter.onShowSeekIncrementPicker = ::showSeekIncrementPicker
                adapter.onCoverClick = ::onCoverClick
                adapter.onRewind = ::onRewind
                adapter.onFastForward = ::onFastForward
                adapter.onSleepModeClick = ::onSleepModeClick
                adapter.onShowPlayerToc = ::showPlayerTocDialog
            }
            .also { playerAdapter = it }

        // The car mode row reports its tap position as an IntArray, which showCarMode uses as the
        // reveal centre.
        val carModeAdapter = CarModeAdapter(::showCarMode)
            .also { this.carModeAdapter = it }

        val bookmarkPlayerSource = PlayerSource.PLAYER
        // The onChecked lambda reads the bookmarksAdapter field at click time, not the local
        // declared below. It flips selection mode and rebinds every row; with zero items the range
        // is empty and nothing rebinds.
        val bookmarkOptionsAdapter = BookmarksHeaderAdapter(
            onChecked = { isChecked ->
                val adapter = bookmarksAdapter
                adapter.selectable = isChecked
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        ).also { this.bookmarksHeaderAdapter = it }
        val bookmarksAdapter = BookmarksAdapter(
            durationFormatter,
            dateTimeFormatter,
            ::onBookmarkSelected,
            ::deleteBookmark,
            bookmarkPlayerSource
        ).also { this.bookmarksAdapter = it }

        val bookmarksPlaceholderAdapter = BookmarksPlaceholderAdapter()
            .also { this.bookmarksPlaceholderAdapter = it }

        // Rows appear in this order: player controls, car mode entry, bookmarks header, bookmarks.
        // bindBookmarks only swaps the last adapter, so the order of the first three stays fixed.
        concatAdapter = ConcatAdapter(
            playerStateAdapter,
            carModeAdapter,
            bookmarkOptionsAdapter,
            bookmarksAdapter
        )

        binding?.let { playerBinding ->
            val recyclerView = playerBinding.recyclerView
            // extra horizontal padding when the layout's boolean resource asks for it
            val horizontalPadding: Int = if (recyclerView.context.getBoolean(R.bool.is_tablet)) {
                (recyclerView.context.screenWidth() * 0.15).toInt()
            } else 0
            recyclerView.setPadding(
                horizontalPadding,
                recyclerView.paddingTop,
                horizontalPadding,
                recyclerView.paddingBottom
            )

            // The list refuses vertical scrolling only while the panel reports closed, so a
            // collapsed panel doesn't scroll its hidden content.
            recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
                override fun canScrollVertically(): Boolean {
                    return dragCallbackPanel?.layout?.isClosed != true
                }
            }
            recyclerView.adapter = concatAdapter

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Makes sure the expand animation plays once per drag that leaves the top, until
                // the list returns to the top and clears the flag.
                var dragStarted = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val canScrollUp = recyclerView.canScrollVertically(-1)
                    val shadow = playerBinding.viewShadow
                    // At the top, the handle shows the collapse animation and the to-top button
                    // and shadow fade out.
                    if (!canScrollUp) {
                        dragStarted = false
                        playCollapseIconAnimation()
                        shadow.setGoneAnimate()
                    }
                    // When a drag starts at the top, both branches run in the same call: the first
                    // resets the flag, then this one replaces the collapse animation with the
                    // expand animation.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !dragStarted) {
                        dragStarted = true
                        val currentBinding = binding
                        if (currentBinding != null) {
                            val drawable = AnimatedVectorDrawableCompat.create(
                                currentBinding.root.context,
                                R.drawable.avd_handle_expand
                            )
                            currentBinding.imageHandle.setImageDrawable(drawable)
                            (currentBinding.imageHandle.drawable as AnimatedVectorDrawableCompat).start()
                            currentBinding.toTopView.setVisibleAnimate()
                        }
                        shadow.setVisibleAnimate()
                    }
                }
            })
            // Jumps to the top without smooth scrolling, unlike collapse, which scrolls smoothly.
            playerBinding.toTopView.setOnDebouncedClickListener {
                playerBinding.recyclerView.scrollToPosition(0)
            }
        }
    }

    internal fun hideWithReveal() {
        // Runs the reveal in reverse, shrinking from the full radius to 0 around the point
        // showCarMode stored in the view's tag. ViewHideAnimatorListener receives the view when
        // the animation is set up.
        val view = playerViewBinding?.root
        if (view != null) {
            val binding = binding
            if (binding != null) {
                val (posX, posY) = view.tag as IntArray
                // The radius is the diagonal of the fragment's root, so the circle covers the
                // whole view from any point inside it. For example, 1080 × 2340 gives about 2577
                // px.
                val radius = hypot(binding.root.width.toFloat(), binding.root.height.toFloat())
                val anim = ViewAnimationUtils.createCircularReveal(view, posX, posY, radius, 0f)
                anim.addListener(app.player.ViewHideAnimatorListener(view))
                anim.start()
            }
        }
        // Panel dragging is enabled again even when no overlay exists, which undoes what
        // showCarMode turned off.
        dragCallbackPanel?.layout?.dragEnabled = true
    }

    private fun playCollapseIconAnimation() {
        // Returns without animating when the view is gone.
        val binding = binding ?: return
        val drawable = AnimatedVectorDrawableCompat.create(binding.root.context, R.drawable.avd_handle_collapse)
        binding.imageHandle.setImageDrawable(drawable)
        (binding.imageHandle.drawable as AnimatedVectorDrawableCompat).start()
        binding.toTopView.setGoneAnimate()
    }

    private fun showCarMode(position: IntArray) {
        val binding = binding
        if (binding != null) {
            val stub = binding.carModeStub
            // the car mode layout is inflated only once
            if (stub.parent != null) {
                val carModeBinding = ViewCarModeBinding.bind(stub.inflate())
                playerViewBinding = carModeBinding
                // The overlay is created hidden; the reveal below is started for it with
                // ViewShowAnimatorListener.
                carModeBinding.root.setVisible(false)
                carModeBinding.imageButton.setOnDebouncedClickListener(CarModeButtonClickHandler(this))
                carModeBinding.secondFrameLayout.setOnClickListener(CarModeFrameClickListener(this))
                carModeBinding.frameLayout.setOnDebouncedClickListener(CarModeFrameClickHandler(this, 1))
                carModeBinding.contentLayout.setOnClickListener(CarModeContentClickListener(this, 0))
                carModeBinding.contentLayout.setOnLongClickListener(CarModeContentLongClickListener(this))
                val carMode = playerViewBinding
                // Overlay observers are registered only on this first inflation and feed the car
                // mode binding directly, alongside the player adapter's own observers.
                if (carMode != null) {
                    observe(
                        screenViewModel.activePlaybackItemType,
                        BindActivePlaybackItemTypeReference(
                            1, this, FullScreenPlayerFragment::class.java,
                            "bindActivePlaybackItemType",
                            "bindActivePlaybackItemType(Lno/rensavo/core/common/model/PlaybackItemType;)V",
                            0
                        )
                    )
                    observe(screenViewModel.progress, CarModeProgressCollector(carMode))
                    observe(screenViewModel.playbackStateActive, CarModePlaybackStateCollector(carMode))
                    observe(screenViewModel.releaseData, CarModeReleaseDataCollector(carMode, this))
                    observe(screenViewModel.seekIncrement, CarModeSeekIncrementCollector(carMode, this))
                    observe(screenViewModel.playbackError, CarModePlaybackErrorCollector(carMode))
                    observe(
                        screenViewModel.playbackBackgroundColor,
                        BindCarModeBackgroundReference(
                            1, this, FullScreenPlayerFragment::class.java,
                            "bindCarModeBackground",
                            "bindCarModeBackground(Lkotlin/Pair;)V",
                            0
                        )
                    )
                }
            }
            val view = playerViewBinding?.root
            if (view != null) {
                // The tap point is stored on the view so that hideWithReveal can shrink the circle
                // back to the same spot.
                view.tag = position
                val currentBinding = this.binding
                if (currentBinding != null) {
                    val (posX, posY) = view.tag as IntArray
                    val radius = hypot(
                        currentBinding.root.width.toFloat(),
                        currentBinding.root.height.toFloat()
                    )
                    // The reveal grows from radius 0 at the tap point to the root's diagonal.
                    val anim = ViewAnimationUtils.createCircularReveal(view, posX, posY, 0f, radius)
                    anim.addListener(app.player.ViewShowAnimatorListener(view))
                    anim.start()
                }
            }
        }
        // While car mode is open, the panel can't be dragged; hideWithReveal turns dragging back
        // on.
        dragCallbackPanel?.layout?.dragEnabled = false
    }

    private fun performOnDrag(offset: Float) {
        // Bars blend from the player colour at offset 0 to the screen's default colours at offset
        // 0.5 and stay there beyond it. For example, offset 0.25 gives fraction 0.5, halfway
        // between the two colours.
        val fraction = min(offset / 0.5f, 1.0f)
        val statusBarColor = colorInterpolator.evaluate(
            fraction,
            statusBarColorOverride ?: defaultColor,
            screenHolder.defaultColors.statusBarColor
        )
        screenHolder.ownerKey = screenKey
        screenHolder.activity.window?.statusBarColor = statusBarColor
        // The same 0.4 luminance threshold as in expand, applied to each blended colour so the
        // icon contrast follows the fade.
        val isLightStatusBar = ColorUtils.calculateLuminance(statusBarColor) > 0.4f
        screenHolder.ownerKey = screenKey
        screenHolder.insetsController?.isAppearanceLightStatusBars = isLightStatusBar

        val navigationBarColor = colorInterpolator.evaluate(
            fraction,
            navigationBarColorOverride ?: defaultColor,
            screenHolder.defaultColors.navigationBarColor
        )
        screenHolder.ownerKey = screenKey
        screenHolder.activity.window?.navigationBarColor = navigationBarColor
        val isLightNavBar = ColorUtils.calculateLuminance(navigationBarColor) > 0.4f
        screenHolder.ownerKey = screenKey
        screenHolder.insetsController?.isAppearanceLightNavigationBars = isLightNavBar
    }

    private fun onSeek(position: Int) {
        val playerViewModel = screenViewModel
        // Playback commands run in viewModelScope on Dispatchers.Default, so they outlive this
        // view and are not tied to its lifecycle.
        playerViewModel.viewModelScope.launch(
            Dispatchers.Default,
            block = SeekCoroutine(playerViewModel, position, null)
        )
    }

    private fun onTogglePlayback() {
        val playerViewModel = screenViewModel
        playerViewModel.viewModelScope.launch(
            Dispatchers.Default,
            block = TogglePlaybackCoroutine(playerViewModel, null)
        )
    }

    private fun onCreateBookmark(progress: PlaybackProgress?) {
        val playerViewModel = screenViewModel
        // Unlike the other handlers, bookmark creation goes through performAction with the current
        // progress, which may be null.
        playerViewModel.performAction(CreateBookmarkAction(playerViewModel, progress))
    }

    private fun showSpeedPicker() {
        SpeedPickerDialogFragment().show(parentFragmentManager, SpeedPickerDialogFragment.TAG)
    }

    private fun onDownloadClick() {
        val playerViewModel = screenViewModel
        playerViewModel.performAction(DownloadAction(playerViewModel))
    }

    private fun onRemoveDownloadClick() {
        val playerViewModel = screenViewModel
        val warnings = playerViewModel.showRemoveDownloadWarning
        // Emits the warning event on IO. The observer in observeViewModel shows the dialog, and a
        // positive answer returns under "remove_download_warning_dialog".
        playerViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = EmitDownloadWarningCoroutine(playerViewModel, warnings, null)
        )
    }

    private fun onCancelDownloadClick() {
        val playerViewModel = screenViewModel
        val warnings = playerViewModel.showCancelDownloadWarning
        // Same path as removal, but it uses the cancel warning stream and returns under
        // "cancel_download_warning_dialog".
        playerViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = EmitDownloadWarningCoroutine(playerViewModel, warnings, null)
        )
    }

    private fun showSeekIncrementPicker() {
        SeekIncrementDialogFragment().show(parentFragmentManager, SeekIncrementDialogFragment.TAG)
    }

    private fun onCoverClick(releaseId: String) {
        val playerViewModel = screenViewModel
        // Opens the release page, then collapses the panel so the new destination is visible.
        playerViewModel.navigator.openSubNav(DestinationFactory.releaseDestination(releaseId))
        dragCallbackPanel?.collapse()
    }

    private fun onRewind() {
        val playerViewModel = screenViewModel
        playerViewModel.viewModelScope.launch(
            Dispatchers.Default,
            block = RewindCoroutine(playerViewModel, null)
        )
    }

    private fun onFastForward() {
        val playerViewModel = screenViewModel
        playerViewModel.viewModelScope.launch(
            Dispatchers.Default,
            block = FastForwardCoroutine(playerViewModel, null)
        )
    }

    private fun onSleepModeClick() {
        SleepTimerDialogFragment().show(parentFragmentManager, SleepTimerDialogFragment.TAG)
    }

    private fun showPlayerTocDialog(releaseId: String) {
        val dialog: DialogFragment = PlayerTocDialogFragment()
        // The dialog reads its release from the "release_id" argument.
        dialog.putBundleArgs("release_id" to releaseId)
        dialog.show(parentFragmentManager, PlayerTocDialogFragment.TAG)
    }

    private fun onBookmarkSelected(bookmark: Bookmark) {
        val playerViewModel = screenViewModel
        // Selecting and deleting bookmarks run on IO in viewModelScope.
        playerViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = SelectBookmarkCoroutine(playerViewModel, bookmark, null)
        )
    }

    private fun deleteBookmark(bookmarkId: String) {
        val playerViewModel = screenViewModel
        playerViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = DeleteBookmarkCoroutine(playerViewModel, bookmarkId, null)
        )
    }

    override fun observeViewModel() {
        // Must run after setupViews, because the playerAdapter method references below are bound
        // to the adapter that exists at this moment.
        observe(screenViewModel.errorEvent, ErrorEventCollector(this, 0))
        observe(
            screenViewModel.viewErrorEvent,
            HandleErrorEventReference(
                1, this, FullScreenPlayerFragment::class.java, "handleErrorEvent",
                "handleErrorEvent(Lno/rensavo/presentation/common/error/ViewError;)V", 0
            )
        )
        observe(
            screenViewModel.showStreamOnlyOnWifi,
            ShowStreamOnlyOnWifiDialogReference(
                1, this, FullScreenPlayerFragment::class.java, "showStreamOnlyOnWifiDialog",
                "showStreamOnlyOnWifiDialog(Lno/rensavo/presentation/player/PlaybackActionInitiator;)V", 0
            )
        )
        observe(screenViewModel.requestPermission, RequestPermissionCollector(this))
        observe(screenViewModel.backClickEvent, BackClickEventCollector(this, 0))
        observe(screenViewModel.scrollTopEvent, ScrollTopEventCollector(this, 0))
        observe(screenViewModel.progress, playerAdapter::submitProgress)
        observe(screenViewModel.activePlaybackItemType, playerAdapter::submitActivePlaybackItemType)
        observe(screenViewModel.playbackStateActive, playerAdapter::submitPlaybackStateActive)
        observe(screenViewModel.playbackError, playerAdapter::submitPlaybackError)
        observe(screenViewModel.releaseData, playerAdapter::submitReleaseData)
        // The background colour pair feeds bindPlayerBackground here and bindCarModeBackground
        // once car mode is inflated.
        observe(
            screenViewModel.playbackBackgroundColor,
            BindPlayerBackgroundReference(
                1, this, FullScreenPlayerFragment::class.java, "bindPlayerBackground",
                "bindPlayerBackground(Lkotlin/Pair;)V", 0, 0
            )
        )
        observe(screenViewModel.seekIncrement, playerAdapter::submitSeekIncrement)
        observe(screenViewModel.playbackSpeed, playerAdapter::submitPlaybackSpeed)
        observe(screenViewModel.sleepModeActiveStatus, playerAdapter::submitSleepModeActiveStatus)
        observe(screenViewModel.sleepModeSecondsRemaining, playerAdapter::submitSleepModeSecondsRemaining)
        observe(screenViewModel.tocStatus, playerAdapter::submitTocAvailability)
        // The entry dialog opened from this stream reports back under
        // CreateBookmarkDialogFragment.TAG, where setupResultListeners saves the bookmark.
        observe(
            screenViewModel.showBookmarkEntryDialog,
            ShowCreateBookmarkDialogReference(
                1, this, FullScreenPlayerFragment::class.java, "showCreateBookmarkDialog",
                "showCreateBookmarkDialog(Lno/rensavo/core/playback/PlaybackProgress;)V", 0
            )
        )
        // Every bookmark list goes through bindBookmarks, which also switches between the list and
        // the placeholder.
        observe(
            screenViewModel.bookmarksStatus,
            BindBookmarksReference(
                1, this, FullScreenPlayerFragment::class.java, "bindBookmarks",
                "bindBookmarks(Ljava/util/List;)V", 0
            )
        )
        observe(screenViewModel.transcriptItem, TranscriptItemCollector(this))
        observe(screenViewModel.downloadProgress, playerAdapter::submitDownloadProgress)
        observe(screenViewModel.downloadStatus, playerAdapter::submitDownloadStatus)
        observe(
            screenViewModel.showRemoveDownloadWarning,
            ShowRemoveDownloadWarningReference(
                1, this, FullScreenPlayerFragment::class.java, "showRemoveDownloadWarning",
                "showRemoveDownloadWarning(Ljava/lang/String;)V", 0
            )
        )
        observe(
            screenViewModel.showCancelDownloadWarning,
            ShowCancelDownloadWarningReference(
                1, this, FullScreenPlayerFragment::class.java, "showCancelDownloadWarning",
                "showCancelDownloadWarning(Ljava/lang/String;)V", 0
            )
        )
        observe(screenViewModel.showMeteredDownloadWarning, app.player.ShowMeteredDownloadWarningLambda(this))
        observe(screenViewModel.localizationTitle, LocalizationTitleCollector(this))
    }

    fun registerBackCallback() {
        val activity = activity
        // viewLifecycleOwner needs a view, so nothing is registered without one. Binding to it
        // lets the dispatcher drop the callback when the view is destroyed. isEnabled is reset
        // because the back handler may have disabled the callback before re-dispatching.
        if (view != null && activity != null) {
            activity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback.apply { isEnabled = true }
            )
        }
    }

    override fun getScreenName(): String? {
        return null
    }

    /**
     * This covers the untyped getSerializable used below API 33 (the dialog's result is a Serializable).
     */
    @Suppress("DEPRECATION")
    override fun setupResultListeners() {
        setFragmentResultListener(CreateBookmarkDialogFragment.TAG) { _, result ->
            val dataResult = if (Build.VERSION.SDK_INT >= 33) {
                result.getSerializable("bookmark_create_result", BookmarkCreate::class.java)
            } else {
                result.getSerializable("bookmark_create_result") as? BookmarkCreate
            }
            if (dataResult != null) {
                val playerViewModel = screenViewModel
                playerViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = CreateBookmarkCoroutine(playerViewModel, dataResult, null)
                )
            }
        }
        setFragmentResultListener(SeekIncrementDialogFragment.TAG) { _, bundle ->
            val playerViewModel = screenViewModel
            // Bundle.getInt returns 0 when the key is missing, so an absent result stores an
            // increment of 0.
            val seekIncrement = bundle.getInt("seek_increment")
            playerViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = UpdateSeekIncrementCoroutine(playerViewModel, seekIncrement, null)
            )
        }
        setFragmentResultListener("metered_download_warning_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(MeteredDownloadPositiveAction(this))
        }
        setFragmentResultListener("cancel_download_warning_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(CancelDownloadPositiveAction(this))
        }
        setFragmentResultListener("remove_download_warning_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(RemoveDownloadPositiveAction(this))
        }
        setFragmentResultListener("login_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(LoginPositiveAction(this))
        }
        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(StreamOnlyOnWifiPositiveAction(this))
        }
    }

    /** Car mode offers its bookmark button for a release, not for a sample. */
    fun bindActivePlaybackItemType(type: app.catalog.PlaybackItemType) {
        playerViewBinding?.imageButton?.setVisible(type == app.catalog.PlaybackItemType.RELEASE)
    }

    fun bindCarModeBackground(colors: Pair<Int?, Int?>) {
        // Car mode uses only the first colour of the pair and falls back to defaultColor.
        playerViewBinding?.root?.setBackgroundColor(colors.first ?: defaultColor)
    }

    /** The player's and the bars' colours from the cover (null: the screen's default colour). */
    fun bindPlayerBackground(colors: Pair<Int?, Int?>) {
        // Only the stored overrides change here; the bars are repainted on the next expand or
        // drag.
        statusBarColorOverride = colors.first
        navigationBarColorOverride = colors.second
        binding?.root?.setBackgroundColor(colors.first ?: defaultColor)
    }

    /** Streaming was refused on a metered network: "stream now?" keeps [action] to retry. */
    fun showStreamOnlyOnWifiDialog(action: app.player.PlayerAction) {
        // The action travels in the dialog's arguments under "playback_action_initiator".
        showStreamOnlyOnWifiDialog(args = android.os.Bundle().apply { putParcelable("playback_action_initiator", action) })
    }

    fun showCreateBookmarkDialog(progress: PlaybackProgress) {
        // Progress that isn't for a release returns silently. The dialog gets the release id and
        // the absolute position as its source.
        val releaseId = (progress as? PlaybackProgress.ReleasePlaybackProgress)?.releaseId ?: return
        CreateBookmarkDialogFragment.newInstance(releaseId, viewdata.ItemSource.Playback(progress.absolutePosition))
            .show(parentFragmentManager, CreateBookmarkDialogFragment.TAG)
    }

    /** The bookmarks, or the placeholder row while there are none. */
    fun bindBookmarks(bookmarks: List<Bookmark>) {
        // The list is always submitted, then the trailing adapter is swapped. For example, an
        // empty list while bookmarks are shown removes bookmarksAdapter and appends the
        // placeholder, and the membership checks prevent adding either one twice.
        bookmarksAdapter.submitList(bookmarks)
        val adapters = concatAdapter.adapters
        if (bookmarks.isEmpty() && bookmarksPlaceholderAdapter !in adapters) {
            concatAdapter.removeAdapter(bookmarksAdapter)
            concatAdapter.addAdapter(bookmarksPlaceholderAdapter)
        } else if (bookmarks.isNotEmpty() && bookmarksAdapter !in adapters) {
            concatAdapter.removeAdapter(bookmarksPlaceholderAdapter)
            concatAdapter.addAdapter(bookmarksAdapter)
        }
    }

    /**
     * The dialog tags here must match the keys in setupResultListeners, or the positive answer is
     * never delivered.
     */
    fun showRemoveDownloadWarning(releaseId: String) = showDownloadWarning("remove_download_warning_dialog", R.string.delete_download_warning_message)

    fun showCancelDownloadWarning(releaseId: String) = showDownloadWarning("cancel_download_warning_dialog", R.string.cancel_download_warning_dialog_message)

    private fun showDownloadWarning(tag: String, message: Int) {
        // Both warnings share the same title and Continue/Cancel buttons and differ only in
        // message and tag.
        ActionDialogFragment.Builder(requireContext()).apply {
            setTitle(R.string.warning_title)
            setMessage(message)
            setPositiveButtonText(R.string.button_continue)
            setNegativeButtonText(R.string.button_cancel)
        }.show(parentFragmentManager, tag)
    }

    /** Hands the panel's slide offsets (throttled) to performOnDrag. */
    class PerformOnDragFunction(private val fragment: FullScreenPlayerFragment) : (Any?) -> Unit {
        /**
         * setSlideOffset puts a Float into dragHandler, and this cast relies on it arriving here
         * as a Float.
         */
        override fun invoke(offset: Any?) = fragment.performOnDrag(offset as Float)
    }

    companion object
}
