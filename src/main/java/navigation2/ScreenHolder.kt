/*
 * Groups an activity with optional parent bar colors and an insets controller, plus a title that
 * starts null.
 */
package navigation2

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat as ColorStyleController

class ScreenHolder(
    val parent: SystemBarsColors?,
    val activity: Activity,
    val options: ColorStyleController?,
) {
    var title: String? = null
}
