/*
 * Clears the pending migration warning by emitting false through migrationPrefs' session store.
 */
package browse

import app.migration.SessionStoreHolder

class MarkMigrationWarningConsumed(private val viewModel: BrowseViewModel) {
    suspend operator fun invoke() {
        (viewModel.migrationPrefs.holder as SessionStoreHolder).sessionStore.migrationWarningPending().emit(false)
    }
}
