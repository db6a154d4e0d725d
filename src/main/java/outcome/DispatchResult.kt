package outcome

/** What one report dispatch run gave its worker: all stored reports handled, or try again later. */
sealed class DispatchResult {
    object Success : DispatchResult()

    object Failure : DispatchResult()
}
