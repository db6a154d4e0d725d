package app.player

/** A release list's tap: it gets the tapped release's id. */
typealias PlayerFunctionReference = (String) -> Unit

/** An endless list's request for its next page (the page's number). */
typealias FragmentFunctionReference = (Int) -> Unit
