/*
 * Refreshes the downloaded-releases size for each non-null navigation state; collectLatest cancels
 * an unfinished refresh when a newer state arrives.
 */
package app.settings.presentation

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun SettingsViewModel.loadUserRelatedData() {
    sessionHolder.createNavigationState().filterNotNull().collectLatest { _: String ->
        updateDownloadedReleasesSize()
    }
}
