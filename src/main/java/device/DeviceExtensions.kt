package device

import android.content.Context
import no.rensavo.R

/** True on a tablet layout (res/values-sw600dp sets is_tablet). */
val Context.isTablet: Boolean
    get() = resources.getBoolean(R.bool.is_tablet)
