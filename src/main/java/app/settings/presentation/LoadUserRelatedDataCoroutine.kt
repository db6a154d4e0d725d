package app.settings.presentation

import Pa.X_2
import Pa.i_2

internal suspend fun SettingsViewModel.loadUserRelatedData() {
    // The callback ignores its String argument and only refreshes the downloaded releases size.
    i_2.f(X_2(sessionHolder.source.browseFlowSource())) { _: String ->
        updateDownloadedReleasesSize()
    }
}
