/*
 * Maps an actor credit to its artist's name, used as a joinToString transform.
 */
package app.sharecard

import app.entity.ActorCredit

object AuthorNameSelector : (ActorCredit) -> String {
    override fun invoke(
        record: ActorCredit
    ): String {
        return record.artist.name
    }
}
