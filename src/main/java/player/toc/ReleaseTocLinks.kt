package player.toc

import androidx.core.os.bundleOf
import app.function.ScreenNavigator
import app.navigation3.FragmentCallback
import app.screen.RouteDestination
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/*
 * The names ReleaseTocFragment and its back arrow (ViewClickListener) call, joined to the view
 * model's members that do the work, and the screen's destination from the release page.
 */

/** The user chose to stream on mobile data: "stream only on Wi-Fi" is set to [streamOnlyOnWifi] (false). */
internal suspend fun UpdateStreamOnlyOnWifiSettingUseCase.setIsPlaying(streamOnlyOnWifi: Boolean) = update(streamOnlyOnWifi)

/** Plays [releaseId] from [position] (seconds); the errors come back as events. */
internal suspend fun ReleaseTocViewModel.playRelease(releaseId: String, position: Int) = fetchRelease(releaseId, position)

/** Signs out, then opens the login (the login dialog's answer). */
internal suspend operator fun LogoutCoroutine.invoke() = execute()

/** The toolbar's back arrow: leaves the contents screen. */
internal val ReleaseTocViewModel.clickHandler: TocBackHandler get() = TocBackHandler(router)

internal class TocBackHandler(private val router: ScreenNavigator) {
    fun handleClick() = router.exit()
}

/** The table of contents of [releaseId], opened from its release page. */
fun releaseTocDestination(releaseId: String): RouteDestination = RouteDestination(
    tag = "player.toc.ReleaseTocFragment($releaseId)",
    screen = FragmentCallback { ReleaseTocFragment().apply { arguments = bundleOf("release_id" to releaseId) } },
)
