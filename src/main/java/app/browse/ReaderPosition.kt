package app.browse

import java.io.Serializable

/**
 * Where the reader opens a release instead of its stored progress (a bookmark's selector and the
 * ratio read); passed to the reader as its "initial_position" argument.
 */
data class ReaderPosition(
    val selector: String,
    val bookRatio: Float,
) : Serializable
