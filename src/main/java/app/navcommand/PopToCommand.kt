package app.navcommand

/** Goes back to the given screen (or the root for null): Cicerone's BackTo command. */
typealias PopToCommand = com.github.terrakok.cicerone.BackTo
