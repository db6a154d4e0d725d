package app.log

import logging.FileLogSink

/** The loggers the router writes to, each with its writers per level. */
internal class ConformanceProfile(val loggers: List<FileLogSink>) {
    val dispatchers: List<LevelDispatcher> = loggers.map(::LevelDispatcher)
}
