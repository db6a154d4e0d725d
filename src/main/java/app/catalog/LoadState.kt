/*
 * Sealed set of load states for a reader item, each exposing a tag; only Closed and EndReached
 * allow a null tag, and only Error carries a DataSourceError.
 */
package app.catalog

import app.error2.DataSourceError
import app.reader.ReaderItemTag

sealed interface LoadState {
    val tag: ReaderItemTag?

    data class Closed(override val tag: ReaderItemTag?) : LoadState
    data class Ready(override val tag: ReaderItemTag) : LoadState
    data class Loading(override val tag: ReaderItemTag) : LoadState
    data class Loaded(override val tag: ReaderItemTag) : LoadState
    data class Error(override val tag: ReaderItemTag, val error: DataSourceError) : LoadState
    data class EndReached(override val tag: ReaderItemTag?) : LoadState
}
