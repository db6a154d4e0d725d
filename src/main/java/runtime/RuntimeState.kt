package runtime

/** Whether a user session is running in the app process. */
enum class RuntimeState { LOGGED_IN, LOGGED_OUT, RESET }
