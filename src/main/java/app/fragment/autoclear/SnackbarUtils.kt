package app.fragment.autoclear

import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    /** Shows [message] on [view]; [action], when given, sets the snackbar up before it shows. */
    @JvmStatic
    fun show(view: View, message: CharSequence, duration: Int, action: ((Snackbar) -> Unit)?) {
        val snackbar = Snackbar.make(view, message, duration)
        action?.invoke(snackbar)
        snackbar.show()
    }
}
