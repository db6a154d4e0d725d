package settings

/** The report dispatcher's database module (the database is made by DispatcherDatabaseProvider). */
class DispatcherSettings
