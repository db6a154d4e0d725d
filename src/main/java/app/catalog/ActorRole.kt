package app.catalog

enum class ActorRole { AUTHOR, NARRATOR, TRANSLATOR, Writer, Illustrator, UNKNOWN }
