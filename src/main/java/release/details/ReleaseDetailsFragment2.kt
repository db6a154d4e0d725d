package release.details

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.catalog.PlaybackItemType
import app.concurrent.viewBinding
import app.format.DateFormatter
import app.format.DurationFormatter
import app.fragment.autoclear.autoCleared
import app.fragment.autoclear.putBundleArgs
import app.lifecycle.observe
import app.rating2.RatingDestinationArgs
import app.settings.ResourceFlags
import app.ui.list.ScrollPositionHolder
import app.ui.list.SpacingDecoration
import app.ui.view.onClick
import app.ui.view.setVisible
import app.util.booleanResource
import app.util.displaySize
import app.util.screenWidth
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import javax.inject.Inject
import navigation.Destinations
import no.rensavo.R
import no.rensavo.databinding.FragmentReleaseDetailsBinding
import player.PlayerViewModel
import presentation.fragment.BaseFragment
import presentation.fragment.requireArgument
import presentation.fragment.showConcurrentConsumptionError
import presentation.fragment.showEntityNotFoundError
import presentation.fragment.showLoginDialog
import presentation.fragment.showOfflineAccessError
import presentation.fragment.showOnlineAccessError
import presentation.fragment.showStreamOnlyOnWifiDialog
import bookshelf.add.AddToBookshelfDialogFragment
import bookshelf.add.AddToBookshelfRequest
import release.SeriesReleaseSectionAdapter

class ReleaseDetailsFragment2 : BaseFragment(R.layout.fragment_release_details) {
    internal val viewModel: ReleaseDetailsViewModel by viewModels()

    override fun getScreenViewModel() = viewModel

    private val binding by viewBinding(FragmentReleaseDetailsBinding::bind)

    /**
     * The id is read from the arguments on first use; requireArgument is expected to fail when
     * ARG_RELEASE_ID was not supplied.
     */
    private val releaseId: String by lazy { requireArgument<String>(ARG_RELEASE_ID) }

    override fun getScreenName(): String = releaseId

    val screenKey: String = SCREEN_NAME

    @Inject lateinit var releaseFormatter: DurationFormatter

    @Inject lateinit var dateTimeFormatter: DateFormatter

    @Inject lateinit var releaseNavigator: PlayerViewModel

    @Inject lateinit var positionHandler: ScrollPositionHolder

    @Inject lateinit var featureRouter: ResourceFlags

    /**
     * The tags are lazy because releaseId comes from the arguments, which are not available while
     * the fragment is being constructed.
     */
    private val meteredDownloadTag: String by lazy {
        dialogTag(DIALOG_METERED_DOWNLOAD)
    }

    private val cancelDownloadTag: String by lazy {
        dialogTag(DIALOG_CANCEL_DOWNLOAD)
    }

    private val removeDownloadTag: String by lazy {
        dialogTag(DIALOG_REMOVE_DOWNLOAD)
    }

    private val removeFromFinishedTag: String by lazy {
        dialogTag(DIALOG_REMOVE_FROM_FINISHED)
    }

    private val streamOnlyOnWifiTag: String by lazy {
        dialogTag(DIALOG_STREAM_ONLY_ON_WIFI)
    }

    private val releaseNotFoundTag: String by lazy {
        dialogTag(DIALOG_RELEASE_NOT_FOUND)
    }

    private val loginTag: String by lazy {
        dialogTag(DIALOG_LOGIN)
    }

    private val addToBookshelfTag: String by lazy {
        dialogTag(DIALOG_ADD_TO_BOOKSHELF)
    }

    private val openFallbackAppTag: String by lazy {
        dialogTag(DIALOG_OPEN_FALLBACK_APP)
    }

    private var actorAdapter: ReleaseDetailsActorAdapter by autoCleared()

    private var seriesAdapter: SeriesReleaseSectionAdapter by autoCleared()

    /**
     * Dialog tags include the release id, so each release screen gets its own fragment-result
     * keys. A FragmentManager keeps one listener per key, so a shared key would let one release
     * screen replace another's listener. Example: "login" and release "42" give "login-42".
     */
    private fun dialogTag(name: String): String = "$name-$releaseId"

