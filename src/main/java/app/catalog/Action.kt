package app.catalog

/** Actions postponed until they can be carried out (stored by name). */
enum class Action { FINISH_RELEASE }
