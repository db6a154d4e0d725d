/*
 * Schedules ProgressSyncDispatchWorker through WorkManager once at construction. It then
 * reschedules each time the service bridge reports changed credentials. Every call enqueues
 * one-time work under the same unique name with KEEP, so repeated calls do not stack duplicate
 * workers. When enabled is false, each call only logs and returns. Log messages are objects
 * implementing Function0 and are passed to LogHelper.debug in place of strings.
 */
package app.progresssync2

import android.content.Context

import app.bridge.ServiceBridge

import app.dispatch.LogHelper

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import no.rensavo.sdk.android.progresssync.dispatcher.data.worker.ProgressSyncDispatchWorker

class ProgressSyncScheduler(val context: Context, serviceBridge: ServiceBridge, val enabled: Boolean) :
    CredentialsListener.Owner {

    init {
        val credentialsListener = CredentialsListener(this)
        // The first dispatch is scheduled before the listener is registered. Later credential
        // changes call scheduleDispatch again.
        scheduleDispatch()
        serviceBridge.register(credentialsListener)
    }

    fun scheduleDispatch() {
        // enabled is fixed at construction, so a disabled scheduler stays disabled for its
        // lifetime.
        if (!enabled) {
            LogHelper.debug(this, ProgressSyncDisabledLog)
            return
        }
        LogHelper.debug(this, ScheduleAttemptLog)
        // The job needs only a connected network. There are no charging, idle, battery or storage
        // requirements, and the content URI trigger set is empty.
        val workRequest = OneTimeWorkRequest.Builder(ProgressSyncDispatchWorker::class.java).setConstraints(
            Constraints(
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
        // Retries back off linearly from 30 seconds, so the first waits 30 s, the second 60 s and
        // the third 90 s.
        val workManager = WorkManager.getInstance(context)
        // KEEP leaves an already queued dispatch worker in place
        workManager.enqueueUniqueWork("progress-sync-dispatch-f314dd6a-c403-4d26-8838-c293b3e8d06b", ExistingWorkPolicy.KEEP, workRequest)

    }

    /** Credentials changed (a log-in): pending progress can be sent now. */
    override fun onCredentialsChanged() = scheduleDispatch()

    /**
     * Logged whenever scheduleDispatch runs with enabled false.
     */
    object ProgressSyncDisabledLog : Function0<String> {
        override fun invoke(): String = "The progress sync dispatching is disabled for now, skipping"
    }

    object ScheduleAttemptLog : Function0<String> {
        override fun invoke(): String = "Trying to schedule progress sync dispatching worker if not scheduled yet"
    }

}
