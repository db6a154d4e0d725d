package presentation.fragment

import androidx.fragment.app.Fragment

/** Reads the screen argument [key] that newInstance put in the fragment's arguments. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.argument(key: String): T = requireArguments().get(key) as T
