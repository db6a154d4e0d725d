package settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import account.openSettings
import account.startOnHome
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain
import signin.logIn
import signin.startStubServer
import java.io.File

/**
 * From the start, Settings' "Report a problem" opens the user's e-mail app with the
 * support address, the app's name and version as subject, and the log files attached.
 */
@RunWith(RobolectricTestRunner::class)
class ReportProblemTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun reportOpensTheMailAppWithTheLogs() {
        // Signing in inside the test, not in init, keeps the saved credential in the same factory
        // the app reads.
        server.logIn(app.component.retrofitFactoryProvider.get())
        // The path under filesDir is what the content URI checked at the end maps to, so moving or
        // renaming the file changes that expectation.
        File(app.filesDir, "logs/beat.log").apply { parentFile!!.mkdirs() }.writeText("a log line\n")
        // The user's e-mail app (the host's part): one activity takes message/rfc822.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } },
        )
        val activity = app.startOnHome()
        activity.openSettings().requireView().findViewById<View>(R.id.report_problem_row).performClick()

        var sent: Intent? = null
        // The intent can be started from either the activity or the application context, so both
        // shadows are polled; nextStartedActivity hands each intent out once, hence it is kept in
        // sent.
        awaitMain { (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { sent = it } != null }
        val mail = checkNotNull(sent) { "no e-mail intent" }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertArrayEquals(app.resources.getStringArray(R.array.support_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // Only the trailing version is pinned; the app name before it is not checked.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(" 1.6.1"))
        val logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // A list of exactly one URI: any other file attached alongside the log makes this fail.
        assertEquals(listOf("content://no.rensavo.provider.generic/files/logs/beat.log"), logs.map { it.toString() })
    }
}
