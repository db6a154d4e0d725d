package reader.telnetro

/**
 * Forwards a locator straight to renderer.seekTo and keeps no state.
 */
class AnnotationClickRef(
    private val renderer: TelnetroPublicationRenderer,
) : (D3.a_2) -> Unit {
    override fun invoke(locator: D3.a_2) {
        renderer.seekTo(locator)
    }
}
