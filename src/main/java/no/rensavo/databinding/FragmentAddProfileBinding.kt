/*
 * Gives the add-profile screen typed access to its toolbar, scroll view, avatar carousel, username
 * field, public switch, save button and progress bar. Both inflate overloads end in bind, and the
 * field initializers do the lookups while the private constructor runs.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.rensavo.R
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView

/** View binding of res/layout/fragment_add_profile.xml (the views the code uses). */
class FragmentAddProfileBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)

    @JvmField
    val scrollView: ScrollView = rootView.findViewById(R.id.scroll_view)

    @JvmField
    val avatarList: CarouselRecyclerView = rootView.findViewById(R.id.avatar_list)

    @JvmField
    val usernameLayout: TextInputLayout = rootView.findViewById(R.id.username_layout)

    @JvmField
    val usernameInput: TextInputEditText = rootView.findViewById(R.id.username_input)

    @JvmField
    val publicSwitch: SwitchCompat = rootView.findViewById(R.id.public_switch)

    @JvmField
    val saveButton: Button = rootView.findViewById(R.id.save_button)

    @JvmField
    val progressIndicator: ProgressBar = rootView.findViewById(R.id.progress_indicator)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * This shorthand passes no parent, so the root gets no parent-derived layout params and is
         * never attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAddProfileBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddProfileBinding {
            // The root is inflated unattached so the parent only shapes the layout params;
            // attachment, if asked for, happens on the next line.
            val root = inflater.inflate(R.layout.fragment_add_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is cast to LinearLayout before the private constructor runs its field lookups.
         */
        @JvmStatic
        fun bind(view: View): FragmentAddProfileBinding = FragmentAddProfileBinding(view as LinearLayout)
    }
}
