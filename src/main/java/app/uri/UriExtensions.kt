/*
 * Lets a Uri call UriResolver's helpers as extensions, passing itself as the first argument.
 */
package app.uri

import android.net.Uri
import app.manifest.UriResolver

/** Uri forms of [UriResolver]'s functions. */
fun Uri.resolve(url: String): Uri = UriResolver.resolve(this, url)

fun Uri.reencodePath(): Uri = UriResolver.reencodePath(this)

fun Uri.isWithinBase(baseUrl: Uri): Boolean = UriResolver.isWithinBase(this, baseUrl)
