package app.releases

import app.error2.DataSourceError

/** Where a paginated list hands a failed page's error (the view model's error handling). */
typealias HandleErrorReference = suspend (DataSourceError) -> Unit
