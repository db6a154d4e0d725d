/*
 * Loads a publication into the reader view and gets it ready to read. invoke first clears the
 * renderer's timeline state and records the new item and publication. It then registers the four
 * renderer listeners again, installs a flip-book or stack renderer and passes in the spine. For
 * EPUB publications whose metadata turns annotations on, it fetches and parses the annotation data
 * and puts each entry on a new clickable annotation layer; any failure is logged and leaves the
 * list empty. The last step seeks to startKey.
 */
package reader.telnetro

import app.publication.types.DefaultLayout
import locator.ContentLocator
import app.dispatch.LogHelper
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions
import app.holder.ReaderWrapper
import app.content.ContentItem

internal class RenderPublicationCoroutine(
    private val renderer: TelnetroPublicationRenderer,
    private val item: ContentItem,
    private val publication: ReaderPublication,
    private val useFlipBook: Boolean,
    private val startKey: String?,
) {
    /**
     * The steps run in this order, so the seek comes only after the documents and any annotations
     * are in place.
     */
    suspend fun invoke() {
        // Timeline, annotations and any earlier error are reset, so state from a previous
        // publication is not carried into this one.
        renderer.timelineState.timeline = null
        renderer.timelineState.annotations = emptyList()
        renderer.timelineState.error = null
        renderer.currentItem = item
        renderer.publication = publication
        renderer.engine.readerView.apply {
            setContentOnLoading("")

            // Clean up old listeners.
            removeOnMouseEventListener(renderer.clickListener)
            removeOnNavigationStateChangedListener(renderer.navigationStateListener)
            removeOnPageProgressionTimelineEventListener(renderer.timelineListener)
            removeOnNavigationIntentEventListener(renderer.navigationListener)

            // Adding each listener straight after removing it leaves a single registration per
            // listener when invoke runs again on the same renderer.
            addOnMouseEventListener(renderer.clickListener)
            addOnNavigationStateChangedListener(renderer.navigationStateListener)
            addOnPageProgressionTimelineEventListener(renderer.timelineListener)
            addOnNavigationIntentEventListener(renderer.navigationListener)
            // Both renderers take the same options; reflow is on only when the default layout
            // equals DefaultLayout.REFLOWABLE.
            val rendererOptions = if (useFlipBook) {
                Renderer.FlipBook(FlipBookRendererOptions(
                    verticalBoxShadowEnabled = false,
                    enableReflow = publication.sourcePublication.defaultLayout == DefaultLayout.REFLOWABLE
                ))
            } else {
                Renderer.Stack(StackRendererOptions(
                    verticalBoxShadowEnabled = false,
                    enableReflow = publication.sourcePublication.defaultLayout == DefaultLayout.REFLOWABLE
                ))
            }
            addRenderer(rendererOptions)

            // The spine supplies the ordered list of reader documents.
            setReaderDocuments(publication.spine)

            // Only EPUB publications get annotations; other types go straight to the seek.
            if (publication is EpubReaderPublication) {
                var annotations: List<EpubPublicationAnnotation> = emptyList()
                try {
                    // Annotations load only when the metadata value equals the string "true"; any
                    // other value, a missing one included, skips loading.
                    val hasAnnotations = ReaderWrapper.findMetadataValue(publication,
                        "beat:annotations") == "true"
                    val dataPath = ReaderWrapper.findMetadataValue(publication,
                        "beat:annotations-data-path")
                    if (hasAnnotations) {
                        // A missing resource provider, or a fetch that yields null, leaves stream
                        // null and takes the else branch, which logs it.
                        val stream = publication.resourceProvider?.fetch(dataPath,
                            ResourceRequestOptions())?.asInputStream()
                        if (stream != null) {
                            // If resources.source is not an AnnotationJsonParser, the cast throws,
                            // and the outer catch logs it with annotations still empty.
                            val parser = renderer.resources.source as AnnotationJsonParser
                            // A parse failure is logged against the parser and leaves annotations
                            // empty, so no layer is built.
                            try {
                                annotations = parser.parseAnnotations(stream)
                            } catch (e: Exception) {
                                LogHelper.errorWithThrowable(parser, e, null, ParseAnnotationsFailedMessage)
                            }
                        } else {
                            LogHelper.error(renderer.resources, NullAnnotationStreamMessage)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.errorWithThrowable(renderer.resources, e, null, ParseAnnotationsErrorMessage)
                }

                // No annotation layer is created when nothing was parsed.
                if (annotations.isNotEmpty()) {
                    val layer = createAnnotationLayer()

                    // Multiply blending mixes the highlight with the page beneath it, and enabling
                    // pointer events lets clicks reach the AnnotationClickListener.
                    layer.options =
                        ReaderViewAnnotationLayerOptions(
                            styles = mapOf(
                                "mix-blend-mode" to "multiply",
                            ),
                            enablePointerEvents = true,
                        )
                    layer.addOnAnnotationClickListener(AnnotationClickListener(renderer))
                    // Each parsed entry becomes an annotation anchored by a locator built from its
                    // source URL and selectors, with the entry itself attached, and is stored in
                    // renderer.annotations.
                    annotations.forEach {
                        renderer.annotations.add(
                            layer.createAnnotation(
                                ContentLocator(
                                    it.sourceUrl,
                                    it.selectors,
                                ),
                                it,
                            )
                        )
                    }
                    // When a theme is set, it is applied again once the annotations exist.
                    renderer.theme?.let { renderer.applyTheme(it) }
                }
            }

            // Kick off the seeking to a position.
            renderer.seekToPosition(startKey)
        }
    }
}
