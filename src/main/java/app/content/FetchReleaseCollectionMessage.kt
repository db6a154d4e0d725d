/*
 * Builds the log text for a release-collection sync, lazily on demand.
 */
package app.content

class FetchReleaseCollectionMessage(private val key: ContentTree.ReleaseContextUserKey) : () -> Any? {
   override fun invoke(): Any? = "Fetching release collection: $key"
}
