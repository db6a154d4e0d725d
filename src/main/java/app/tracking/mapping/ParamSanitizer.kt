package app.tracking.mapping

internal object ParamSanitizer : Converter<Map<String, Any?>, Map<String, String>> {

    /**
     * Matches one quote at either end only, so inner quotes survive: "a"b" becomes a"b.
     */
    private val QUOTE_PATTERN = Regex("^\"|\"$")

    /**
     * Converts the parameters to a sanitized map of strings.
     * Removes null values and remove surrounding double quotes.
     */
    override fun convert(param: Map<String, Any?>): Map<String, String> = param
        .filterValues { it != "undefined" && it != "null" && it != null }
        .mapValues { it.value.toString().replace(QUOTE_PATTERN, "") }
        .filterValues { it.toString() != "" }
}
