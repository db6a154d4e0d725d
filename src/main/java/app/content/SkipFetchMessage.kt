/*
 * Builds the log text for a skipped sync, lazily on demand.
 */
package app.content

class SkipFetchMessage(private val key: ContentTree.ReleaseContextUserKey) : () -> Any? {
   override fun invoke(): Any? = "Skipping fetch for release collection: $key"
}
