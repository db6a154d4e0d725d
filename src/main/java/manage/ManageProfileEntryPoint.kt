package manage

/** Where the profile picker was opened from: ROOT at start, SETTINGS from the settings screen. */
enum class ManageProfileEntryPoint { ROOT, SETTINGS }
