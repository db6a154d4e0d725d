package app.navigation.container

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel2
import dagger.hilt.internal.GeneratedComponentManager
import no.rensavo.R

/**
 * Base of a home container: its view is the frame (R.id.container_content) that holds the
 * container's own screens. It is injected by the activity's component when attached. Views and observers are set up once the view exists; posted actions run
 * on the main thread while the view lives and are dropped with it.
 */
abstract class SubNavFragment : Fragment() {

    abstract val viewModelOrNull: BaseViewModel2?

    abstract val toolbarTitle: String?

    abstract fun initViews()

    abstract fun initObservers()

    private var mainHandler: Handler? = null

    /** The view models come from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as SubNavFragmentInjector)
            .injectSubNavFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainHandler = Handler(Looper.getMainLooper())
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        super.onDestroyView()
    }

    fun postToMainHandler(action: () -> Unit) {
        mainHandler?.post(action)
    }
}
