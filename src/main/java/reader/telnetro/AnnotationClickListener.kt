/*
 * Forwards a click on a reader view annotation to the renderer's link handler, passing the URL of
 * the annotation's locator; when no link handler is set, the click does nothing.
 */
package reader.telnetro

import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.listener.OnAnnotationClickListener

internal class AnnotationClickListener(
    private val renderer: TelnetroPublicationRenderer
) : OnAnnotationClickListener {
    override fun onAnnotationClick(annotation: ReaderViewAnnotation, eventData: MouseEngineEventData) {
        renderer.linkHandler?.handleLink(annotation.locator.url)
    }
}
