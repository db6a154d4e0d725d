package app.viewmodel2

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.dispatch.LogHelper
import app.viewmodel.BaseViewModel
import dagger.hilt.internal.GeneratedComponentManager
import no.rensavo.R
import presentation.fragment.BaseFragment
import profile.manage.ManageProfilesFragmentInjector

/**
 * Base of the in-app web screens: the screen's name and view model under the names these screens
 * use ([tagName], [baseViewModel]), the web view set up in [setupWebView] and the view model
 * observed in [observeViewModel].
 */
abstract class BaseWebFragment(@LayoutRes layoutRes: Int = R.layout.fragment_web_view) : BaseFragment(layoutRes) {

    /** The screen's name, reported with its views. */
    abstract val tagName: String

    abstract val baseViewModel: BaseViewModel

    abstract fun setupWebView()

    abstract fun observeViewModel()

    override fun getScreenName(): String = tagName

    override fun getScreenViewModel(): BaseViewModel = baseViewModel

    override fun setupViews() = setupWebView()

    override fun observeState() = observeViewModel()

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects these screens: the image loader and bars come from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }

    /** Runs [block] while the screen has its view; a failure is logged, not thrown to the caller (a system callback). */
    fun runSafely(block: () -> Unit) {
        if (view == null) return
        runCatching(block).onFailure { LogHelper.errorWithThrowable(this, it) { "Web screen action failed" } }
    }
}
