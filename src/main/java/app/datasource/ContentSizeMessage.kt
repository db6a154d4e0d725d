/*
 * Supplies, on demand, a log line naming the URL being sized.
 */
package app.datasource

class ContentSizeMessage constructor(
    private val url: String
) : () -> String {
    override fun invoke(): String = "Retrieving the content size for $url"
}
