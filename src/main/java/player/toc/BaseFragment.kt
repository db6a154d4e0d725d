package player.toc

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.action.UserAction
import app.format.DurationFormatter
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import errors.ViewError
import kotlinx.coroutines.flow.FlowCollector
import no.rensavo.R
import presentation.fragment.collect
import viewmodel.BaseViewModel

/**
 * Base of the release's table of contents (ReleaseTocFragment), opened from the release page:
 * inflates its layout, gets its view model from the app's factory with the screen's arguments, and
 * hands the view model's states to [render] and its events to [handleEvent] while started.
 */
abstract class BaseFragment<STATE, EVENT> : Fragment(R.layout.fragment_release_toc), GeneratedComponentManager<Any> {

    abstract val viewModel: BaseViewModel<STATE, EVENT>

    abstract val screenName: String

    abstract val baseViewModel: app.viewmodel.BaseViewModel

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** No Hilt base injects this screen: its formatter is made here, as the release page makes its own. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as ReleaseTocFragment).durationFormatter = DurationFormatter(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onRegisterListeners()
        onSetupViews()
        collect(viewModel.states(), FlowCollector { render(it) })
        collect(viewModel.events(), FlowCollector { handleEvent(it) })
        baseViewModel.analytics.track(UserAction.ScreenInfo(screenName, baseViewModel.screenProperties()))
    }

    open fun onRegisterListeners() = Unit

    open fun onSetupViews() = Unit

    abstract fun render(state: STATE)

    abstract fun handleEvent(event: EVENT)

    /** A lost connection has its own message; any other error shows the generic one. */
    fun showError(error: ViewError) {
        val message = if (error == ViewError.NETWORK_FAILURE) R.string.error_internet else R.string.error_server
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
