/*
 * Wraps the platform MeasurementManager in suspend functions: getStatus, registerSource and
 * registerTrigger each start a callback-based platform call and suspend until the OutcomeReceiver
 * built from the continuation resumes the coroutine with the result or throws the reported error.
 * Passing Runnable::run as the executor runs that callback directly on whatever thread the
 * platform delivers it on. The manager is fetched once from the Context given at construction and
 * shared by all calls.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementClient {

	@SuppressLint("NewApi", "ClassVerificationFailure")
	class PlatformMeasurementClient(context: Context) : MeasurementClient() {
		private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

		suspend fun deleteRegistrations(request: ManifestEntry): Unit =
			suspendCancellableCoroutine {
				UnsupportedDeletion.create()
				throw NullPointerException()
			}

		suspend fun getStatus(): Int = suspendCancellableCoroutine { continuation ->
			manager.getMeasurementApiStatus(
				Runnable::run,
				continuation.asOutcomeReceiver(),
			)
		}

		/**
		 * inputEvent may be null and is passed straight through to the platform call.
		 */
		suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): Unit =
			suspendCancellableCoroutine { continuation ->
				manager.registerSource(
					attributionSource,
					inputEvent,
					Runnable::run,
					continuation.asOutcomeReceiver(),
				)
			}

		suspend fun registerTrigger(trigger: Uri): Unit =
			suspendCancellableCoroutine { continuation ->
				manager.registerTrigger(
					trigger,
					Runnable::run,
					continuation.asOutcomeReceiver(),
				)
			}

		suspend fun registerWebSource(request: WebSourceRequest): Unit =
			suspendCancellableCoroutine {
				UnsupportedWebSource.create()
				throw NullPointerException()
			}

		suspend fun registerWebTrigger(request: UrlHelper): Unit =
			suspendCancellableCoroutine {
				UnsupportedWebTrigger.create()
				throw NullPointerException()
			}
	}
}
