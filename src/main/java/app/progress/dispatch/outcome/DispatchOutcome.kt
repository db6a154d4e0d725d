package app.progress.dispatch.outcome

/** What a dispatch run asks of its worker: done, or run again later. */
enum class DispatchOutcome {
    COMPLETE,
    RETRY,
}
