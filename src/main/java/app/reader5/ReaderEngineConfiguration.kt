/*
 * Holds a single ReaderSystem, and ReaderEngineInitMessage embeds this class's data-class toString
 * in its text.
 */
package app.reader5

import reader2.ReaderSystem

public data class ReaderEngineConfiguration(
  val readerSystem: ReaderSystem,
)
