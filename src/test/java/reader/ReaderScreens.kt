package reader

import account.awaitScreen
import account.openReleaseLink
import account.screen
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.network.RetrofitFactory
import beatstub.BeatStubServer
import bookmarks.BookmarksFragment
import no.rensavo.R
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import no.rensavo.presentation.RootActivity
import signin.awaitMain
import signin.call

/** The signed-in user's reader bookmark in e-book 1004 ("Quarry", a quarter in, at #c1), stored on the server. */
fun BeatStubServer.bookmarkEbook(factory: RetrofitFactory) {
    call(factory, "bookmarks", """{"entity_type":"release","entity_id":"1004","note":"Quarry","position_type":"ebook",""" +
        """"reader_position_selector":"#c1","reader_position_ratio":0.25}""")
}

/** The reader as the user opens it from e-book 1004's page: its bookmarks, the one bookmark tapped. */
fun Application.openReaderFromBookmark(): Pair<RootActivity, ReaderFragment> {
    val activity = openReleaseLink("1004")
    awaitMain { activity.findViewById<View>(R.id.details_bookmarks)?.visibility == View.VISIBLE }
    activity.findViewById<View>(R.id.details_bookmarks).performClick()
    var list: RecyclerView? = null
    awaitMain {
        list = activity.screen(BookmarksFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.takeIf { it.childCount == 1 }
        list != null
    }
    list!!.getChildAt(0).performClick()
    return activity to checkNotNull(activity.awaitScreen<ReaderFragment>()) { "no reader" }
}

/** Taps the button [text] of the dialog shown under [tag] once it shows. */
fun Fragment.answerDialog(tag: String, text: String) {
    var dialog: View? = null
    awaitMain {
        dialog = (parentFragmentManager.findFragmentByTag(tag) as? DialogFragment)
            ?.dialog?.window?.decorView?.takeIf { it.findText(text) }
        dialog != null
    }
    checkNotNull(dialog) { "no dialog $tag" }.findView { it is TextView && it.text.toString() == text }!!.performClick()
}

fun View.findView(match: (View) -> Boolean): View? = takeIf(match)
    ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findView(match) } }

fun View.anyView(match: (View) -> Boolean) = findView(match) != null

fun View.findText(text: String) = anyView { it is TextView && it.text.toString() == text && it.isShown }

/**
 * Takes down the windows of the screens a test opened once it ends. Robolectric keeps them alive in its JVM, and a
 * reader's page slider follows its window's layout through the application: a stale reader laid out while Robolectric
 * sets up the next test, before that test's application exists, fails that test.
 */
class ClosesScreens : TestWatcher() {
    private val opened = mutableListOf<Activity>()
    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { opened += activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun starting(description: Description) =
        ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(callbacks)

    override fun finished(description: Description) = opened.forEach { activity ->
        activity.window.peekDecorView()?.takeIf { it.isAttachedToWindow }?.let { activity.windowManager.removeViewImmediate(it) }
    }
}
