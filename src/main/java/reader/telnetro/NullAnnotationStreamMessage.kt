/*
 * Lambda supplying the log message when no annotations stream exists.
 */
package reader.telnetro

internal val NullAnnotationStreamMessage = { -> "Unable to parse annotations: Annotations InputStream is null" }
