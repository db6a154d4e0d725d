/*
 * Wraps a value as Any; the secondary constructor accepts ReaderStateFlows.
 */
package app.reader.state

import app.reader3.ReaderStateFlows

class ReaderStateHolder(val value: Any) {
  constructor(readerStateDispatcher: ReaderStateFlows) : this(readerStateDispatcher as Any)
}
