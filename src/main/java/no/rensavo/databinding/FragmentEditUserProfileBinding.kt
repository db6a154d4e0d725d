/*
 * Gives the edit-profile screen its toolbar, progress bar, scroll area, avatar carousel and
 * current avatar, along with a read-only notice, the username field, and save and remove buttons.
 * bind casts the root to LinearLayout, and the private constructor resolves each view through its
 * field initializers in declaration order.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.rensavo.R
import no.rensavo.presentation.common.view.ProfileAvatarView
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView

/** View binding of res/layout/fragment_edit_user_profile.xml (the views the code uses). */
class FragmentEditUserProfileBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)

    @JvmField
    val progressIndicator: ProgressBar = rootView.findViewById(R.id.progress_indicator)

    @JvmField
    val contentScroll: ScrollView = rootView.findViewById(R.id.content_scroll)

    @JvmField
    val avatarList: CarouselRecyclerView = rootView.findViewById(R.id.avatar_list)

    /**
     * This is a single ProfileAvatarView, separate from avatarList, which is the carousel.
     */
    @JvmField
    val avatarView: ProfileAvatarView = rootView.findViewById(R.id.avatar_view)

    /**
     * Found by the not_editable_text id; the binding only exposes it and does not decide when it
     * is shown.
     */
    @JvmField
    val notEditableText: TextView = rootView.findViewById(R.id.not_editable_text)

    @JvmField
    val usernameLayout: TextInputLayout = rootView.findViewById(R.id.username_layout)

    @JvmField
    val usernameInput: TextInputEditText = rootView.findViewById(R.id.username_input)

    @JvmField
    val saveButton: Button = rootView.findViewById(R.id.save_button)

    @JvmField
    val removeButton: Button = rootView.findViewById(R.id.remove_button)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * This is the only way to build the binding; there is no inflate, so the root comes from
         * an inflation done elsewhere.
         */
        @JvmStatic
        fun bind(view: View): FragmentEditUserProfileBinding = FragmentEditUserProfileBinding(view as LinearLayout)
    }
}
