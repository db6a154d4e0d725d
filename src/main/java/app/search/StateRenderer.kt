/*
 * Maps each SearchState onto the fragment's views. The idle, empty-ready and wrong-query states
 * each show one placeholder (hint, no-results or message), hide the rest and call showIdle. The
 * loading state only reveals the progress view. A ready state with any results refreshes the three
 * section headers, shows the content and submits each page to its adapter. An error state hides
 * progress and shows the event's error at most once.
 */
package app.search

import errors.ViewError
import no.rensavo.R
import app.ui.view.setGone
import app.ui.view.setGoneAnimate
import app.ui.view.setVisible
import app.ui.view.setVisibleAnimate

class StateRenderer(private val fragment: SearchFragment) : (SearchState<ViewError>) -> Unit {
    override fun invoke(state: SearchState<ViewError>) {
        when (state) {
            is SearchState.IdleState -> {
                // Binding updates are skipped when the binding is null, but showIdle is still
                // called.
                fragment.binding?.apply {
                    contentView.setGone()
                    messageView.setGone()
                    progressView.setGone()
                    noResultsView.setGone()
                    hintView.setVisible(true)
                }
                fragment.showIdle()
            }

            is SearchState.LoadingState -> {
                fragment.binding?.apply {
                    // Only the progress view changes; the other views keep the visibility left by
                    // the previous state.
                    progressView.setVisibleAnimate(3)
                }
            }

            is SearchState.ReadyState -> {
                fragment.binding?.progressView?.setGoneAnimate()

                val searchResult = state.data

                // All three pages must be null or empty to reach this branch: zero releases, null
                // actors and zero items land here, while a single actor goes to the content
                // branch.
                if (
                    !SearchState.ReadyState.hasResults(searchResult.releases) &&
                    !SearchState.ReadyState.hasResults(searchResult.actors) &&
                    !SearchState.ReadyState.hasResults(searchResult.items)
                ) {
                    fragment.binding?.apply {
                        contentView.setGone()
                        messageView.setGone()
                        progressView.setGone()
                        noResultsView.setVisible(true)
                        hintView.setGone()
                    }
                    fragment.showIdle()
                } else {
                    // Each section header sits at position 0 of its adapter
                    fragment.actorsSection().apply {
                        wrapContent = SearchState.ReadyState.hasResults(searchResult.actors)
                        notifyItemChanged(0)
                    }
                    fragment.actorsSection().apply {
                        hasMore = searchResult.actors?.hasMore ?: false
                        notifyItemChanged(0)
                    }
                    fragment.releasesSection().apply {
                        wrapContent = SearchState.ReadyState.hasResults(searchResult.releases)
                        notifyItemChanged(0)
                    }
                    fragment.releasesSection().apply {
                        hasMore = searchResult.releases?.hasMore ?: false
                        notifyItemChanged(0)
                    }
                    fragment.itemsSection().apply {
                        wrapContent = SearchState.ReadyState.hasResults(searchResult.items)
                        notifyItemChanged(0)
                    }
                    fragment.itemsSection().apply {
                        hasMore = searchResult.items?.hasMore ?: false
                        notifyItemChanged(0)
                    }
                    fragment.binding?.apply {
                        contentView.setVisible(true)
                        messageView.setGone()
                        progressView.setGone()
                        hintView.setGone()
                        noResultsView.setGone()
                    }
                    // A null page submits a null list, which clears that adapter.
                    fragment.releaseListAdapter.submitList(searchResult.releases?.items)
                    fragment.actorsAdapter.submitList(searchResult.actors?.items)
                    fragment.itemListAdapter.submitList(searchResult.items?.items)
                }
            }

            is SearchState.ErrorState -> {
                fragment.binding?.apply {
                    progressView.setGoneAnimate()
                }

                // Show the error only once
                val event = state.event
                // Locking on the event makes the check-and-set atomic, so two renders of the same
                // event cannot both take its content.
                val error = synchronized(event) {
                    if (!event.hasBeenHandled) {
                        event.hasBeenHandled = true
                        event.content
                    } else {
                        null
                    }
                }
                // Re-rendering an already handled event shows nothing.
                error?.let { fragment.showViewError(it) }
            }

            is SearchState.WrongQueryState -> {
                // The message view is the only one left visible, showing the invalid-query text.
                fragment.binding?.apply {
                    contentView.setGone()
                    messageView.setVisible(true)
                    messageView.setText(R.string.search_query_not_valid)
                    progressView.setGone()
                    noResultsView.setGone()
                    hintView.setGone()
                }

                fragment.showIdle()
            }
        }
    }
}
