package app.navigation

import android.net.Uri

/** Where a deep link or a push notification leads. */
sealed class Destination {
    data class ShowReleaseDetails(val releaseId: String) : Destination()
    data class ShowActor(val actorId: String) : Destination()
    data class ShowReleaseGroup(val releaseGroupId: String) : Destination()
    data class ShowWebView(val url: Uri) : Destination()
}
