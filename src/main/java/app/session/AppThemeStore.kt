package app.session

import android.content.Context
import android.content.SharedPreferences
import app.catalog.ThemeMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The app theme setting (system, light or dark), kept in the session settings. */
class AppThemeStore(context: Context) {
    private val prefs = context.getSharedPreferences("session_settings", Context.MODE_PRIVATE)
    private val state = MutableStateFlow(
        ThemeMode.entries.getOrNull(prefs.getInt(KEY, 0)) ?: ThemeMode.AUTO
    )

    /** Another store of the same settings (Settings screen vs. the activity) wrote the theme. */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, key ->
        if (key == KEY) state.value = ThemeMode.entries.getOrNull(changed.getInt(KEY, 0)) ?: ThemeMode.AUTO
    }

    init {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun observeStatus(): Flow<ThemeMode> = state

    fun update(theme: ThemeMode) {
        prefs.edit().putInt(KEY, theme.ordinal).apply()
        state.value = theme
    }

    private companion object {
        const val KEY = "app_theme"
    }
}
