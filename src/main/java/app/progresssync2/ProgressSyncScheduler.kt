package app.progresssync2

import android.content.Context

import app.bridge.ServiceBridge

import app.dispatch.LogHelper

import b2.BackoffPolicy
import b2.Constraints
import b2.ExistingWorkPolicy
import b2.NetworkType
import b2.OneTimeWorkRequest

import c2.WorkManagerImpl

import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import l2.NetworkRequestCompat

import no.rensavo.sdk.android.progresssync.dispatcher.data.worker.ProgressSyncDispatchWorker

/**
 * When enabled is false, every scheduleDispatch call only logs and returns.
 */
class ProgressSyncScheduler(val context: Context, serviceBridge: ServiceBridge, val enabled: Boolean) {

    init {
        val credentialsListener = CredentialsListener()
        // One scheduling attempt runs at construction, before the credentials listener is
        // registered.
        scheduleDispatch()
        serviceBridge.register(credentialsListener)
    }

    fun scheduleDispatch() {
        if (!enabled) {
            LogHelper.debug(this, ProgressSyncDisabledLog)
            return
        }
        LogHelper.debug(this, ScheduleAttemptLog)
        // The worker runs only while the network is connected; failed runs retry with linear
        // backoff from a 30-second base.
        val workRequest = OneTimeWorkRequest.Builder(ProgressSyncDispatchWorker::class.java).setConstraints(
            Constraints(
                NetworkRequestCompat(null),
                NetworkType.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
            )
        )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .build()
        val workManager = WorkManagerImpl.getInstance(context)
        // KEEP leaves an already queued dispatch worker in place
        workManager.enqueueUniqueWork("progress-sync-dispatch-f314dd6a-c403-4d26-8838-c293b3e8d06b", ExistingWorkPolicy.KEEP, workRequest)

    }

    inner class CredentialsListener()

    object ProgressSyncDisabledLog : Function0<String> {
        override fun invoke(): String = "The progress sync dispatching is disabled for now, skipping"
    }

    object ScheduleAttemptLog : Function0<String> {
        override fun invoke(): String = "Trying to schedule progress sync dispatching worker if not scheduled yet"
    }

}
