/*
 * A bottom-sheet base that wires Hilt by hand: it owns a fragment component manager, injects
 * itself once on attach by casting that component, and supplies Hilt's view model factory.
 * Lifecycle calls are passed on to no-argument hooks that subclasses override: onCreate after the
 * platform's, then onViewCreated and observeFlows, in that order, once the view exists. Errors
 * show a short toast.
 */
package player.toc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.player.PlayerFragmentInjector
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import errors.ViewError
import no.rensavo.R

/**
 * Bottom sheet base of the player's table of contents: inflates [layoutId], is injected through
 * its fragment component once attached, and gets its view model from the app's factory.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    /**
     * The layout that onCreateView inflates without attaching it to the container.
     */
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Built on first use, which is the injection in onAttach.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * onAttach can run again after a re-attach, but members are injected only the first time.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Injection runs before any subclass hook. The component must implement PlayerFragmentInjector
     * and this must be a PlayerTocDialogFragment, or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as PlayerFragmentInjector).injectPlayerTocDialogFragment(this as PlayerTocDialogFragment)
        }
    }

    /**
     * Hilt's factory wraps the default one, so view models with injected constructors come from
     * the component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subclass hook runs after the platform's onCreate.
        onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the flows are observed, so the observers find them ready.
        onViewCreated()
        observeFlows()
    }

    /**
     * Empty defaults: subclasses override only the hooks they need.
     */
    open fun onCreate() = Unit

    open fun onViewCreated() = Unit

    open fun observeFlows() = Unit

    /** A lost connection has its own message; any other error shows the generic one. */
    fun onError(error: ViewError) {
        // NETWORK_FAILURE picks error_internet; every other ViewError picks error_server.
        val message = if (error == ViewError.NETWORK_FAILURE) R.string.error_internet else R.string.error_server
        // requireContext throws if the sheet is no longer attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