    // Scrolls back to the top when the shown release is selected again, otherwise opens the selected one.
    private fun scrollOrNavigateToRelease(releaseId: String) {
        if (this.releaseId == releaseId) {
            binding?.scrollView?.smoothScrollTo(0, 0)
        } else {
            viewModel.navigateToRelease(releaseId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Positions are restored before setupViews passes positionHandler to both adapters, so the
        // rebuilt lists can reuse them. The bundle is null on first creation.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the same positions that onCreate restores.
        positionHandler.saveState(outState)
    }

    override fun setupViews() {
        // This only ever shows the button. When the flag is off, the button keeps the visibility
        // set in the layout.
        if (featureRouter.crashReporting) {
            binding?.actions?.bookshelfButton?.setVisible(true)
        }

        actorAdapter = ReleaseDetailsActorAdapter(
                imageLoader,
                positionHandler,
                featureRouter.debugLogging,
                onCoverClick = { release, _ ->
                    scrollOrNavigateToRelease(release)
                },
                onAuthorClick = viewModel::navigateToActorDetails,
                onNavigationButtonClick = viewModel::navigateToActors,
                dateTimeFormatter = dateTimeFormatter
        )

        seriesAdapter = SeriesReleaseSectionAdapter(
                imageLoader,
                positionHandler,
                featureRouter.debugLogging,
                onCoverClick = { release, _ ->
                    scrollOrNavigateToRelease(release)
                },
                onTitleClick = viewModel::navigateToSeriesDetails,
                dateTimeFormatter = dateTimeFormatter
        )

        binding?.run {
            headerView.setOnClickListener(HeaderClickListener(this@ReleaseDetailsFragment2))
            playButton.onClick {
                viewModel.startPlayback()
            }
            openFallbackAppButton.onClick {
                ActionDialogFragment.Builder(requireContext())
                        .apply {
                            setTitle(R.string.warning_title)
                            setMessage(R.string.fallback_app_message)
                            setPositiveButtonText(R.string.button_open)
                            setNegativeButtonText(R.string.button_cancel)
                        }
                        .show(parentFragmentManager, openFallbackAppTag)
            }

            // The cover is a square sized relative to the screen.
            coverContainer.updateLayoutParams {
                // On tablets the side is 33% of the display height, elsewhere 74% of the screen
                // width. For a 1080 px wide phone, 1080 * 0.74 = 799.2, which becomes 799 px.
                // toInt truncates, so the side never rounds up.
                val context = requireContext()
                val screenSide: Double
                val multiplier: Double
                if (context.booleanResource(R.bool.is_tablet)) {
                    screenSide = context.displaySize().height.toDouble()
                    multiplier = 0.33
                } else {
                    screenSide = context.screenWidth().toDouble()
                    multiplier = 0.74
                }
                val side = (screenSide * multiplier).toInt()
                width = side
                height = side
            }

            moreButton.setOnClickListener(ReleaseDetailsClickListener(this@ReleaseDetailsFragment2, 0))
            actions.run {
                removeFromWishlistButton.onClick {
                    viewModel.removeFromWishlist()
                }
                favoriteButton.onClick {
                    if (it.isActivated) {
                        viewModel.removeFromFavorites()
                    } else {
                        viewModel.addToFavorites()
                    }
                }
                finishedButton.onClick {
                    if (it.isActivated) {
                        viewModel.removeFromFinished()
                    } else {
                        viewModel.addToFinished()
                    }
                }
                wishlistButton.onClick {
                    if (it.isActivated) {
                        val context = requireContext()
                        val title = context.getString(R.string.remove_from_finished_title)
                        val positiveText = context.getText(R.string.button_yes)
                        val negativeText = context.getText(R.string.button_no)
                        val fragmentManager = parentFragmentManager
                        // The same tag goes into the dialog params and into show(), so the answer
                        // comes back under the key registered for removeFromFinishedTag.
                        val tag = removeFromFinishedTag
                        ActionDialogFragment()
                                .apply {
                                    putBundleArgs("params" to ActionDialogParams(tag, title, null, positiveText, negativeText, null, true, null))
                                }
                                .show(fragmentManager, tag)
                    } else {
                        viewModel.addToWishlist()
                    }
                }
                bookshelfButton.onClick {
                    viewModel.openBookshelves()
                }
                downloadInfoButton.onClick {
                    viewModel.navigateToDownload()
                }
            }
            // A rating of zero keeps the rate button disabled, so zero is never submitted.
            ratingBar.setOnRatingChangeListener { rating, _ ->
                rateButton.isEnabled = rating > 0.0
            }
            rateButton.onClick {
                viewModel.rateRelease(ratingBar.count)
            }
            writeReviewButton.onClick {
                // Until playbackState has emitted a value, tapping does nothing.
                val rating = viewModel.playbackState.value
                if (rating != null) {
                    val args = RatingDestinationArgs.ReleaseTitleDestination(rating.release, rating.mainAuthor, rating.seriesEntry)
                    viewModel.router.navigate(Destinations.releaseRatingDestination(viewModel.releaseId, args))
                }
            }
            actions.downloadView.setOnDownloadClickListener(::onDownloadClick)
            actions.downloadView.setOnRemoveClickListener(::onRemoveDownloadClick)
            actions.downloadView.setOnCancelClickListener(::onCancelDownloadClick)
            actions.releaseGroupButton.onClick {
                viewModel.navigateToReleaseGroup()
            }

            // Item updates are applied without change animations.
            recyclerView.itemAnimator = null

            // The series section is listed before the actors section.
            recyclerView.adapter = ConcatAdapter(seriesAdapter, actorAdapter)

            recyclerView.addItemDecoration(SpacingDecoration(requireContext(), valueResId = R.dimen.spacing_m, verticalOnly = true))
        }
    }

    override fun setupOptional() {
        // Each listener uses the tag its dialog was shown with. The non-null cast throws when a
        // result has no "button_action", so every dialog on these keys must set it. Only a
        // positive action runs the handler; other actions do nothing.
        setFragmentResultListener(removeFromFinishedTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(UpdateDownloadUrlsContinuation(this))
        }
        setFragmentResultListener(loginTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(StartLoadListener(this))
        }
        setFragmentResultListener(meteredDownloadTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(StartRefreshListener(this))
        }
        setFragmentResultListener(cancelDownloadTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(CancelAndRestartListener(this))
        }
        setFragmentResultListener(removeDownloadTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(ReleaseDetailsInitAction(this))
        }
        setFragmentResultListener(addToBookshelfTag) { _, result ->
            val addToBookshelf = result.getParcelable<AddToBookshelfRequest>("result")
            if (addToBookshelf != null) {
                if (addToBookshelf is AddToBookshelfRequest.AddToNewBookshelf) {
                    viewModel.addToBookshelf(addToBookshelf.bookshelfName)
                } else if (addToBookshelf is AddToBookshelfRequest.AddToExistingBookshelf) {
                    viewModel.handleBookshelfPositiveClick(addToBookshelf.bookshelfId)
                }
            }
        }
        setFragmentResultListener(streamOnlyOnWifiTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(PlaybackItemTypeHandler(this))
        }
        setFragmentResultListener(releaseNotFoundTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(PlaybackRefreshHandler(this))
        }
        setFragmentResultListener(openFallbackAppTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(ReleaseIdValidator(this))
        }
    }

    override fun observeState() {
        // Each LiveData is bound through its own handler. The events below open dialogs under the
        // per-release tags, so their results reach the listeners in registerResultListeners.
        observe(viewModel.release, ::bindReleaseDetails)
        observe(viewModel.trackCount, ::bindBookmarksNumber)
        observe(viewModel.relatedReleases, ::bindActorDetails)
        observe(viewModel.authorNames, ::bindActorsTitle)
        observe(viewModel.mediaInfo, ::bindSeriesDetails)
        observe(viewModel.playbackState, ::bindUserRating)
        observe(viewModel.downloadState, ::bindMediaInfo)
        observe(viewModel.activeState, ::bindActivePlaybackState)
        observe(viewModel.downloadCount, ::bindDownloadProgress)
        observe(viewModel.ratingState, ::bindDownloadStatus)
        observe(viewModel.viewErrorEvent, ::handleErrorEvent)

        observe(viewModel.shareEvent) {
            showEntityNotFoundError(it, releaseNotFoundTag)
        }
        observe(viewModel.downloadProgressEvent, ::navigateToPurchaseRelease)
        observe(viewModel.bookshelfNameEvent, ::handleAddedToBookshelf)

        observe(viewModel.playEvent) {
            // The tag goes into the arguments as well as into show(), so the dialog can report its
            // result under the key the listener above expects.
            AddToBookshelfDialogFragment()
                    .apply {
                        putBundleArgs("tag" to addToBookshelfTag)
                    }
                    .show(parentFragmentManager, addToBookshelfTag)
        }

        observe(viewModel.pauseEvent) {
            ActionDialogFragment.Builder(requireContext())
                    .apply {
                        setTitle(R.string.warning_title)
                        setMessage(R.string.metered_download_message)
                        setPositiveButtonText(R.string.button_yes)
                        setNegativeButtonText(R.string.button_no)
                    }
                    .show(parentFragmentManager, meteredDownloadTag)
        }

        observe(viewModel.stopEvent, ::showRemoveDownloadWarningDialog)
        observe(viewModel.retryEvent, ::showCancelDownloadWarningDialog)
        observe(viewModel.urlEvent) {
            showConcurrentConsumptionError()
        }
        observe(viewModel.showDialogEvent) {
            showOfflineAccessError()
        }
        observe(viewModel.shareTextEvent) {
            showOnlineAccessError()
        }
        observe(viewModel.isBusy) {
            showLoginDialog(loginTag)
        }
        observe(viewModel.isLoading, ::bindRemoveFromFinishedProgress)
        observe(viewModel.isError, ::bindDataLoadingProgress)
        observe(viewModel.showsOffline, ::bindHasReview)
        observe(viewModel.playbackItemTypeEvent) { playbackItemType: PlaybackItemType ->
            showStreamOnlyOnWifiDialog(streamOnlyOnWifiTag, bundleOf("playback_item_type" to playbackItemType))
        }

        observe(viewModel.isOwned, ::bindTocAvailabilityStatus)
    }

    fun setReviewViewsVisible(visible: Boolean) {
        // Nothing happens while there is no view binding.
        binding?.run {
            reviewDivider.isVisible = visible
            reviewTitle.isVisible = visible
            reviewText.isVisible = visible
            writeReviewButton.isVisible = visible
        }
    }

    fun setRatingViewsVisible(visible: Boolean) {
        // Nothing happens while there is no view binding.
        binding?.run {
            ratingTitle.isVisible = visible
            ratingBar.isVisible = visible
            rateButton.isVisible = visible
        }
    }

    companion object {
        /**
         * SCREEN_NAME is fixed for every release, while screenName varies with the release id.
         */
        private const val SCREEN_NAME = "release"
        private const val ARG_RELEASE_ID = "release_id"
        /**
         * These dialog names are combined with the release id by dialogTag and are never used
         * alone as keys.
         */
        private const val DIALOG_METERED_DOWNLOAD = "metered_download"
        private const val DIALOG_CANCEL_DOWNLOAD = "cancel_download"
        private const val DIALOG_REMOVE_DOWNLOAD = "remove_download"
        private const val DIALOG_REMOVE_FROM_FINISHED = "remove_from_finished"
        private const val DIALOG_STREAM_ONLY_ON_WIFI = "stream_only_on_wifi"
        private const val DIALOG_RELEASE_NOT_FOUND = "release_not_found"
        private const val DIALOG_LOGIN = "login"
        private const val DIALOG_ADD_TO_BOOKSHELF = "add_to_bookshelf"
        private const val DIALOG_OPEN_FALLBACK_APP = "open_fallback_app"
    }
}
