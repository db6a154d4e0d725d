package app.factory

import android.net.Uri
import java.util.Optional

/**
 * Decides what a deep link opens. [componentProvider] is optional; without one a link opens the
 * release named by its last path segment.
 */
class ServiceProvider(val componentProvider: Optional<ComponentProvider>)

/** What a link opens (ComponentProvider.createComponent), by ordinal: 0 release details, 1 in-app web view, 2 not supported. */
enum class Component { RELEASE, WEB, UNSUPPORTED }

class DeepLinkEvent(private val url: Uri) : () -> String {
    override fun invoke() = "Deep link received: $url"
}

class ComponentResolved(private val provider: Any?, @Suppress("unused") private val flags: Int) : () -> String {
    override fun invoke() = "Deep link component provider: $provider"
}

object ComponentNotSupportedError : () -> String {
    override fun invoke() = "Deep link component is not supported"
}
