package app.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import no.rensavo.presentation.common.view.CoverView

/** View binding of res/layout/featured_cover.xml, built by FeaturedCoverAdapter from the views it looks up. */
class FeaturedCoverBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cover: CoverView,
    @JvmField val subtitle: TextView,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
