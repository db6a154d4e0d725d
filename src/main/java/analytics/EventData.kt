package analytics

/** An event the tracking SDK sends: its attributes as the host app passed them. */
interface EventData {
    val attributes: Map<String, Any?>
}

/** An event sent on login: its headers become the user context. */
interface UserLoginEvent : EventData {
    val headers: Map<String, Any?>
}
