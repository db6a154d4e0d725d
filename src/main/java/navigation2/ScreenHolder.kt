package navigation2

import app.root.InjectableRootActivity
import androidx.core.view.WindowInsetsControllerCompat as ColorStyleController

class ScreenHolder(
    val parent: SystemBarsColors?,
    val activity: InjectableRootActivity,
    val options: ColorStyleController?,
) {
    /**
     * The only mutable field. It stays null until a title is assigned.
     */
    var title: String? = null
}
