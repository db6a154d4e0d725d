package app.dispatch

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/**
 * Looks an entry point up on the application's component, for objects the framework creates itself
 * (Hilt's EntryPointAccessors.fromApplication, entry point first).
 */
object PlaybackAction {
    @JvmStatic
    fun <T : Any> get(entryPoint: Class<T>, context: Context): T =
        EntryPointAccessors.fromApplication(context, entryPoint)
}
