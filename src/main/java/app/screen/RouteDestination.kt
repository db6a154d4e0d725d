package app.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A fragment screen for the routers: [screen] builds the fragment; [tag] is its key (the screen's
 * class name when null). [origin] and [flags] are kept for the callers that pass them.
 */
class RouteDestination(
    val origin: Any? = null,
    val tag: String? = null,
    val screen: FragmentCallback<out Fragment>? = null,
    val flags: Int = 0,
) : FragmentScreen, BaseView {

    override val screenKey: String
        get() = tag ?: (screen ?: origin)?.javaClass?.name ?: javaClass.name

    override fun screenKey(): String = screenKey

    override fun getViewState(): Any? = null

    override fun createFragment(factory: FragmentFactory): Fragment =
        (screen ?: origin as FragmentCallback<*>).invoke(factory) as Fragment
}
