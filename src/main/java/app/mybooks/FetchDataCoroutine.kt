/*
 * Starts six dashboard refreshes concurrently as children of the receiver scope and suspends until
 * every one finishes.
 */
package app.mybooks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Coroutine responsible for fetching data for [DashboardViewModel].
 */
internal suspend fun CoroutineScope.fetchData(
    dashboardViewModel: DashboardViewModel
) {
    // awaitAll throws as soon as any refresh fails, without waiting for the rest.
    awaitAll(
        async { dashboardViewModel.refreshRewards() },
        async { dashboardViewModel.refreshBalances() },
        async { dashboardViewModel.refreshMyBooks() },
        async { dashboardViewModel.refreshCards() },
        async { dashboardViewModel.refreshBanner() },
        async { dashboardViewModel.refreshPurchases() },
    )
}
