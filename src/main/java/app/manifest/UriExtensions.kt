package app.manifest

import android.net.Uri

/** This URI with each path segment decoded and encoded again (UriResolver.reencodePath). */
fun Uri.toUriWithReencodedPath(): Uri = UriResolver.reencodePath(this)

/** This URI as text without its fragment (UriResolver.toStringWithoutFragment). */
fun Uri.toStringWithoutFragment(): String = UriResolver.toStringWithoutFragment(this)
