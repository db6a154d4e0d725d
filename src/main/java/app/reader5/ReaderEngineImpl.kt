/*
 * Each onEvent call appends the given listener to listenersHolder, which must be assigned first,
 * because reading an unset lateinit property throws; the companion instance starts as null.
 */
package app.reader5

import reader2.ReaderEventListener
import reader2.ReaderListenerRegistry

internal class ReaderEngineImpl() : EventListener {
  override fun onEvent(listener: ReaderEventListener) {
    listenersHolder.listeners.add(listener)
  }

  companion object {
    var instance: ReaderEngineImpl? = null
  }

  internal lateinit var listenersHolder: ReaderListenerRegistry
}
