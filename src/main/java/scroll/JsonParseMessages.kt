package scroll

/** Parser error messages: the text followed by the JSON node that did not fit (see buildMessage). */
object JsonParseMessages {
    fun concat(prefix: String, node: Any?): String = buildMessage(prefix, node)
    fun message(prefix: String, node: Any?): String = buildMessage(prefix, node)
    fun unexpectedNodeMessage(prefix: String, node: Any?): String = buildMessage(prefix, node)
}
