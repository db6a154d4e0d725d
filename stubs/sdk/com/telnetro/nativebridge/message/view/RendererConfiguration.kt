// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.view

import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.SingleDocumentScrollRendererOptions
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions

/**
 * A renderer as the view's AddRenderer/SetRendererOptions notifications send it: its kind (the
 * "type" written with it), its id and its options.
 */
sealed class RendererConfiguration(val type: String) {
    abstract val rendererId: Int

    class SingleDocumentScroll(override val rendererId: Int, val options: SingleDocumentScrollRendererOptions) : RendererConfiguration("SINGLE_DOCUMENT_SCROLL")

    class SinglePageSwipe(override val rendererId: Int, val options: SinglePageSwipeRendererOptions) : RendererConfiguration("SINGLE_PAGE_SWIPE")

    class FlipBook(override val rendererId: Int, val options: FlipBookRendererOptions) : RendererConfiguration("FLIP_BOOK")

    class Stack(override val rendererId: Int, val options: StackRendererOptions) : RendererConfiguration("STACK")

    class SpreadSwipe(override val rendererId: Int, val options: SpreadSwipeRendererOptions) : RendererConfiguration("SPREAD_SWIPE")
}
