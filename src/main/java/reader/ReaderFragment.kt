/*
 * Runs the reader screen: it shows a publication in the reader view, passes taps, slider moves,
 * bookmark and download buttons to ReaderViewModel, and redraws itself from the view model's
 * LiveData and flows. observeState stores the wide-page flag in the saved state, asks the view
 * model to reload, and then binds progress, theme, download state and error events to the views.
 * Dialogs report back through fragment result listeners registered in setupOptional, each keyed by
 * the same string used as that dialog's tag or params key. Back presses, the finish button and
 * taps on the reader all go through checkReaderEndReached.
 */
package reader

import android.content.res.ColorStateList
import android.os.Build
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import app.fragment.autoclear.putBundleArgs
import presentation.fragment.BaseFragment
import presentation.fragment.showConcurrentConsumptionError as displayConcurrentError
import presentation.fragment.showEntityNotFoundError as displayEntityNotFound
import presentation.fragment.showOfflineAccessError as displayOfflineError
import presentation.fragment.showOnlineAccessError as displayOnlineError
import presentation.fragment.requireArgument
import presentation.fragment.showLoginDialog as requireHoursLogin
import presentation.fragment.showStreamOnlyOnWifiDialog
import bookmarks.CreateBookmarkDialogFragment
import app.reader.toc.ReaderContentDialogFragment as BookmarkListFragment
import com.google.android.material.slider.Slider
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentReaderBinding
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import profile.manage.ManageProfilesFragmentInjector
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import app.resources.ResourceUtils.isTablet as isWideScreen
import errors.ViewError
import app.blur.orFalse
import app.settings.ResourceFlags
import ui.insets.applyCoordinatorInsets as applySystemBarInsets
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import app.lifecycle.observe as observeNullable
import app.catalog.ActiveReaderProgress
import app.catalog.ReaderItemConfig
import app.catalog.ReleaseBundle
import app.catalog.DownloadStatus as ReleaseDownloadStatus
import app.browse.BookmarkRequest
import no.rensavo.R
import app.reader.toc.ReaderContentDialogFragment as TableOfContentsFragment
import app.dispatch.LogHelper
import viewdata.ReaderProgressViewData as ActiveReaderProgressViewData
import viewdata.ItemSource
import viewdata.ReaderThemeViewData as ThemeViewData
import app.concurrent.fragmentViewBinding
import app.ui.view.setGone as hide
import app.ui.view.setOnDebouncedClickListener as onClick
import app.ui.view.setVisible
import app.viewmodel2.WebViewDialogFragment
import reader.theme.ReaderThemeDialogFragment

@AndroidEntryPoint
class ReaderFragment : BaseFragment(R.layout.fragment_reader) {

    /**
     * Read for readerEnabled, which gates the reader views and the initial reload, and for
     * downloadsEnabled, which gates the download controls; onAttach replaces whatever was injected
     * with a ResourceFlags built from the attaching context.
     */
    @Inject
    lateinit var featureRouter: ResourceFlags

    private var pendingRestore = false

    /**
     * Created through the activity's factory returned by defaultViewModelProviderFactory below, so
     * the ReaderViewModel instance lives as long as this fragment, not its view.
     */
    val viewModel: ReaderViewModel by viewModels()

