package app.manifest

/**
 * One problem the decoder found in the raw manifest: where (path of keys and indexes, copied as it
 * stands when found), in which schema context, which key, what kind of problem ("type", "required",
 * "unknownProperty") and the offending value.
 */
class ValidationError(
    path: List<String>,
    val context: String,
    val key: String,
    val kind: String,
    val value: Any?,
) {
    val path: List<String> = path.toList()

    override fun toString(): String = "ValidationError(path=$path, context=$context, key=$key, kind=$kind, value=$value)"
}
