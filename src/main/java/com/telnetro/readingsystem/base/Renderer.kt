/*
 * Describes the renderer modes as a closed set of variants, each holding its own options object
 * and a numeric id. Reading configuration packs the id and the current options into the matching
 * RendererConfiguration variant. Assigning new options stores them and then passes an equivalent
 * configuration to the onOptionsSet callback, if one is attached, so a listener sees each change
 * after it happens.
 */
package com.telnetro.readingsystem.base

import com.telnetro.nativebridge.message.view.RendererConfiguration
import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.SingleDocumentScrollRendererOptions
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions
import kotlin.properties.Delegates

// Source of the ids handed out to renderers, incremented for each new renderer.
private var nextRendererId = 0

sealed class Renderer {
    /**
     * Taken during construction from the file-level counter, so the first renderer gets 0, the
     * next 1, and so on across all variants.
     */
    internal val id: Int = nextRendererId++
    internal abstract val configuration: RendererConfiguration

    /**
     * While this is null, assignments to options are only stored and reported to no one.
     */
    internal var onOptionsSet: ((configuration: RendererConfiguration) -> Unit)? = null

    class SingleDocumentScroll(options: SingleDocumentScrollRendererOptions = SingleDocumentScrollRendererOptions()) : Renderer() {
        /**
         * Built anew on each read, so it reflects the options held at that moment.
         */
        override val configuration: RendererConfiguration
            get() = RendererConfiguration.SingleDocumentScroll(id, options)

        /**
         * The constructor argument seeds the value without firing the callback; every later
         * assignment fires it, even one equal to the current options.
         */
        var options: SingleDocumentScrollRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.SingleDocumentScroll(id, newValue))
        }
    }

    class SinglePageSwipe(options: SinglePageSwipeRendererOptions = SinglePageSwipeRendererOptions()) : Renderer() {
        override val configuration: RendererConfiguration
            get() = RendererConfiguration.SinglePageSwipe(id, options)

        var options: SinglePageSwipeRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.SinglePageSwipe(id, newValue))
        }
    }

    class FlipBook(options: FlipBookRendererOptions = FlipBookRendererOptions()) : Renderer() {
        override val configuration: RendererConfiguration
            get() = RendererConfiguration.FlipBook(id, options)

        var options: FlipBookRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.FlipBook(id, newValue))
        }
    }

    class Stack(options: StackRendererOptions = StackRendererOptions()) : Renderer() {
        override val configuration: RendererConfiguration
            get() = RendererConfiguration.Stack(id, options)

        var options: StackRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.Stack(id, newValue))
        }
    }

    /**
     * As in the other variants, the id stays fixed when the options are replaced.
     */
    class SpreadSwipe(options: SpreadSwipeRendererOptions = SpreadSwipeRendererOptions()) : Renderer() {
        override val configuration: RendererConfiguration
            get() = RendererConfiguration.SpreadSwipe(id, options)

        var options: SpreadSwipeRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.SpreadSwipe(id, newValue))
        }
    }

}
