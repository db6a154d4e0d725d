package app.resources

import android.content.Context
import androidx.annotation.DimenRes

/** A dimension resource in pixels. */
fun Context.dimension(@DimenRes id: Int): Float = resources.getDimension(id)

/** The full name of the resource [id] ("package:type/entry"), for log messages. */
fun Context.getResourceName(id: Int): String = resources.getResourceName(id)

fun Context.getBoolean(id: Int): Boolean = resources.getBoolean(id)

fun Context.getDimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** The display's width in pixels. */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getIntegerResource(id: Int): Int = resources.getInteger(id)
