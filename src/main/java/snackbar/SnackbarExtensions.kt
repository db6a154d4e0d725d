package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows [text] in a snackbar on this view; [setup] can set an anchor or an action first. */
fun View.snack(text: CharSequence, duration: Int, setup: (Snackbar.() -> Unit)?) {
    val snackbar = Snackbar.make(this, text, duration)
    setup?.invoke(snackbar)
    snackbar.show()
}
