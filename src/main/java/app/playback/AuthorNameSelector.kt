/*
 * Maps an author to its name; resolveMetadata uses it to join the subtitle.
 */
package app.playback

import app.catalog.Actor

internal object AuthorNameSelector : Function1<Actor, String> {
  override fun invoke(author: Actor): String = author.name
}
