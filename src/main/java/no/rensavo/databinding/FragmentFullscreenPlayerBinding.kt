/*
 * Holds the fullscreen player's list, shadow, handle image, to-top view and an unexpanded ViewStub
 * for car mode. All of them are found by id once when bind runs, whether it is called directly or
 * through inflate.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/fragment_fullscreen_player.xml (FullScreenPlayerFragment). */
class FragmentFullscreenPlayerBinding(
    private val rootView: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val viewShadow: View,
    @JvmField val imageHandle: ImageView,
    @JvmField val toTopView: View,
    @JvmField val carModeStub: ViewStub,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFullscreenPlayerBinding {
            // The root is inflated unattached so the parent only supplies layout params. With a
            // null parent, the next line skips addView even if attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_fullscreen_player, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * carModeStub holds a ViewStub reference. Once the stub is inflated it removes itself from
         * the hierarchy, so this field keeps pointing at the stub, not at the view that replaced
         * it.
         */
        @JvmStatic
        fun bind(view: View): FragmentFullscreenPlayerBinding = FragmentFullscreenPlayerBinding(
            view as FrameLayout,
            view.findViewById(R.id.recycler_view),
            view.findViewById(R.id.view_shadow),
            view.findViewById(R.id.image_handle),
            view.findViewById(R.id.to_top_view),
            view.findViewById(R.id.car_mode_stub),
        )
    }
}
