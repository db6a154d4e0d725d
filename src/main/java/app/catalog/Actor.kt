package app.catalog

data class Actor(
    val id: String,
    val name: String,
    val sortName: String?,
    val bio: Bio?,
    val image: Map<Int,String>?
    ) {
    /** The lists and headers read the id and name under these names. */
    val actorId: String get() = id
    val actorName: String get() = name

    /**
     * Returns a new Actor with only bio replaced, the same as copy(bio = bio).
     */
    fun withBio(bio: Bio?): Actor {
        return Actor(
            id = this.id,
            name = this.name,
            sortName = this.sortName,
            bio = bio,
            image = this.image
        )
    }
}
