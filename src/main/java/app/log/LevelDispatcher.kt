/*
 * Holds a lookup from log priority to the method of one file log sink that writes it.
 */
package app.log

import logging.FileLogSink

// Maps Android log priorities (2 = verbose .. 6 = error) to the logger's writers
internal class LevelDispatcher(val logger: FileLogSink) {
    /**
     * Both writers in each pair point at the same sink method. Keys outside 2..6 are absent, so
     * LogRouter falls back to error level for them.
     */
    val writers = mapOf(
        2 to LogWriterPair(
            plainWriter = logger::v,
            errorWriter = logger::v
        ),
        3 to LogWriterPair(
            plainWriter = logger::d,
            errorWriter = logger::d
        ),
        4 to LogWriterPair(
            plainWriter = logger::i,
            errorWriter = logger::i
        ),
        5 to LogWriterPair(
            plainWriter = logger::w,
            errorWriter = logger::w
        ),
        6 to LogWriterPair(
            plainWriter = logger::e,
            errorWriter = logger::e
        )
    )
}
