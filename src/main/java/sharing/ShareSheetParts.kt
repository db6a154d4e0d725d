package sharing

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel2
import app.catalog.ShareTarget
import app.format.ImageLoader
import app.holder.LocalItemMapper
import app.holder.ReaderWrapper
import app.reader.toc.injectFromActivity
import app.release.ReleaseRepositoryImpl
import actiondialog.AbstractDialogFragment
import errors.ViewError
import app.lifecycle.observe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The share sheet's base: a bottom sheet injected from the activity's component, with its view
 * model from the activity's factory; it observes the view model once its views are set up.
 */
internal abstract class ShareBaseDialog : AbstractDialogFragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFromActivity()
    }

    abstract fun observeViewModel()

    override fun bindContent() = Unit

    override fun setupListeners() = observeViewModel()

    fun handleErrorEvent(error: ViewError) = showViewError(error)
}

/** The targets the device can share to (ShareTargets.kt's getter), under the name its caller uses. */
internal fun ReaderWrapper.getShareTargets(): List<ShareTarget> = shareTargets

/** The mapper's wrapped object (the share image creator, for the share sheet). */
internal val LocalItemMapper.source: Any? get() = credentialStore

/** A screen argument that must be there. */
internal fun <T> BaseViewModel2.savedValue(savedState: SavedStateHandle, key: String): T =
    BaseViewModel2.requireArgument(savedState, key)

/** Runs [block] on the main thread (views, clipboard, starting activities). */
internal suspend fun <T> BaseViewModel2.withDispatcher(block: suspend () -> T): T = BaseViewModel2.runSuspend(block)

/** The release with its authors and cover, as the share sheet shows it. */
internal fun ReleaseRepositoryImpl.observeRelease(releaseId: String): Flow<app.catalog.ReleaseBundle?> =
    releaseById(releaseId, flowOf(null))

/** A cover that may be missing: nothing to load then. */
internal fun ImageLoader.loadCircularImage(view: ImageView, images: Map<Int, String>?) =
    loadCircularImage(view, images.orEmpty())

/** Observes [liveData] for as long as [owner]'s view lives. */
internal fun <T> observe(owner: androidx.fragment.app.Fragment, liveData: androidx.lifecycle.LiveData<T>, action: (T) -> Unit) =
    owner.observe(liveData, action)
