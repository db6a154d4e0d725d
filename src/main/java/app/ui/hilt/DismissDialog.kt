package app.ui.hilt

import androidx.fragment.app.DialogFragment

/** Closes the dialog once its choice is made (the sleep timer dialog's buttons). */
internal fun DialogFragment.dismissDialog() = dismiss()
