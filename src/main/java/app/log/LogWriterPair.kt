/*
 * Pairs a sink's plain and throwable-taking writer functions for one level.
 */
package app.log

internal class LogWriterPair(
    val plainWriter: (tag: String, message: String, time: Long?) -> Unit,
    val errorWriter: (error: Throwable, tag: String, message: String, time: Long?) -> Unit
)
