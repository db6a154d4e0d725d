package manage

/** Where the profile picker was opened from: ROOT at start, LOGIN after a login, SETTINGS from the settings screen. */
enum class ManageProfileEntryPoint { ROOT, LOGIN, SETTINGS }
