/*
 * Builds a log line pairing a preferences name with its deletion result.
 */
package app.migration

class LegacyPreferencesDeletionStatus(val preferencesName: String, val deleted: Boolean) : () -> String {
    override fun invoke() = "Legacy preferences $preferencesName deletion status: $deleted"
}
