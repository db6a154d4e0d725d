package app.root

import androidx.appcompat.app.AppCompatDelegate
import app.catalog.ThemeMode
import no.rensavo.presentation.RootActivity

/**
 * Applies the given ThemeMode as the process-wide default night mode.
 */
class NightModeUpdater(private val receiver: RootActivity) : (ThemeMode) -> Unit {
    override fun invoke(p1: ThemeMode) {
        // Theme mode is mapped by its position to the AppCompat night mode
        val mode = when (p1.ordinal) {
            // Reordering ThemeMode entries changes this mapping; ordinals above 2 throw.
            0 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> throw NoWhenBranchMatchedException()
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
