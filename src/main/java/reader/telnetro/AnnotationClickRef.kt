/*
 * Function object that moves the renderer to a given content locator through seekTo.
 */
package reader.telnetro

import locator.ContentLocator

internal class AnnotationClickRef(
    private val renderer: TelnetroPublicationRenderer,
) : (ContentLocator) -> Unit {
    override fun invoke(locator: ContentLocator) {
        renderer.seekTo(locator)
    }
}
