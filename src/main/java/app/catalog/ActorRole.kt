package app.catalog

enum class ActorRole {
    AUTHOR, NARRATOR, TRANSLATOR, UNKNOWN;

    /**
     * The contributors list (actor.ui.ActorsFragment) names the two roles the release page's authors
     * section opens it with (ActorsSectionHeaderView: AUTHOR, NARRATOR) Writer and Illustrator.
     */
    companion object {
        @JvmField val Writer = AUTHOR
        @JvmField val Illustrator = NARRATOR
    }
}
