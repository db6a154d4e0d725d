/*
 * Shows the detail page of one release, whose id comes from the fragment arguments, and turns taps
 * on it into view model calls. setupViews wires the buttons and the two list adapters,
 * setupOptional registers fragment result listeners for the confirmation dialogs, and observeState
 * binds the view model's LiveData to the bind methods and its one-off events to dialogs, snackbars
 * and navigation. Each dialog is shown under a tag made of a name and the release id, and its
 * result listener waits on that same tag. carouselAdapter is assigned in setupViews, so the
 * release sections observer in observeState needs setupViews to have run first.
 */
package release.details

import android.os.Bundle
import android.view.View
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
import app.navigation.RatingOperation
import app.settings.ResourceFlags
import app.ui.list.ScrollPositionHolder
import app.ui.list.SpacingDecoration
import app.ui.view.setOnDebouncedClickListener as onClick
import app.ui.view.setVisible
import app.resources.getBoolean as booleanResource
import app.display.displaySize
import app.display.screenWidth
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import javax.inject.Inject
import app.screen.DestinationFactory
import app.screen.seriesDestination
import app.screen.releaseRatingDestination
import no.rensavo.R
import no.rensavo.databinding.FragmentReleaseDetailsBinding
import player.PlayerViewModel
import player.toc.releaseTocDestination
import presentation.fragment.BaseFragment
import presentation.fragment.requireArgument
import presentation.fragment.showConcurrentConsumptionError
import presentation.fragment.showEntityNotFoundError
import presentation.fragment.showLoginDialog
import presentation.fragment.showOfflineAccessError
import presentation.fragment.showOnlineAccessError
import presentation.fragment.showStreamOnlyOnWifiDialog
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.browse.PlaybackState
import app.browse.ReleaseMediaInfo
import app.catalog.DownloadStatus
import app.catalog.Rating
import app.catalog.ReleaseBundle
import app.ui.view.setTextOrGone
import dagger.hilt.internal.GeneratedComponentManager
import profile.manage.ManageProfilesFragmentInjector
import purchase.ReleasePurchaseDialogFragment
import bookshelf.add.AddToBookshelfDialogFragment
import bookshelf.add.AddToBookshelfRequest
import com.google.android.material.snackbar.Snackbar
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReleaseDetailsFragment2 : BaseFragment(R.layout.fragment_release_details) {
    /**
     * Scoped to this fragment, but created by the activity's factory given below.
     */
    internal val viewModel: ReleaseDetailsViewModel by viewModels()

    /**
     * Hands the base class the same instance this fragment observes.
     */
    override fun getScreenViewModel(): app.base.BaseViewModel2 = viewModel

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this page: the image loader and bars come from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
        // After the component's injection, the two formatters, the scroll holder and the flags are
        // assigned again here, built straight from the context.
        releaseFormatter = DurationFormatter(context)
        dateTimeFormatter = DateFormatter(context)
        positionHandler = ScrollPositionHolder()
        featureRouter = ResourceFlags(context)
    }

    /**
     * Every use goes through ?., so a bind call that comes while this yields null changes nothing.
     */
    val binding by viewBinding(FragmentReleaseDetailsBinding::bind)

    /**
     * Read on first use, so the arguments must be set before the screen name or any dialog tag is
     * first needed.
     */
    private val releaseId: String by lazy { requireArgument<String>(ARG_RELEASE_ID) }

    /**
     * The screen name is the release id itself, while the fixed "release" name is only exposed
     * through screenKey.
     */
    override fun getScreenName(): String = releaseId

    val screenKey: String = SCREEN_NAME

    @Inject lateinit var releaseFormatter: DurationFormatter

    @Inject lateinit var dateTimeFormatter: DateFormatter

    @Inject lateinit var releaseNavigator: PlayerViewModel

    @Inject lateinit var positionHandler: ScrollPositionHolder

    @Inject lateinit var featureRouter: ResourceFlags

    /**
     * Each dialog tag is computed once, on first use, from the release id.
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

    val streamOnlyOnWifiTag: String by lazy {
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

    /**
     * Example: name "cancel_download" and release id "abc" give "cancel_download-abc", so pages of
     * two releases never share a result key.
     */
    private fun dialogTag(name: String): String = "$name-$releaseId"

    // Scrolls back to the top when the shown release is selected again, otherwise opens the selected one.
    private fun scrollOrNavigateToRelease(releaseId: String) {
        // The id is compared with the one this page was opened for.
        if (this.releaseId == releaseId) {
            // Scrolls the page's scroll view back to its top.
            binding?.scrollView?.smoothScrollTo(0, 0)
        } else {
            viewModel.navigateToRelease(releaseId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before setupViews hands the holder to the actor adapter, so saved list
        // positions are there when the adapter first binds.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the holder's positions so onCreate can restore them after the fragment is
        // recreated.
        positionHandler.saveState(outState)
    }

    /**
     * lateinit: it is only set in setupViews, and observeState submits lists to it.
     */
    private lateinit var carouselAdapter: ReleaseCarouselAdapter

    private var actorAdapter: ReleaseDetailsActorAdapter by autoCleared()

    override fun setupViews() {
        // When this flag is set, the bookshelf button is made visible; otherwise it keeps the
        // layout's visibility.
        if (featureRouter.crashReporting) {
            binding?.actions?.bookshelfButton?.setVisible(true)
        }

        // The series carousel under the page: a cover opens its release, the title the series.
        carouselAdapter = ReleaseCarouselAdapter(imageLoader, ::scrollOrNavigateToRelease) { section ->
            viewModel.router.navigate(when (section.kind) {
                // The when has no else, so SERIES is the only Kind entry; adding a kind needs a
                // branch here before it compiles.
                ReleaseCarousel.Kind.SERIES -> DestinationFactory.seriesDestination(section.ownerId)
            })
        }

        // A cover tap ignores its second argument and goes the same way as a carousel cover.
        // Author taps and the navigation button go straight to the view model.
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

        // The carousels, then the contributor sections.
        binding?.recyclerView?.adapter = ConcatAdapter(carouselAdapter, actorAdapter)

        binding?.run {
            // Play and Sample only forward to the view model, which decides what starts and
            // reports problems through the events observed in observeState.
            playButton.onClick {
                viewModel.startPlayback()
            }
            previewButton.onClick {
                viewModel.startPreview()
            }
            openFallbackAppButton.onClick {
                // Asks before the fallback app is opened, with its dialog under this release's
                // openFallbackAppTag.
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
                val context = requireContext()
                val screenSide: Double
                val multiplier: Double
                // Tablets use the display height, phones the screen width. Example: a phone 1080
                // px wide gives 1080 × 0.74 = 799.2, so a 799 px square; a tablet 1600 px high
                // gives 528 px.
                if (context.booleanResource(R.bool.is_tablet)) {
                    screenSide = context.displaySize().height.toDouble()
                    multiplier = 0.33
                } else {
                    screenSide = context.screenWidth().toDouble()
                    multiplier = 0.74
                }
                // toInt drops the fraction; width and height get the same value, so the cover
                // stays square.
                val side = (screenSide * multiplier).toInt()
                width = side
                height = side
            }

            // This button is titled purchase_title in bindReleaseDetails and only shown while the
            // release can be bought.
            moreButton.onClick {
                viewModel.buyRelease()
            }
            actions.run {
                removeFromWishlistButton.onClick {
                    viewModel.removeFromWishlist()
                }
                favoriteButton.onClick {
                    // isActivated is set from the bundle in bindReleaseDetails, so a tap removes a
                    // favourite when it is on and adds one when it is off.
                    if (it.isActivated) {
                        viewModel.removeFromFavorites()
                    } else {
                        viewModel.addToFavorites()
                    }
                }
                finishedButton.onClick {
                    // Only removing from finished asks first; the answer arrives at the
                    // removeFromFinishedTag listener in setupOptional, which calls
                    // removeFromFinished. Marking as finished is direct.
                    if (it.isActivated) {
                        val context = requireContext()
                        val title = context.getString(R.string.remove_from_finished_title)
                        val positiveText = context.getText(R.string.button_yes)
                        val negativeText = context.getText(R.string.button_no)
                        val fragmentManager = parentFragmentManager
                        val tag = removeFromFinishedTag
                        ActionDialogFragment()
                                .apply {
                                    // The same tag goes into the params and to show, and
                                    // setupOptional listens under it.
                                    putBundleArgs("params" to ActionDialogParams(tag, title, null, positiveText, negativeText, null, true, null))
                                }
                                .show(fragmentManager, tag)
                    } else {
                        viewModel.addToFinished()
                    }
                }
                wishlistButton.onClick {
                    // Same toggle as favourites, driven by isInWishlist from the bound bundle.
                    if (it.isActivated) {
                        viewModel.removeFromWishlist()
                    } else {
                        viewModel.addToWishlist()
                    }
                }
                // The view model answers with bookshelvesEvent, which opens the add-to-bookshelf
                // dialog in observeState.
                bookshelfButton.onClick {
                    viewModel.openBookshelves()
                }
            }
            // Rate is enabled only once at least part of a star is chosen; a rating of 0 keeps it
            // disabled.
            ratingBar.setOnRatingChangeListener { rating, _ ->
                rateButton.isEnabled = rating > 0.0
            }
            rateButton.onClick {
                // Sends the bar's count; after a rating exists, bindUserRating hides these
                // quick-rating views.
                viewModel.rateRelease(ratingBar.count)
            }
            // Download starts at once, while remove and cancel first open a warning dialog under
            // this release's tags.
            actions.downloadView.setOnDownloadClickListener(::onDownloadClick)
            actions.downloadView.setOnRemoveClickListener(::onRemoveDownloadClick)
            actions.downloadView.setOnCancelClickListener(::onCancelDownloadClick)
            // The reviews section's title opens the reviews of this release.
            reviewTitle.onClick {
                viewModel.openReleaseState()
            }
            writeReviewButton.onClick {
                // The user's own rating is edited; without one a new rating is written.
                val rating = viewModel.ratingState.value
                // Example: a saved rating with id r1, value 4 and a note opens the editor as
                // Edit(r1, 4, note); with no rating the editor opens as Create.
                val args = if (rating != null) RatingOperation.Edit(rating.id, rating.value, rating.note) else RatingOperation.Create
                viewModel.router.navigate(DestinationFactory.releaseRatingDestination(viewModel.releaseId, args))
            }

            // With no item animator, list updates from submitList are applied without change
            // animations.
            recyclerView.itemAnimator = null
            // This button is looked up by id rather than through the binding;
            // bindTocAvailabilityStatus shows it only for owned releases.
            root.findViewById<View>(R.id.details_button_toc).onClick {
                viewModel.router.navigate(releaseTocDestination(releaseId))
            }
        }
    }

    override fun setupOptional() {
        // Each listener's key is the tag its dialog was shown with. The result bundle holds the
        // pressed button as an Action under "button_action", and ifPositive runs the block only
        // for the positive button.
        setFragmentResultListener(removeFromFinishedTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive { viewModel.removeFromFinished() }
        }
        // The login dialog from playEvent logs out on its positive button.
        setFragmentResultListener(loginTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive { viewModel.logout() }
        }
        // Confirming the remove warning deletes the downloaded release.
        setFragmentResultListener(removeDownloadTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive { viewModel.removeDownload() }
        }
        // Cancelling runs through the view model's launchAction rather than being called directly.
        setFragmentResultListener(cancelDownloadTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive { viewModel.launchAction { viewModel.cancelDownload() } }
        }
        // The bookshelf dialog returns its choice under "result": a new shelf is added by name, an
        // existing one by id. A null result or any other request type does nothing.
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
        // The confirmed download is launched in viewModelScope on the IO dispatcher, so it goes on
        // after this fragment's view is gone.
        setFragmentResultListener(meteredDownloadTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive { viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.confirmMeteredNetworkDownload() } }
        }
        setFragmentResultListener(streamOnlyOnWifiTag) { _, result ->
            // "Stream now": the item the dialog was asked for plays on mobile data.
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action).ifPositive { args ->
                val type = args?.getSerializable("playback_item_type") as? PlaybackItemType
                if (type != null) viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.confirmStreamOnMeteredNetwork(type) }
            }
        }
        // The positive answer to the not-found dialog runs PlaybackRefreshHandler, built with this
        // fragment.
        setFragmentResultListener(releaseNotFoundTag) { _, result ->
            (result.getParcelable<ActionDialogFragment.Action>("button_action") as ActionDialogFragment.Action)
                    .ifPositive(PlaybackRefreshHandler(this))
        }
    }

    override fun observeState() {
        // Each LiveData is bound through its own handler. The events below open dialogs under the
        // per-release tags, so their results reach the listeners in setupOptional.
        observe(viewModel.releaseDetails, ::bindReleaseDetails)
        observe(viewModel.bookmarkCount, ::bindBookmarksNumber)
        observe(viewModel.authorNames, ::bindActorsTitle)
        observe(viewModel.relatedReleases, ::bindActorDetails)
        // Needs carouselAdapter from setupViews; each new list of sections replaces the carousel's
        // content.
        observe(viewModel.releaseSections) { carouselAdapter.submitList(it) }
        observe(viewModel.mediaInfo, ::bindMediaInfo)
        observe(viewModel.ratingState, ::bindUserRating)
        observe(viewModel.downloadState, ::bindDownloadStatus)
        observe(viewModel.activeState, ::bindActivePlaybackState)
        observe(viewModel.downloadCount, ::bindDownloadProgress)
        // Errors are passed to the base class's dispatchViewError.
        observe(viewModel.errorEvent, ::dispatchViewError)

        // The not-found dialog uses releaseNotFoundTag, whose positive answer is handled in
        // setupOptional.
        observe(viewModel.actorResultEvent) {
            showEntityNotFoundError(it, releaseNotFoundTag)
        }
        // The event carries a release id, which becomes the purchase dialog's argument.
        observe(viewModel.urlEvent, ::navigateToPurchaseRelease)
        observe(viewModel.bookshelfNameEvent, ::handleAddedToBookshelf)
        // Asks before downloading over a metered network; yes reaches the meteredDownloadTag
        // listener, which confirms the download.
        observe(viewModel.meteredNetworkEvent) {
            ActionDialogFragment.Builder(requireContext())
                    .apply {
                        setTitle(R.string.warning_title)
                        setMessage(R.string.metered_download_message)
                        setPositiveButtonText(R.string.button_yes)
                        setNegativeButtonText(R.string.button_no)
                    }
                    .show(parentFragmentManager, meteredDownloadTag)
        }

        // The tag is passed both as the dialog's "tag" argument and as its fragment tag, and
        // setupOptional reads the choice under that key.
        observe(viewModel.bookshelvesEvent) {
            AddToBookshelfDialogFragment()
                    .apply {
                        putBundleArgs("tag" to addToBookshelfTag)
                    }
                    .show(parentFragmentManager, addToBookshelfTag)
        }

        // Each of these events only opens its dialog: concurrent use, offline access, online
        // access and login.
        observe(viewModel.stopAction) {
            showConcurrentConsumptionError()
        }
        observe(viewModel.showDialogEvent) {
            showOfflineAccessError()
        }
        observe(viewModel.retryEvent) {
            showOnlineAccessError()
        }
        observe(viewModel.playEvent) {
            showLoginDialog(loginTag)
        }
        observe(viewModel.isLoading, ::bindDataLoadingProgress)
        // showsOffline decides whether the reviews section is shown.
        observe(viewModel.showsOffline, ::bindHasReview)
        // The item type travels inside the dialog's args, so the stream-on-Wi-Fi listener knows
        // what to play.
        observe(viewModel.stopEvent) { playbackItemType: PlaybackItemType ->
            showStreamOnlyOnWifiDialog(streamOnlyOnWifiTag, bundleOf("playback_item_type" to playbackItemType))
        }

        // Ownership decides whether the table of contents button is shown.
        observe(viewModel.isOwned, ::bindTocAvailabilityStatus)
    }

    // The table of contents is offered for a release the user owns.
    private fun bindTocAvailabilityStatus(isOwned: Boolean) {
        // The view is looked up by id, as in setupViews.
        binding?.root?.findViewById<View>(R.id.details_button_toc)?.isVisible = isOwned
    }

    // The release: cover, title, contributors, description, average rating and the buttons its
    // access allows: Sample with access to its preview only, else Play, and Buy while it has a
    // price and the user has no access.
    private fun bindReleaseDetails(details: ReleaseDetailsViewData) {
        val bundle = details.releaseBundle
        binding?.run {
            // The cover is loaded through the image loader this fragment gets from its component.
            coverView.loadCover(imageLoader, bundle.release.cover)
            titleText.text = bundle.release.title
            // Only contributors with the NARRATOR role are listed here; author names come
            // separately through bindActorsTitle.
            narratorsText.setElements(bundle.actors.filter { it.role == app.catalog.ActorRole.NARRATOR }) { it.actor.name }
            descriptionText.setTextOrGone(bundle.release.description)
            // A release with no average rating hides the rating view, and its value is set only
            // when present.
            ratingView.isVisible = bundle.rating != null
            bundle.rating?.let { ratingView.setRating(it.value) }
            // Play stays as the layout has it unless the access says the preview only (the player
            // and the stream server check the access again).
            playButton.isVisible = bundle.hasReleaseAccess || !bundle.hasPreviewAccess
            // Worked cases: with release access, Play shows and Sample hides; with only preview
            // access, Play hides and Sample shows; with neither, Play shows and Sample hides.
            previewButton.isVisible = !bundle.hasReleaseAccess && bundle.hasPreviewAccess
            // Buy shows only without release access and with at least one price; null or empty
            // prices hide it.
            moreButton.isVisible = !bundle.hasReleaseAccess && !bundle.prices.isNullOrEmpty()
            moreButton.setText(R.string.purchase_title)
            // A null flag hides the button; otherwise it is activated only when the flag is true.
            actions.wishlistButton.isVisible = bundle.isInWishlist != null
            actions.wishlistButton.isActivated = bundle.isInWishlist == true
            // Always hidden here, whatever the wishlist state.
            actions.removeFromWishlistButton.isVisible = false
            actions.favoriteButton.isVisible = bundle.isFavorite != null
            actions.favoriteButton.isActivated = bundle.isFavorite == true
            // Drives the finished button's toggle: activated means a tap asks to remove.
            actions.finishedButton.isActivated = bundle.isFinished
        }
    }

    /**
     * Replaces the contributor sections in the second part of the concat adapter.
     */
    private fun bindActorDetails(sections: List<app.browse.ReleaseSectionItem>) = actorAdapter.submitList(sections)

    private fun bindActorsTitle(names: List<String>) {
        // Names are shown as they come, each element being the string itself.
        binding?.authorsText?.setElements(names) { it }
    }

    // The bookmarks row: "N bookmarks" while the release has any; a tap opens the bookmarks screen.
    private fun bindBookmarksNumber(count: Int) {
        binding?.actions?.bookmarksButton?.run {
            isVisible = count > 0
            // count is both the plural quantity and the format argument; for 0 the row is hidden,
            // but its text is still set.
            text = resources.getQuantityString(R.plurals.bookmarks_title, count, count)
            // The click listener is set again on each count, and passes the title as it is shown
            // at tap time.
            onClick { viewModel.bookmarkActions.openBookmarks(viewModel.releaseId, binding?.titleText?.text?.toString()) }
        }
    }

    // Position and duration at the user's speed, or the release's label.
    private fun bindMediaInfo(info: ReleaseMediaInfo?) {
        binding?.run {
            when (info) {
                is ReleaseMediaInfo.Some -> {
                    // Release-level values come first; the item's duration and position are only
                    // the fallback.
                    val duration = info.duration ?: info.itemDuration
                    val position = info.position ?: info.itemPosition
                    durationText.setTextOrGone(duration?.let { releaseFormatter.formatScaledMillis(it, info.speed) })
                    // Progress text needs both a position and a duration; if either is missing,
                    // the row is hidden.
                    progressText.setTextOrGone(if (position != null && duration != null)
                        getString(R.string.details_progress, releaseFormatter.formatScaledMillis(position, info.speed),
                            releaseFormatter.formatScaledMillis(duration, info.speed)) else null)
                    progressIndicator.isVisible = position != null && duration != null && duration > 0
                    // A zero or negative duration hides the bar and skips the division. Example:
                    // position 1,800,000 ms of 7,200,000 ms gives 1,800,000 × 100 / 7,200,000 =
                    // 25.
                    if (position != null && duration != null && duration > 0) {
                        progressIndicator.progress = (position * 100 / duration).toInt()
                    }
                }
                is ReleaseMediaInfo.Label -> durationText.setTextOrGone(info.label)
                // With no info at all, the duration text is hidden.
                null -> durationText.setTextOrGone(null)
            }
        }
    }

    // The user's own rating replaces the quick-rating stars.
    private fun bindUserRating(rating: Rating?) {
        binding?.run {
            userRatingView.isVisible = rating != null
            rating?.let { userRatingView.setRating(it.value.toFloat()) }
            // Its note shows under the stars; none or a blank one hides the row (RatingUpdater).
            root.findViewById<android.widget.TextView>(R.id.details_user_rating_note).setTextOrGone(rating?.note)
            // The quick-rating stars and the Rate button show only while the user has no rating.
            setRatingViewsVisible(rating == null)
        }
    }

    private fun bindDownloadStatus(status: DownloadStatus) {
        // The download view gets the status as it is; its click listeners were set in setupViews.
        binding?.actions?.downloadView?.setDownloadStatus(status)
    }

    // Both play buttons show whether this release is the one playing.
    private fun bindActivePlaybackState(state: PlaybackState) {
        binding?.run {
            // The same state goes to both buttons; bindReleaseDetails decides which one is
            // visible.
            playButton.playbackState = state
            previewButton.playbackState = state
        }
    }

    private fun bindDownloadProgress(progress: Int) {
        // Progress is forwarded as it comes, with no scaling here.
        binding?.actions?.downloadView?.setDownloadProgress(progress)
    }

    private fun bindDataLoadingProgress(loading: Boolean) {
        // The progress bar follows the view model's loading flag.
        binding?.progressBar?.isVisible = loading
    }

    // The reviews section shows only when the release has reviews.
    private fun bindHasReview(hasReviews: Boolean) = setReviewViewsVisible(hasReviews)

    /**
     * Starts the download at once; a metered network comes back as meteredNetworkEvent.
     */
    private fun onDownloadClick() = viewModel.download()

    // Removing and cancelling a download each ask first, under this release's tags.
    private fun onRemoveDownloadClick() = showDownloadWarningDialog(removeDownloadTag)

    private fun onCancelDownloadClick() = showDownloadWarningDialog(cancelDownloadTag)

    /**
     * Builds the shared warning dialog for remove and cancel; the tag decides which listener in
     * setupOptional acts on the answer.
     */
    private fun showDownloadWarningDialog(tag: String) {
        val context = requireContext()
        val title = context.getString(R.string.warning_title)
        // The message names the release title, or the release id while the details are not loaded
        // yet.
        val message = getString(R.string.warning_body, viewModel.releaseDetails.value?.releaseBundle?.release?.title ?: releaseId)
        ActionDialogFragment()
                .apply {
                    // Both dialogs use the same remove and no labels; the tag is passed in the
                    // params and to show.
                    putBundleArgs("params" to ActionDialogParams(tag, title, message, context.getText(R.string.button_remove), context.getText(R.string.button_no), null, true, null))
                }
                .show(parentFragmentManager, tag)
    }

    /**
     * Confirms with a short snackbar naming the bookshelf the view model reports.
     */
    private fun handleAddedToBookshelf(bookshelfName: String) =
        showSnackbar(Snackbar.LENGTH_SHORT, getString(R.string.details_added_to_bookshelf, bookshelfName))

    private fun navigateToPurchaseRelease(releaseId: String) {
        // The dialog names the price the page shows (read as "release_price"; none gives the plain text).
        val price = viewModel.releaseDetails.value?.releaseBundle?.prices?.firstOrNull()?.price ?: 0f
        // Shown under ReleasePurchaseDialogFragment.TAG rather than a per-release tag.
        ReleasePurchaseDialogFragment().putBundleArgs("release_id" to releaseId, "release_price" to price).show(parentFragmentManager, ReleasePurchaseDialogFragment.TAG)
    }

    /**
     * Shows or hides the divider, title, text and write-review button of the reviews section
     * together.
     */
    fun setReviewViewsVisible(visible: Boolean) {
        binding?.run {
            reviewDivider.isVisible = visible
            reviewTitle.isVisible = visible
            reviewText.isVisible = visible
            writeReviewButton.isVisible = visible
        }
    }

    /**
     * Shows or hides the quick-rating title, stars and Rate button together, as bindUserRating
     * asks.
     */
    fun setRatingViewsVisible(visible: Boolean) {
        binding?.run {
            ratingTitle.isVisible = visible
            ratingBar.isVisible = visible
            rateButton.isVisible = visible
        }
    }

    /**
     * The argument key, the screen name, and the dialog names that dialogTag joins with the
     * release id.
     */
    companion object {
        private const val SCREEN_NAME = "release"
        private const val ARG_RELEASE_ID = "release_id"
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
