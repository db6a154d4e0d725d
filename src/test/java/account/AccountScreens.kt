package account

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.settings.presentation.SettingsFragment
import home.HomeFragment
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import signin.awaitMain

/** The resumed fragment of type [type] anywhere in the activity's fragment tree (the screen shown). */
fun <T : Fragment> FragmentActivity.screen(type: Class<T>): T? {
    fun walk(fragments: List<Fragment>): T? = fragments.asReversed().firstNotNullOfOrNull {
        walk(it.childFragmentManager.fragments) ?: it.takeIf { f -> type.isInstance(f) && f.isResumed && f.view != null }?.let(type::cast)
    }
    return walk(supportFragmentManager.fragments)
}

inline fun <reified T : Fragment> FragmentActivity.screen(): T? = screen(T::class.java)

/** Waits for the screen [T] and returns it (null after ten seconds). */
inline fun <reified T : Fragment> FragmentActivity.awaitScreen(): T? {
    awaitMain { screen<T>() != null }
    return screen<T>()
}

/** The app started from its icon with the credential already stored: RootActivity, once Home shows. */
fun BeatApplication.startOnHome(opened: MutableList<ActivityController<RootActivity>>? = null): RootActivity {
    shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, PlaybackService::class.java), Binder())
    val activity = Robolectric.buildActivity(RootActivity::class.java).setup().also { opened?.add(it) }.get()
    checkNotNull(activity.awaitScreen<HomeFragment>()) { "no Home" }
    return activity
}

/**
 * A release's link tapped while the app runs: RootActivity started on Home, then the link as a new
 * intent (a link in the launching intent races the cold start, whose root screen can open over the page).
 */
fun Application.openReleaseLink(releaseId: String, opened: MutableList<ActivityController<RootActivity>>? = null): RootActivity {
    shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, PlaybackService::class.java), Binder())
    val controller = Robolectric.buildActivity(RootActivity::class.java).setup().also { opened?.add(it) }
    checkNotNull(controller.get().awaitScreen<HomeFragment>()) { "no Home" }
    controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("rensavo://release/$releaseId")))
    return controller.get()
}

/** Settings as the user opens it: the avatar of Browse (Home's first tab). */
fun RootActivity.openSettings(): SettingsFragment {
    awaitMain { findViewById<View>(R.id.avatar) != null }
    findViewById<View>(R.id.avatar).performClick()
    return checkNotNull(awaitScreen<SettingsFragment>()) { "no Settings" }
}
