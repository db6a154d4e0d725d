package logging

/** Runs the message lambda once, when the text is first needed. */
class LazyMessage(message: () -> Any?) {
    private val text by lazy { message().toString() }

    override fun toString(): String = text
}
