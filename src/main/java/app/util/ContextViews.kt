package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/** The display's width in pixels. */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/** The root view of the activity this context belongs to (an empty view when there is none). */
val Context.rootView: View
    get() {
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is Activity) return context.window.decorView.rootView
            context = context.baseContext
        }
        return View(this)
    }
