package app.manifest

/** One key=value pair of a URL fragment; value is null when the pair has no '='. */
data class QueryParam(val key: String, val value: String?)
