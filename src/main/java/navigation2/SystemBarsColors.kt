package navigation2

/** The activity's system bar colours and appearance, as read when its component was made. */
data class SystemBarsColors(
    val statusBarColor: Int,
    val navigationBarColor: Int,
    val lightStatusBar: Boolean,
    val lightStatusBarsAppearance: Boolean,
)
