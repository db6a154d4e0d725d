/*
 * Shows a paged list and keeps it in step with a PaginatedViewModel. setupViews wraps the
 * subclass's items adapter in a ConcatAdapter on the RecyclerView, and observeState feeds page
 * state into the adapters, the loading indicator and error handling. observeState uses those
 * adapters, so setupViews must run first.
 */
package ui.paginated

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.ui.list.InfiniteScrollAdapter
import app.ui.list.ProgressAdapter
import app.ui.list.SeparatorDecoration
import app.ui.list.addAdapterIfAbsent
import no.rensavo.R
import no.rensavo.databinding.FragmentPaginatedItemsBinding
import no.rensavo.presentation.common.view.setVisibleOrGone
import presentation.fragment.BaseFragment

abstract class PaginatedItemsFragment<T : Any, A : InfiniteScrollAdapter<T, *>>
  : BaseFragment(R.layout.fragment_paginated_items) {

  protected abstract val viewModel: PaginatedViewModel<T>

  private val binding by fragmentViewBinding(FragmentPaginatedItemsBinding::bind)

  protected var itemsAdapter: A by autoCleared()
  private var loadingIndicatorAdapter by autoCleared<ProgressAdapter>()
  private var concatAdapter by autoCleared<ConcatAdapter>()

  /**
   * Final, so subclasses hook in through initListeners, which runs after the base setup.
   */
  final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initListeners()
  }

  final override fun setupViews() {
    itemsAdapter = createItemsAdapter()
    loadingIndicatorAdapter = ProgressAdapter()
    concatAdapter = ConcatAdapter(itemsAdapter)
    binding?.apply {
      toolbar.setNavigationOnClickListener { viewModel.router.closeSubNav() }
      recyclerView.apply {
        addItemDecoration(SeparatorDecoration(requireContext()))
        // Without an item animator, list updates and the progress row appear without animation.
        itemAnimator = null
        adapter = concatAdapter
      }
    }
  }

  abstract fun createItemsAdapter(): A
  abstract fun initListeners()

  final override fun observeState() {
    observe(viewModel.pageState.items) { items -> itemsAdapter.submitList(items) }
    observe(viewModel.pageState.error) { metadata ->
      itemsAdapter.loadMoreEnabled = metadata.moreItemsAvailable
      itemsAdapter.currentPage = metadata.lastItemPosition
    }
    observe(viewModel.pageState.loading) { isLoading ->
      binding?.indicator?.setVisibleOrGone(isLoading)
    }
    // A progress row is appended after the items while the next page loads
    observe(viewModel.pageState.pageLoading) { isPageLoading ->
      if (isPageLoading) {
        // Adding only when absent stops repeated true emissions from stacking progress rows, and
        // removeAdapter on an absent adapter simply returns false.
        concatAdapter.addAdapterIfAbsent(loadingIndicatorAdapter, null)
      } else {
        concatAdapter.removeAdapter(loadingIndicatorAdapter)
      }
    }
    observe(viewModel.errorEvent) { dispatchViewError(it) }
  }

  fun setToolbarTitle(title: String?) {
    binding?.toolbar?.setTitle(title)
  }
}
