package navigation2

import android.view.View

/**
 * A host (the activity or a container fragment) that shows the app's snackbars: above the bottom
 * navigation and the mini player rather than under them.
 */
interface HomeNavigationListener {
    /** The view a snackbar is shown in, or null when none can be shown. */
    fun snackbarParentView(): View?

    /** The view a snackbar sits above, if any. */
    fun snackbarAnchorView(): View? = null

    fun getSnackbarView(): View? = snackbarParentView()
}
