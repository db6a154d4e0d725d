package mapping

import app.catalog.ActorRole

/** The role's name in the release_actor table (as the server names it); null for a role never stored. */
val ActorRole.key: String?
    get() = when (this) {
        ActorRole.AUTHOR -> "author"
        ActorRole.NARRATOR -> "narrator"
        ActorRole.TRANSLATOR -> "translator"
        ActorRole.UNKNOWN -> null
    }
