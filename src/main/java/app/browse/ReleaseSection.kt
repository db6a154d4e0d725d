package app.browse

/** The contributor sections of a release's details page, one per role and count. */
enum class ReleaseSection(val title: String) {
    AUTHOR("Author"),
    /** The same person wrote and narrated the book. */
    AUTHOR_2("Author and narrator"),
    NARRATOR("Narrator"),
    OTHER_AUTHOR("Authors"),
    OTHER_NARRATOR("Narrators"),
}
