package app.logging3

import app.migration.SessionStoreHolder

/** Where the Browse tab reads whether the app-migration notice is still to be shown. */
class MigrationStatusSource(val holder: SessionStoreHolder)
