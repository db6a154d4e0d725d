/*
 * Builds the purchase confirmation text; a null name prints as "null".
 */
package app.release

class ReleasePurchasedMessage(private val releaseName: String?) : () -> Any {
    override fun invoke(): Any = "Release $releaseName purchased successfully"
}
