/*
 * Lets a fragment declare a property with `by autoCleared()` that is cleared when its view goes
 * away.
 */
package app.fragment.autoclear

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
