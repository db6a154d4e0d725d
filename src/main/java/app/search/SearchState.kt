/*
 * Sealed set of search screen states rendered by StateRenderer: three stateless objects, an error
 * wrapping a one-shot event, and a ready state holding the search binding. The covariant E lets
 * the Nothing-typed states be used as SearchState of any error type.
 */
package app.search

import app.catalog.ItemSearchBinding
import app.model.PagedResult
import app.search.OneShotEvent

sealed class SearchState<out E> {
    object IdleState : SearchState<Nothing>() {
        override fun toString(): String = "Idle"
    }

    object WrongQueryState : SearchState<Nothing>() {
        override fun toString(): String = "WrongSearchQuery"
    }

    object LoadingState : SearchState<Nothing>() {
        override fun toString(): String = "Loading"
    }

    data class ErrorState<E>(val event: OneShotEvent<E>) : SearchState<E>() {
        override fun toString(): String = "Error(event=$event)"
    }

    data class ReadyState(val data: ItemSearchBinding) : SearchState<Nothing>() {
        companion object {
            /**
             * True only for a non-null result with at least one item; a null result, null items or
             * an empty list all give false.
             */
            fun hasResults(result: PagedResult<*>?): Boolean = !result?.items.isNullOrEmpty()
        }

        override fun toString(): String = "Ready(data=$data)"
    }

}
