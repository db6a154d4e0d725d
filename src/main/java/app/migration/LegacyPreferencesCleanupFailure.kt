/*
 * Supplies log text for a failed legacy default-preferences cleanup when invoked.
 */
package app.migration

object LegacyPreferencesCleanupFailure : () -> String {
    override fun invoke() = "Unable to cleanup legacy default preferences"
}
