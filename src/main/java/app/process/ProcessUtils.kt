/*
 * Builds ProcessInfo records. One helper fills a builder directly and leaves isCurrentProcess
 * false. The Context extension asks the ActivityManager for running processes, keeps those that
 * share the app's uid, and flags the one whose name matches the application's process name.
 */
package app.process

import model.ProcessInfo
import android.app.ActivityManager
import android.content.Context

fun getProcessInfo(name: String, pid: Int, importance: Int = 0): ProcessInfo =
    ProcessInfo.Builder().apply {
        this.name = name
        this.pid = pid
        this.importance = importance
        this.isCurrentProcess = false
    }.build()

fun Context.getSameUidProcesses(): ArrayList<ProcessInfo> =
    applicationInfo.run {
        var processInfoList: ArrayList<ProcessInfo> = ArrayList()
        // If there is no ActivityManager or the process list is null, the result is an empty list
        // rather than a failure.
        val runningAppProcess = (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
        runningAppProcess?.filter { info ->
            info.uid == uid
        }?.mapTo(processInfoList) {
            // One null process name aborts the whole listing with a NullPointerException.
            val name = it.processName ?: throw NullPointerException("Null processName")
            val bindProcessInfoBuilder = ProcessInfo.Builder()
            bindProcessInfoBuilder.name = name
            bindProcessInfoBuilder.pid = it.pid
            bindProcessInfoBuilder.importance = it.importance
            // Compared with the process name of this application
            bindProcessInfoBuilder.isCurrentProcess = it.processName == processName
            bindProcessInfoBuilder.build()
        }
        processInfoList
    }
