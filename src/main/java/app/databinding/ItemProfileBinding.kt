/*
 * Wraps the profile list item. bind casts the root to LinearLayout, and construction looks up
 * avatar, nameText and typeText by id, each once, in declaration order. inflate builds
 * item_profile without attaching it, then adds it to parent only on request.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.ProfileAvatarView

/** View binding of res/layout/item_profile.xml (the views the code uses). */
class ItemProfileBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField
    val avatar: ProfileAvatarView = rootView.findViewById(R.id.avatar)

    @JvmField
    val nameText: TextView = rootView.findViewById(R.id.name_text)

    @JvmField
    val typeText: TextView = rootView.findViewById(R.id.type_text)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemProfileBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemProfileBinding {
            val root = inflater.inflate(R.layout.item_profile, parent, false)
            // Skipped when parent is null, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemProfileBinding = ItemProfileBinding(view as LinearLayout)
    }
}
