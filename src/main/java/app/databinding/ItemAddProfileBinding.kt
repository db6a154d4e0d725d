/*
 * Wraps the add-profile list item, a LinearLayout with no child views kept. inflate builds it from
 * item_add_profile, bind casts the root, and the private constructor leaves the companion
 * functions as the only way to get an instance.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/item_add_profile.xml (the views the code uses). */
class ItemAddProfileBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemAddProfileBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAddProfileBinding {
            val root = inflater.inflate(R.layout.item_add_profile, parent, false)
            // With a null parent, attachToParent has no effect and the view stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemAddProfileBinding = ItemAddProfileBinding(view as LinearLayout)
    }
}
