/*
 * Shows the actor list from ActorSearchViewModel and exposes that one view-model instance under
 * three base-class roles. Its ActorPagingAdapter sends item clicks to navigateToActorDetails and
 * page requests to loadPage.
 */
package meldelin

import actor.ui.ActorPagingAdapter
import androidx.fragment.app.viewModels
import app.catalog.Actor
import app.ui.list.InfiniteScrollAdapter
import app.base.BaseViewModel2
import ui.paginated.PaginatedViewModel
import no.rensavo.R

/**
 * Fragment for displaying a paginated collection of actors.
 */
internal class MeldeLinFragment : BaseFragment() {

    /**
     * viewModels() scopes the instance to this fragment, and both getters below return this same
     * object.
     */
    override val viewModel: ActorSearchViewModel by viewModels()
    
    override val baseViewModel: BaseViewModel2
        get() = viewModel

    override val paginatedViewModel: PaginatedViewModel<Actor>
        get() = viewModel

    override val collectionName: String = "actor_collection_paginated"

    override fun createAdapter(): InfiniteScrollAdapter<Actor, *> {
        return ActorPagingAdapter(
            imageLoader = imageLoader,
            clickListener = viewModel::navigateToActorDetails,
            fetchPageCallback = viewModel::loadPage
        )
    }

    override fun showLoadError() {
        showError(getString(R.string.message_failed_load))
    }
}
