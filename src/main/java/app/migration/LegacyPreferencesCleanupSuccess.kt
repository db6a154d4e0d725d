/*
 * Supplies log text for a successful legacy default-preferences cleanup when invoked.
 */
package app.migration

object LegacyPreferencesCleanupSuccess : () -> String {
    override fun invoke() = "Legacy default preferences successfully cleaned up"
}
