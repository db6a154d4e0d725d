/*
 * Reduces a release list to the user id paired with the release ids in their order, so comparing
 * emissions looks only at ids and user.
 */
package app.content

import app.catalog.ReleaseBundle

class ReleaseCollectionMapper(
   private val userId: String?
) : suspend (List<ReleaseBundle>) -> Pair<String?, List<String>> {
   override suspend fun invoke(value: List<ReleaseBundle>): Pair<String?, List<String>> {
      val releaseIds = value.map { bundle ->
         bundle.release.id
      }
      return userId to releaseIds
   }
}
