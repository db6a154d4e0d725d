/*
 * Binds a paged list screen rooted in a CoordinatorLayout to its toolbar, list and progress
 * indicator, each found once by id when bind builds the object.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R

/** View binding of res/layout/fragment_paginated_items.xml (ui.paginated.PaginatedItemsFragment). */
class FragmentPaginatedItemsBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    @JvmField val indicator: ProgressBar = rootView.findViewById(R.id.indicator)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * The view must be the CoordinatorLayout root itself, not a child, because it is cast
         * before the lookups run.
         */
        @JvmStatic
        fun bind(view: View): FragmentPaginatedItemsBinding = FragmentPaginatedItemsBinding(view as CoordinatorLayout)
    }
}
