/*
 * Returns a fixed prefix followed by the configuration's data-class toString each time it is
 * invoked.
 */
package app.reader5

internal class ReaderEngineInitMessage(private val config: ReaderEngineConfiguration) : () -> String {
  override fun invoke(): String {
    return "Initializing ReaderEngine with config: $config"
  }
}