    override fun getScreenViewModel() = viewModel

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this screen: the image loader and bars come from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
        // Runs after injection, so the later reads in setupViews, observeState and bindActiveItem
        // see this instance.
        featureRouter = ResourceFlags(context)
    }

    override fun getScreenName() = "reader"

    /**
     * Nullable, so each use goes through ?. or an early return, and a result arriving after the
     * view is gone changes nothing.
     */
    internal val binding: FragmentReaderBinding? by fragmentViewBinding(FragmentReaderBinding::bind)

    /**
     * Computed once, on first read in observeState, and kept across view recreation; both the
     * resource flag and the wide-screen check must be true, and a missing context falls to
     * orFalse().
     */
    private val isWidePageMode: Boolean by lazy {
        context?.resources?.getBoolean(R.bool.usePagedWideScreen).orFalse() && isWideScreen(context)
    }

    /**
     * Built enabled; it replaces the default back action with the end-of-item check while the
     * fragment is resumed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            checkReaderEndReached()
        }
    }

    override fun onDestroyView() {
        // The reader is closed before super tears the view down, while the binding can still be
        // reached, and the view model state is reloaded so a new view starts from it.
        binding?.reader?.close()
        viewModel.reloadState()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback on pause and adding it again on resume keeps back handling limited
        // to the resumed state.
        backCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // isEnabled is set to true again on each resume; registering with viewLifecycleOwner also
        // drops the callback when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback.apply { isEnabled = true })
    }

    /**
     * Each listener key must match the tag or params key of the dialog that sends it; every
     * ActionDialog result must carry an Action under "button_action", since the non-null cast
     * throws otherwise.
     */
    override fun setupOptional() {
        // Selector picked in the table of contents
        setFragmentResultListener(TableOfContentsFragment.TAG) { _, result ->
            result.getString("selector")?.let { selector ->
                binding?.reader?.loadDocument(selector)
            } ?: showNoSelectorMessage()
        }

        // A missing or wrong-typed result yields null on either branch, and no bookmark is
        // created.
        setFragmentResultListener(CreateBookmarkDialogFragment.TAG) { _, result ->
            // The typed getSerializable overload needs API 33
            val bookmark = if (Build.VERSION.SDK_INT >= 33) {
                result.getSerializable("bookmark_create_result", BookmarkRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getSerializable("bookmark_create_result") as? BookmarkRequest
            }
            bookmark?.let {
                viewModel.createBookmark(it)
            }
        }

        setFragmentResultListener("metered_download_warning_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            // Key matches the dialog built by the meteredWarning observer in observeState.
            action.ifPositive(BundleLaunchOne(this))
        }

        setFragmentResultListener("cancel_download_warning_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(BundleCancelAndLaunch(this))
        }

        setFragmentResultListener("remove_download_warning_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(BundleLaunchDownload(this))
        }

        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            // The positive action and a Negative ("not now") action are handled independently. A
            // Negative action passes its args to the listener that closes the reader.
            action.ifPositive(BundleLaunchThree(this))
            // The close-reader listener is built on every result but invoked only for a Negative
            // action.
            val wifiListener = BundleCloseReader(this)
            if (action is ActionDialogFragment.Action.Negative) {
                wifiListener.invoke(action.args)
            }
        }

        setFragmentResultListener("online_access_error_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(ReaderRestoreStateLambda(this))
        }

        setFragmentResultListener("offline_access_error_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(ReaderSaveStateLambda(this))
        }

        setFragmentResultListener("concurrent_consumption_error_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive(ReaderStopLambda(this))
        }
    }

    /**
     * With the reader disabled, only the unavailable text is shown; the progress bar and reader
     * stay hidden.
     */
    override fun setupViews() {
        binding?.run {
            readerUnavailableText.setVisible(!featureRouter.readerEnabled)
            progressBar.setVisible(featureRouter.readerEnabled)
            reader.setVisible(featureRouter.readerEnabled)
        }

        binding?.run {
            containerCoordinator.applySystemBarInsets()

            // Same path as the back callback, so finishing and going back report the end state
            // alike.
            finish.onClick {
                checkReaderEndReached()
            }

            bookmarkList.onClick {
                // Posts the current bookmark state as a request, which observeState routes to
                // showCreateBookmarkDialog; with no state nothing happens.
                viewModel.bookmarkState.value?.let { viewModel.bookmarkRequest.postValue(it) }
            }

            // isActivated mirrors isFavorite from bindActiveItem, so the same button adds or
            // removes the bookmark.
            bookmark.onClick { view ->
                if (view.isActivated) {
                    viewModel.removeBookmark()
                } else {
                    viewModel.addBookmark()
                }
            }

            slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    // Jumps to the slider's value at the moment the touch starts; drag changes go
                    // to SliderChangeListener, and releasing does nothing.
                    reader.goToPage(slider.value.toInt())
                }

                override fun onStopTrackingTouch(slider: Slider) {
                }
            })
            slider.addOnChangeListener(SliderChangeListener(this@ReaderFragment))

            reader.setOnClickListener { checkReaderEndReached() }
            reader.setOnNavigationEventListener { uri -> viewModel.navigateToBrowsableUri(uri.toString()) }
            reader.setAnnotationClickListener(::showWebViewDialog)

            note.onClick {
                // requireArgument needs the "release_id" argument this fragment was opened with;
                // the same key is forwarded to the sheet.
                val releaseId: String = requireArgument("release_id")
                val bottomSheetFragment = TableOfContentsFragment()
                bottomSheetFragment.putBundleArgs("release_id" to releaseId)
                bottomSheetFragment.show(
                    parentFragmentManager,
                    TableOfContentsFragment.TAG
                )
            }

            downloadControls.setOnDownloadClickListener(::onDownloadClick)
            downloadControls.setOnRemoveClickListener(::onRemoveDownloadClick)
            downloadControls.setOnCancelClickListener(::onCancelDownloadClick)

            appearance.onClick {
                ReaderThemeDialogFragment().show(parentFragmentManager, ReaderThemeDialogFragment.className)
            }

            // Opens the same contents dialog class as the note button, under the same tag, so a
            // selection also comes back through the TAG listener in setupOptional.
            showBookmarks.onClick {
                // The contents/bookmarks sheet reads its release from "release_id".
                BookmarkListFragment()
                    .putBundleArgs("release_id" to requireArgument<String>("release_id"))
                    .show(parentFragmentManager, BookmarkListFragment.TAG)
            }
        }
    }

    override fun observeState() {
        if (featureRouter.readerEnabled) {
            // Stored before reload(null) so the reload can read it; when the reader is disabled
            // neither step runs, but all observers below are still registered.
            viewModel.savedStateHandle.set("wide_page_mode", isWidePageMode)
            viewModel.reload(null)
        }

        observeNullable(viewModel.bookmarkRequest, ::showCreateBookmarkDialog)
        observeNullable(viewModel.publicationConfig, ::loadPublication)
        observeNullable(viewModel.progressViewState, ::bindProgress)
        // Repeated equal loading values are dropped, so show or hide is not posted twice in a row.
        observeNullable(viewModel.contentLoading.distinctUntilChanged(), ::bindContentLoadingState)
        observeNullable(viewModel.sectionName, ::bindSectionName)
        observeNullable(viewModel.themeState, ::applyTheme)
        observeNullable(viewModel.errorEvent, ::handleErrorEvent)
        // Both flows are collected as LiveData on Dispatchers.IO and delivered to the binders on
        // the observer side.
        observeNullable(viewModel.downloadProgressFlow.asLiveData(Dispatchers.IO), ::bindDownloadProgress)
        observeNullable(viewModel.downloadStatusFlow.asLiveData(Dispatchers.IO), ::bindDownloadStatus)
        observeNullable(viewModel.activeItem, ::bindActiveItem)
        // The Builder shows the dialog under "metered_download_warning_dialog", the key its result
        // listener in setupOptional waits on.
        observeNullable(viewModel.meteredWarning) {
            ActionDialogFragment.Builder(requireContext()).apply {
                setTitle(R.string.warning_title)
                setMessage(R.string.streaming_warning_body)
                setPositiveButtonText(R.string.button_continue)
                setNegativeButtonText(R.string.button_cancel)
                show(parentFragmentManager, "metered_download_warning_dialog")
            }
        }
        observeNullable(viewModel.removeWarning, ::showRemoveDownloadWarningDialog)
        observeNullable(viewModel.cancelWarning, ::showCancelDownloadWarningDialog)
        observeNullable(viewModel.loginEvent) { requireHoursLogin() }
        observeNullable(viewModel.entityNotFound) { displayEntityNotFound(app.browse.ActorLoadResult.Success(null)) }
        observeNullable(viewModel.offlineError) { displayOfflineError() }
        observeNullable(viewModel.onlineError) { displayOnlineError() }
        // The event carries a flag; the dialog is shown only when it is true.
        observeNullable(viewModel.concurrentError) { if (it.value) displayConcurrentError() }
        // Streaming refused on a metered network while opening: "stream now" retries (BundleLaunchThree).
        observeNullable(viewModel.pageItemsEvent) { showStreamOnlyOnWifiDialog() }
    }

    /**
     * The fraction is scaled and truncated, not rounded: 0.456 becomes 45.6 and then 45.
     */
    internal fun formatPercent(fraction: Float): String =
        getString(R.string.percent_format, (fraction * 100).toInt())

    /**
     * The == true check makes a missing binding or reader count as not at the end, so
     * onReaderNotEnd is called.
     */
    private fun checkReaderEndReached() {
        if (binding?.reader?.readerItemEndReached == true) {
            viewModel.onReaderEnd()
        } else {
            viewModel.onReaderNotEnd()
        }
    }

    /**
     * The dialog gets the release id from the progress tag and a Reader source built from its
     * selector and ratio.
     */
    private fun showCreateBookmarkDialog(createRequest: ActiveReaderProgress) {
        CreateBookmarkDialogFragment.newInstance(
            createRequest.tag.releaseId,
            ItemSource.Reader(createRequest.selector, createRequest.ratio)
        ).show(parentFragmentManager, CreateBookmarkDialogFragment.TAG)
    }

    private fun loadPublication(config: ReaderItemConfig) {
        val b = binding ?: return

        // Saved progress sets the percentage before the item opens; with no progress the text is
        // left as is and the reader opens with a null selector.
        config.progress?.let { progressItem ->
            b.totalPages.text = formatPercent(progressItem.ratio)
        }
        b.reader.openReaderItem(
            config.item,
            config.progress?.selector,
            config.decryptorFactory,
            config.publicationConfig
        )
    }

    private fun bindProgress(data: ActiveReaderProgressViewData) {
        val b = binding ?: return

        // While progress is active the slider is locked and the texts are left unchanged.
        if (data.isActive) {
            b.slider.isEnabled = false
            return
        }

        b.sectionInfo.text = data.currentPageIndexString
        b.totalPages.text = formatPercent(data.ratio)

        b.slider.apply {
            // Example: pageCount 120 and index 30 set valueTo to 120 before value to 30, so the
            // value stays inside the slider range; each write is skipped when already equal.
            if (data.pageCount >= 1) {
                isEnabled = true
                if (valueTo != data.pageCount.toFloat()) valueTo = data.pageCount.toFloat()
                if (value != data.currentPageIndex.toFloat()) value = data.currentPageIndex.toFloat()
            } else {
                // With no pages the slider is disabled and its thumb is parked at the end of the
                // range.
                isEnabled = false
                if (value != valueTo) value = valueTo
            }
        }
    }

    private fun bindContentLoadingState(loading: Boolean) {
        val b = binding ?: return
        if (loading) {
            // Show and hide are posted to the progress bar's message queue rather than run in the
            // observer call.
            b.progressBar.post { b.progressBar.show() }
        } else {
            b.progressBar.post { b.progressBar.hide() }
        }
    }

    private fun bindSectionName(name: String?) {
        binding?.bookTitle?.text = name
    }

    private fun applyTheme(theme: ThemeViewData) {
        val b = binding ?: return

        // The content theme goes to the reader first; the palette below then colours the
        // surrounding chrome.
        b.reader.openItem(theme.contentTheme)
        val colorSet = theme.originalThemePalette

        val onSurfaceText = colorSet.text
        val onSurfaceColor = colorSet.uiText
        val surfaceColor = colorSet.background
        val onSurfaceTextState = ColorStateList.valueOf(onSurfaceText)
        val surfaceColorState = ColorStateList.valueOf(surfaceColor)
        // Above 0.4 the surface counts as light and the bars get dark icons: white gives 1.0,
        // while #303030 gives about 0.03 and keeps light icons.
        val isLightModeSystem = ColorUtils.calculateLuminance(surfaceColor) > 0.4f

        val statusBar = systemBarsController
        // The title is set to className before every bar write below (what restoreSystemBars compares).
        statusBar.title = className
        statusBar.activity.window?.statusBarColor = surfaceColor

        val statusBarAppearance = systemBarsController
        statusBarAppearance.title = className
        // options is nullable, so the light-status flag is skipped when it is absent; the
        // navigation flag below does the same.
        statusBarAppearance.options?.isAppearanceLightStatusBars = isLightModeSystem

        val navigation = systemBarsController
        navigation.title = className
        navigation.activity.window?.navigationBarColor = surfaceColor

        val navigationAppearance = systemBarsController
        navigationAppearance.title = className
        navigationAppearance.options?.isAppearanceLightNavigationBars = isLightModeSystem

        // The surface colour fills the backgrounds, text colour tints the icons, and uiText
        // colours the secondary labels.
        b.containerCoordinator.setBackgroundColor(surfaceColor)
        b.bottomAppBar.setBackgroundColor(surfaceColor)

        b.finish.imageTintList = onSurfaceTextState
        b.downloadControls.setImageTintList(onSurfaceTextState)
        b.bookmarkList.imageTintList = onSurfaceTextState
        b.bookmark.imageTintList = onSurfaceTextState

        b.bookmarkContainer.backgroundTintList = surfaceColorState

        b.totalPages.setTextColor(onSurfaceColor)
        b.bookTitle.setTextColor(onSurfaceText)
        b.sectionInfo.setTextColor(onSurfaceColor)

        b.note.imageTintList = onSurfaceTextState
        b.showBookmarks.imageTintList = onSurfaceTextState
        b.appearance.imageTintList = onSurfaceTextState

        // The thumb takes the surface colour with a text-coloured stroke, and the active track
        // uses the text colour.
        b.slider.apply {
            thumbTintList = surfaceColorState
            thumbStrokeColor = onSurfaceTextState
            trackActiveTintList = onSurfaceTextState
        }
    }

    private fun handleErrorEvent(error: ViewError) {
        dispatchViewError(error)
    }

    private fun showNoSelectorMessage() {
        // A contents result without a selector is only logged; the reader stays where it was.
        LogHelper.warn(this, NoSelectorMessage)
    }

    private fun bindDownloadProgress(progress: Int) {
        binding?.downloadControls?.setDownloadProgress(progress)
    }

    /**
     * A null status leaves the controls showing the previous status.
     */
    private fun bindDownloadStatus(status: ReleaseDownloadStatus?) {
        status?.let {
            binding?.downloadControls?.setDownloadStatus(it)
        }
    }

    private fun bindActiveItem(item: ReleaseBundle) {
        val b = binding ?: return

        // A null favourite flag hides the bookmark button; true or false shows it and sets the
        // activated state the click handler reads.
        val bookmarked = item.isFavorite
        if (bookmarked != null) {
            b.bookmark.setVisible(true)
            b.bookmark.isActivated = bookmarked
        } else {
            b.bookmark.hide()
        }
        // The download controls appear only when the feature is on and the item allows offline
        // access.
        b.downloadControls.setVisible(featureRouter.downloadsEnabled && item.hasOfflineAccess)
    }

    private fun showWebViewDialog(url: String) {
        val dialog = WebViewDialogFragment()
        dialog.putBundleArgs("url" to url)
        dialog.show(parentFragmentManager, WebViewDialogFragment.TAG)
    }

    private fun onDownloadClick() {
        viewModel.onDownloadClick()
    }

    private fun onRemoveDownloadClick() {
        viewModel.onRemoveDownloadClick()
    }

    private fun onCancelDownloadClick() {
        viewModel.onCancelDownloadClick()
    }

    /**
     * The key is passed both in the params and as the tag, matching the remove listener in
     * setupOptional; the id is formatted into the message text.
     */
    private fun showRemoveDownloadWarningDialog(id: String) {
        val context = requireContext()
        val title = context.getString(R.string.warning_title)
        val message = getString(R.string.warning_body, id)
        val positiveActionText = context.getText(R.string.button_remove)
        val negativeActionText = context.getText(R.string.button_no)
        val fragmentManager = parentFragmentManager
        val params = ActionDialogParams(
            "remove_download_warning_dialog",
            title,
            message,
            positiveActionText,
            negativeActionText,
            null,
            true,
            null
        )
        val dialog = ActionDialogFragment()
        dialog.putBundleArgs("params" to params)
        dialog.show(fragmentManager, "remove_download_warning_dialog")
    }

    /**
     * Same dialog as the remove warning, with the same title, message and button texts; only the
     * key differs, which routes the result to the cancel listener.
     */
    private fun showCancelDownloadWarningDialog(id: String) {
        val context = requireContext()
        val title = context.getString(R.string.warning_title)
        val message = getString(R.string.warning_body, id)
        val positiveActionText = context.getText(R.string.button_remove)
        val negativeActionText = context.getText(R.string.button_no)
        val fragmentManager = parentFragmentManager
        val params = ActionDialogParams(
            "cancel_download_warning_dialog",
            title,
            message,
            positiveActionText,
            negativeActionText,
            null,
            true,
            null
        )
        val dialog = ActionDialogFragment()
        dialog.putBundleArgs("params" to params)
        dialog.show(fragmentManager, "cancel_download_warning_dialog")
    }

    companion object
}
