package app.provider2

/** A module of a progress broker's graph (the player broker's and its executor's). */
interface ManifestEntry
