/*
 * Forwards analytics events to an AppMeasurementHost. With an app id, the event is queued as a
 * LogEventTask on the host's scheduler. Without one, an error is logged through the service's
 * logger instead.
 */
package app.dispatch

import android.os.Bundle
import android.text.TextUtils
import com.squareup.moshi.Moshi

class EventLogger : EventSink {

    val delegate: Any

    constructor(appMeasurementHost: AppMeasurementHost) {
        this.delegate = appMeasurementHost
    }

    constructor(moshi: Moshi) {
        this.delegate = moshi
    }

    override fun logEvent(appId: String?, eventName: String?, bundle: Bundle?) {
        // Requires the AppMeasurementHost constructor; an instance built from Moshi fails this
        // cast with ClassCastException.
        handleEvent(appId, eventName, bundle, delegate as AppMeasurementHost)
    }

    private fun handleEvent(appId: String?, eventName: String?, bundle: Bundle?, host: AppMeasurementHost) {
        if (TextUtils.isEmpty(appId)) {
            val impl = host.service
            // When the host has no service, the event is dropped without any log.
            if (impl != null) {
                val logger = impl.logger
                AppMeasurementImpl.checkInitialized(logger)
                logger.errors.log(eventName, "AppId not known when logging event")
                return
            }
        } else {
            host.scheduler().schedule(LogEventTask(this, appId, eventName, bundle))
        }
    }
}
