package app.selection

/** Reads the pending deep link for the root screen. */
class ResourceLoader(val repository: DeepLinkRepository)
