package app.reader.theme

import com.google.android.material.snackbar.Snackbar
import navigation2.HomeNavigationListener

/** Anchors a snackbar above the host's anchor view (the mini player or bottom navigation). */
class SnackbarAction(private val host: HomeNavigationListener) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        host.snackbarAnchorView()?.let { snackbar.setAnchorView(it) }
    }
}
