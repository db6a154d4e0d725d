package app.navcommand

/** Replaces the current screen (a home container switch): Cicerone's Replace command. */
typealias NavCommand = com.github.terrakok.cicerone.Replace
