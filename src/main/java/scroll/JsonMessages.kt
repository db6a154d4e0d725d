package scroll

/** A parser error message: the text followed by the JSON node that did not fit. */
fun buildMessage(prefix: String, node: Any?): String = prefix + node.toString()
