/*
 * Wraps the avatar list item. inflate builds item_avatar, bind casts the root to FrameLayout, and
 * the constructor looks up avatar in that root once, so the field keeps the same view for the
 * binding's whole life.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.AvatarView

/** View binding of res/layout/item_avatar.xml (the views the code uses). */
class ItemAvatarBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField
    val avatar: AvatarView = rootView.findViewById(R.id.avatar)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemAvatarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAvatarBinding {
            val root = inflater.inflate(R.layout.item_avatar, parent, false)
            // A null parent leaves the view detached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemAvatarBinding = ItemAvatarBinding(view as FrameLayout)
    }
}
