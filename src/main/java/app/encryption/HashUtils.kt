package app.encryption

/** String building for messages: the text, the value and a closing character (e.g. a quote or a full stop). */
object HashUtils {
    @JvmStatic
    fun concat(prefix: String, value: String, suffix: Char): String = prefix + value + suffix

    @JvmStatic
    fun quotedMessage(prefix: String, value: String, suffix: Char): String = concat(prefix, value, suffix)
}
