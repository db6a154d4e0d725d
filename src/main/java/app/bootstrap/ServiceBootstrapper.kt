/*
 * Runs bootstrap() on every registered ManifestEntry service on the caller's thread, while
 * scheduleStart() starts every ApiClientEventsDispatcher service on one new background thread.
 */
package app.bootstrap

import app.service.ServiceRegistry

public class ServiceBootstrapper(
  private val services: ServiceRegistry
  ) {

  public fun bootstrap() {
    services.getAllServices(ManifestEntry::class.java).forEach {
      it.bootstrap()
    }
  }

  public fun scheduleStart() {
    Thread {
      services.getAllServices(ApiClientEventsDispatcher::class.java).forEach {
        it.start()
      }
    }.start()
  }
}
