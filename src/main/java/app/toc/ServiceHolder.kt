package app.toc

import app.chapters.ChapterStore

/**
 * Gives the table of contents its chapter source.
 */
class ServiceHolder(val repository: ChapterStore)
