/*
 * Binds the app's root layout, a single FrameLayout that also serves as the fragment container.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/root_layout.xml. */
class RootLayoutBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * This is the root itself, so fragments placed in fragmentContainer are placed in the view
     * that getRoot returns.
     */
    @JvmField
    val fragmentContainer: FrameLayout = rootView

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RootLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RootLayoutBinding {
            val root = inflater.inflate(R.layout.root_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): RootLayoutBinding = RootLayoutBinding(view as FrameLayout)
    }
}
