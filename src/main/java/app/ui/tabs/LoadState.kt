package app.ui.tabs

/** Whether an endless list is fetching its next page. */
enum class LoadState { IDLE, LOADING }
