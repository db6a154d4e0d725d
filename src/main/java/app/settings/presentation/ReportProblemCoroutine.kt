/*
 * Builds a multi-attachment e-mail intent addressed to the support addresses, with a subject
 * formatted from the app label, and attaches every existing file in the app's files/logs folder as
 * a content URI with read permission granted. Failures while listing the folder or handling one
 * file are logged and skipped, so the e-mail still opens with fewer or no attachments. On the main
 * thread it then opens the e-mail if some app can handle it, and otherwise posts a message event.
 */
package app.settings.presentation

import android.content.Intent
import android.net.Uri
import app.format.LogFileAccessErrorMessage
import app.format.LogListingErrorMessage
import app.livedata.postUnit
import app.dispatch.logError
import app.base.BaseViewModel2
import app.screen.DestinationFactory
import errors.ViewError
import kotlinx.coroutines.CoroutineScope
import no.rensavo.R
import no.rensavo.util.GenericFileProvider
import java.io.File

// Builds the problem report e-mail with the log files attached and opens it
suspend fun SettingsViewModel.ReportProblemCoroutine(coroutineScope: CoroutineScope) {
    // Prepare the email intent
    val reportProblemEmailIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        setType("message/rfc822")
        putExtra(Intent.EXTRA_EMAIL, context.resources.getStringArray(R.array.support_mail))
        putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(
                R.string.report_problem_email_app_info,
                context.applicationInfo.loadLabel(context.packageManager).toString(),
                "1.6.1"
            )
        )
        // This stays null when listing fails or finds nothing, so no attachment extra is added.
        var listOfLogs: ArrayList<Uri>? = null
        val filesDir = context.applicationInfo.dataDir
        // Inside this block, this is the logs path string, so File(this, it) resolves each listed
        // name against that folder.
        with(filesDir + "/files/logs") {
            runCatching {
                // list() returns null for a missing folder; runCatching also turns any thrown
                // exception into a logged failure, and both cases skip attaching.
                File(this).list()
            }.onFailure { error ->
                error.logError(error, message = LogListingErrorMessage)
            }
            .getOrNull()?.map {
                File(this, it)
            }?.let { files ->
                listOfLogs = files.mapNotNullTo(ArrayList()) { file ->
                    runCatching {
                        // A file deleted after the listing maps to null and is dropped by
                        // mapNotNullTo.
                        if (file.exists()) {
                            GenericFileProvider.FileUriFactory.createUri(
                                context,
                                file
                            ).also { uri ->
                                context.grantUriPermission(
                                    context.packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                        } else {
                            null
                        }
                    }.onFailure { error ->
                        this@apply.logError(error, message = LogFileAccessErrorMessage)
                    }.getOrNull()
                }
            }
            // An empty result, for example from an empty logs folder, is turned back into null, so
            // no empty stream extra is sent.
            if (listOfLogs.isNullOrEmpty()) {
                listOfLogs = null
            }
        }
        listOfLogs?.let {
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(it))
        }
    }
    val reportProblemScreen = DestinationFactory.intentDestination(reportProblemEmailIntent)

    BaseViewModel2.runOnMain {
        if (router.canResolveScreen(reportProblemScreen)) {
            runCatching {
                router.navigateToScreen(reportProblemScreen)
            }.onFailure {
                // A launch that throws after passing the resolve check is logged and shown as a
                // generic error.
                coroutineScope.logError(it, message = TaskLaunchErrorMessage)
                errorState.postValue(ViewError.GENERIC)
            }
        } else {
            messageEvents.postUnit()
        }
    }
}
