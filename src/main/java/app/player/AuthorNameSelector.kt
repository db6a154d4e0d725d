package app.player

import app.catalog.Actor

private class AuthorNameSelector : Function1<Actor, String> {
    /**
     * Returns only the name, for use wherever an (Actor) -> String is expected.
     */
    override fun invoke(author: Actor): String {
        return author.name
    }
}
