package u1

import androidx.media3.extractor.text.ttml.TtmlStyleChain

/**
 * Thin adapter: androidx.media3.extractor.text.ttml.TtmlStyle (media3-extractor, package-private,
 * reached through TtmlStyleChain): the no-arg constructor = new TtmlStyle(), a = chain.
 */
class f_2 {
    val style: Any = TtmlStyleChain.newStyle()

    fun a(ancestor: f_2?): f_2 {
        TtmlStyleChain.chain(style, ancestor?.style)
        return this
    }
}
