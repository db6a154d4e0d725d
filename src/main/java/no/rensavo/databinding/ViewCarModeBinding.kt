/*
 * Inflates or wraps the car mode overlay: bind casts the root to FrameLayout and hands four child
 * lookups, three frames and an image button, to the public constructor, which can also be called
 * directly.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/view_car_mode.xml (FullScreenPlayerFragment's car mode overlay). */
class ViewCarModeBinding(
    private val rootView: FrameLayout,
    @JvmField val contentLayout: FrameLayout,
    @JvmField val frameLayout: FrameLayout,
    @JvmField val secondFrameLayout: FrameLayout,
    @JvmField val imageButton: ImageButton,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewCarModeBinding {
            // The root is inflated against the parent without attaching, and a null parent makes
            // the ?. call skip the add even when attachToParent is true.
            val root = inflater.inflate(R.layout.view_car_mode, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ViewCarModeBinding = ViewCarModeBinding(
            view as FrameLayout,
            view.findViewById(R.id.content_layout),
            view.findViewById(R.id.frame_layout),
            view.findViewById(R.id.second_frame_layout),
            view.findViewById(R.id.image_button),
        )
    }
}
