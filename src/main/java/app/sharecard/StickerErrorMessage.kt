/*
 * Supplies the fixed message logged when the sticker bitmap cannot be built.
 */
package app.sharecard

object StickerErrorMessage : () -> String {
    override fun invoke(): String {
        return "Unable to load image resource to generate sticker"
    }
}
